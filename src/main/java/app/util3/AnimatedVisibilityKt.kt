package app.util3

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour of [id] in this context's theme. */
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * Shows the view with a fade in, or fades it out and takes it out of the layout; a view already
 * in the asked state is left as it is.
 */
fun View.setVisibleAnimated(visible: Boolean) {
    val shown = visibility == View.VISIBLE
    if (visible && !shown) {
        fadeIn(300L, null)
    } else if (!visible && shown) {
        fadeOut(300L, View.GONE)
    }
}
