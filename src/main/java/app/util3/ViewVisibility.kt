package app.util3

import android.view.View

/** Shows the view when [visible], else removes it from the layout (View.GONE). */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Hides the soft keyboard from [view]'s window (or the activity's window when there is no view). */
fun android.content.Context.hideKeyboard(view: View?) {
    KeyboardHelper.hideKeyboard(this, view)
}
