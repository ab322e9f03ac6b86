/*
 * Intercepts the paste menu action when onPasteListener is set and sends the listener the text the
 * field would hold after the paste. The field itself is left unchanged. With no listener or an
 * empty clipboard, the default paste runs.
 */
package au.com.valrevan.view.styledtextview

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet

import au.com.valrevan.widget.StringCallback

import com.google.android.material.textfield.TextInputEditText

class CrnTextInputRobotoEditText constructor
    (context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {

    var onPasteListener: StringCallback? = null

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            onPasteListener?.let {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = clipboard.primaryClip

                if (clipData != null && clipData.itemCount > 0) {
                    // The clip replaces the current selection, with the ends ordered by min and
                    // max. Example: text "abcd", selection 1 to 3, clip "XY" gives "aXYd".
                    clipData.getItemAt(0).coerceToText(context)?.let { clip ->
                        val text = StringBuilder("$text")
                                .replace(minOf(selectionStart, selectionEnd), maxOf(selectionStart, selectionEnd), clip.toString())
                                .toString()

                        it.onResult(text)
                    }
                    // True is returned even when coercion gives null, so the default paste is
                    // skipped once a listener and a clip item exist.
                    return true
                }
            }
        }
        return super.onTextContextMenuItem(id)
    }
}
