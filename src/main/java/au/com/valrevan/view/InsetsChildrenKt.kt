package au.com.valrevan.view

import android.view.ViewGroup
import androidx.core.view.ViewCompat

/**
 * Hands the window insets this view group receives on to each of its children, so that every
 * child applies them itself instead of the first one consuming them.
 */
fun ViewGroup.setInsetsChildren() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        for (index in 0 until childCount) {
            ViewCompat.dispatchApplyWindowInsets(getChildAt(index), insets)
        }
        insets
    }
}
