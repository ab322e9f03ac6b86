/*
 * Lets a listener take over paste. When onPasteListener is set and the clipboard holds at least
 * one item, the first item is coerced to text and handed to the listener, and true is returned, so
 * the default paste does not run. Without a listener or a clip item, the normal menu handling
 * runs.
 */
package au.com.valrevan.widget

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

open class RobotoEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    var onPasteListener: StringCallback? = null

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            val currentOnPasteListener = onPasteListener
            if (currentOnPasteListener != null) {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val pasteData = clipboard.primaryClip

                if (pasteData != null && pasteData.itemCount > 0) {
                    val pasteText = pasteData.getItemAt(0).coerceToText(context)
                    pasteText?.let {
                        currentOnPasteListener.onResult(it.toString())
                    }
                    // The paste is consumed even when coercion yields null, and in that case the
                    // listener is not called.
                    return true
                }
            }
        }
        return super.onTextContextMenuItem(id)
    }
}
