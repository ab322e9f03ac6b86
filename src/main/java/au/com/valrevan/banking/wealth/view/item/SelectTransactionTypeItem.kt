/*
 * Wraps a single Boolean flag as a list row, creating SelectTransactionTypeViewHolder and passing
 * itself and the adapter listener to it on bind.
 */
package au.com.valrevan.banking.wealth.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.banking.wealth.view.holder.SelectTransactionTypeViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class SelectTransactionTypeItem(isCashTransactionType: Boolean)
    : BaseItem<Boolean, SelectTransactionTypeViewHolder>(isCashTransactionType) {

    /**
     * Constant id, so an item holding true and one holding false share the same id.
     */
    override fun getId(): Long = ID

    override fun onBindViewHolder(holder: SelectTransactionTypeViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SelectTransactionTypeViewHolder {
        return SelectTransactionTypeViewHolder(layoutInflater, parent)
    }

    companion object {
        const val ID = 570293875983475983L
    }
}
