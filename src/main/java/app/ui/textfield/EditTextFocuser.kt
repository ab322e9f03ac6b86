/*
 * Holds one emoji-capable edit text set through setEditText; focusAndShowKeyboard focuses it and
 * calls showKeyboard with its context.
 */
package app.ui.textfield

import androidx.emoji.widget.EmojiAppCompatEditText

class EditTextFocuser {
    private var editText: EmojiAppCompatEditText? = null

    fun focusAndShowKeyboard() {
        // Calls made before setEditText do nothing, because the field is still null.
        val editText = editText
        if (editText != null) {
            editText.requestFocus()
            val context = editText.context
            showKeyboard(editText, context)
        }
    }

    fun setEditText(editText: EmojiAppCompatEditText) {
        this.editText = editText
    }
}
