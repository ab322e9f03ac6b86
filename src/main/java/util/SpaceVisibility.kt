package util

import android.view.View
import android.widget.Space

/** Shows the spacer, or takes it out of the layout (GONE) so it leaves no gap. */
fun Space.setSpaceVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
