/*
 * Sends text of more than one character that arrives by keyboard commit or autofill to
 * onPasteListener instead of the field. The paste menu sends the listener the clip instead of
 * pasting it. It can also keep the cursor away from position zero.
 */
package au.com.valrevan.view.styledtextview

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.autofill.AutofillValue
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import au.com.valrevan.widget.StringCallback

import com.google.android.material.textfield.TextInputEditText

class TextInputRobotoEditText constructor
    (context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {
    companion object {
        /**
         * Gives ForceEndInputConnection access to the private handlePastedText; a true result
         * means the text was consumed.
         */
        fun dispatchText(text: TextInputRobotoEditText, s: String?): Boolean {
            return text.handlePastedText(s)
        }
    }

    var forceSelectionToEnd = false

    var onPasteListener: StringCallback? = null

    private fun handlePastedText(text: String?): Boolean {
        text?.let {
            // Single characters return false so normal input continues. Example: committing "7"
            // reaches the field, while committing "1234" goes to the listener when one is set.
            if (it.length > 1) {
                val callback = onPasteListener
                if (callback != null) {
                    callback.onResult(it)
                    return true
                }
            }
        }

        return false
    }

    override fun autofill(value: AutofillValue?) {
        value?.let {
            // Text autofill values use the same gate, and the default autofill is skipped only if
            // they were consumed.
            if (it.isText && handlePastedText(it.textValue.toString())) {
                return
            }
        }

        super.autofill(value)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val ic = super.onCreateInputConnection(outAttrs)
        // With no base connection, nothing is wrapped and null is returned.
        return ic?.let { ForceEndInputConnection(it, this) }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val text = text

        // Only a cursor at 0,0 in nonempty text is moved. Example: text "abc" with selection 0,0
        // becomes selection 3.
        if (forceSelectionToEnd && text != null && text.isNotEmpty() && selStart == 0 && selEnd == 0) {
            setSelection(text.length)
        }

        super.onSelectionChanged(selStart, selEnd)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            onPasteListener?.let {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = clipboard.primaryClip

                if (clipData != null && clipData.itemCount > 0) {
                    // Unlike the commit and autofill paths, the whole clip is sent whatever its
                    // length, and true is returned even when coercion gives null.
                    clipData.getItemAt(0).coerceToText(context)?.let { clip ->
                        val text = clip.toString()
                        it.onResult(text)
                    }
                    return true
                }
            }
        }
        return super.onTextContextMenuItem(id)
    }
}
