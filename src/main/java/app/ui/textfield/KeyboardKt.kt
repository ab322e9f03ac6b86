package app.ui.textfield

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Asks the input method to show the soft keyboard for [view]. */
internal fun showKeyboard(view: View, context: Context) {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
