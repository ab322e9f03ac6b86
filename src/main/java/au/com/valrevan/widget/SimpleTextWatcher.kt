/*
 * Gives empty before and after callbacks, so subclasses implement only onTextChanged.
 */
package au.com.valrevan.widget

import android.text.Editable
import android.text.TextWatcher

abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(editable: Editable) {}
}
