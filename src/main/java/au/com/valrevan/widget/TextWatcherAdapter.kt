package au.com.valrevan.widget

import android.text.Editable
import android.text.TextWatcher

/**
 * A [TextWatcher] that ignores every change; a subclass overrides only the callbacks it needs.
 */
abstract class TextWatcherAdapter : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
    }
}
