/*
 * Wraps an input connection so committed text first goes to the edit text's paste handling. The
 * wrapped connection commits the text only when that handling returns false.
 */
package au.com.valrevan.view.styledtextview

import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

class ForceEndInputConnection internal constructor
    (connection: InputConnection, private val editText: TextInputRobotoEditText) : InputConnectionWrapper(connection, true) {

    override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
        return if (TextInputRobotoEditText.dispatchText(editText, text?.toString())) {
            true
        } else super.commitText(text, newCursorPosition)
    }
}
