/*
 * Binds a text field inside a TextInputLayout, which shows the item's hint. An InputTextWatcher
 * copies each edit back into the item and reports it, while focus changes go straight to the
 * ItemAdapterListener target when it implements InputEventListener.
 */
package au.com.valrevan.payment.view.holder

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import au.com.valrevan.account.view.item.EditTextInputImpactItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.cashback.view.BaseItemViewHolder
import com.google.android.material.textfield.TextInputLayout
import resources.LayoutIds
import resources.ViewIds

class EditTextInputImpactViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<EditTextInputImpactItem>(inflater, LayoutIds.itemEditTextInputImpact, parent) {
    val inputLayout: TextInputLayout = itemView.findViewById(ViewIds.inputLayout)
    val txt: EditText = itemView.findViewById(ViewIds.txt)
    private var textWatcher: TextWatcher? = null

    fun setContent(item: EditTextInputImpactItem, itemAdapterListener: ItemAdapterListener) {


        // The watcher from an earlier bind is removed first so setText neither writes into that
        // earlier item nor reports an edit nobody typed.
        textWatcher?.let { txt.removeTextChangedListener(it) }
        txt.setText(item.text)
        item.text?.let { if (it.isEmpty()) null else it }?.let {
            txt.setSelection(it.length-1)
        }
        inputLayout.hint = item.hint
        textWatcher = InputTextWatcher(item, itemAdapterListener, this)
        txt.addTextChangedListener(textWatcher)
        txt.setOnFocusChangeListener { _, hasFocus ->
            (itemAdapterListener.get() as? InputEventListener)?.onFocusChanged(adapterPosition, txt, itemView, hasFocus)
        }
    }

    /**
     * onTextEdited is called from InputTextWatcher and onFocusChanged from this holder, both with
     * the adapter position read at the moment of the event.
     */
    interface InputEventListener {
        fun onTextEdited(position: Int, text: String?)
        fun onFocusChanged(position: Int, textView: EditText, container: View, hasFocus: Boolean)
    }
}
