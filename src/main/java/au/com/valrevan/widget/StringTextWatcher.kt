/*
 * Text watcher that sends the field's whole current text, as a String, to the wrapped object's
 * onNext on every change.
 */
package au.com.valrevan.widget

import Gu.a_2

class StringTextWatcher(private val string: a_2<String>) : TextWatcherAdapter() {

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        string.onNext(charSequence.toString())
    }

}
