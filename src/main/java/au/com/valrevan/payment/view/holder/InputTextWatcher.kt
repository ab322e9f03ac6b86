/*
 * On every text change stores the new text in the item, so a rebind restores it, then passes it
 * with the holder's current adapter position to InputEventListener if the target implements it.
 */
package au.com.valrevan.payment.view.holder

import au.com.valrevan.account.view.item.EditTextInputImpactItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.SimpleTextWatcher

class InputTextWatcher(private val item: EditTextInputImpactItem, private val listener: ItemAdapterListener, private val holder: EditTextInputImpactViewHolder) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        item.text = s.toString()
        (listener.get() as? EditTextInputImpactViewHolder.InputEventListener)?.onTextEdited(holder.adapterPosition, item.text)
    }
}
