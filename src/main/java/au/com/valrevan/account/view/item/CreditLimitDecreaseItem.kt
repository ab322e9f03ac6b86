/*
 * A single row with a fixed tag and a fixed id, so the list treats every instance as the same row.
 * Equality and hashing are left to the base item.
 */
package au.com.valrevan.account.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.account.view.holder.CreditLimitDecreaseViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

/**
 * A credit limit decrease item
 */
class CreditLimitDecreaseItem : BaseItem<String, CreditLimitDecreaseViewHolder>(TAG) {
    companion object {
        private const val ID = 82374928374L
        private const val TAG = "CreditLimitDecreaseTag"
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        CreditLimitDecreaseViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: CreditLimitDecreaseViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Returns the constant rather than a hash, so two instances placed in one list would share an
     * id.
     */
    override fun getId() = ID
}
