package util

import android.view.View

/** Shows the view when [condition] holds, otherwise takes it out of the layout (GONE). */
fun View.showIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}
