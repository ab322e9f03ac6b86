package viewutil

import android.view.View

/** Shows the view when [visible], otherwise takes it out of the layout. */
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
