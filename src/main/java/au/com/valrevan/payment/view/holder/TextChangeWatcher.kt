/*
 * For each text change, saves the text in the EditImpactItem so a rebind shows it again, then
 * reports it at the holder's current adapter position through TextEditListener when the target
 * implements it.
 */
package au.com.valrevan.payment.view.holder

import au.com.valrevan.account.view.item.EditImpactItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.SimpleTextWatcher

class TextChangeWatcher(private val item: EditImpactItem, private val listener: ItemAdapterListener, private val holder: EditImpactViewHolder) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        item.text = s.toString()
        (listener.get() as? EditImpactViewHolder.TextEditListener)?.onTextEdited(holder.adapterPosition, item.text)
    }
}
