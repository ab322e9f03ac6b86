package app.util3

import android.view.View

/**
 * Fades the view in when [visible]; otherwise fades it out and then removes it from the layout
 * (View.GONE).
 */
fun View.animateVisibility(visible: Boolean) {
    if (visible) {
        fadeIn(300, null)
    } else {
        fadeOut(visibility = View.GONE)
    }
}
