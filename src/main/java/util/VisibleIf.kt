package util

import android.view.View

/** Shows the view, or takes it out of the layout (GONE) so it leaves no gap. */
fun View.setVisibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
