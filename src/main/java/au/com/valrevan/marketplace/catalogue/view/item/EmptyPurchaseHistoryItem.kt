/*
 * Stands for an empty purchase history and holds only its own tag as data. It inflates
 * EmptyPurchaseHistoryViewHolder, binds nothing and reports the fixed ID, so all instances share
 * one id.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.EmptyPurchaseHistoryViewHolder

class EmptyPurchaseHistoryItem : BaseItem<String, EmptyPurchaseHistoryViewHolder>(
    TAG
) {
    companion object {
        const val TAG = "EmptyPurchaseHistoryItem"
        const val ID = 648736487264L
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): EmptyPurchaseHistoryViewHolder {
        return EmptyPurchaseHistoryViewHolder(layoutInflater, parent)
    }

    /**
     * Nothing is bound here, so the holder's layout alone makes up the row.
     */
    override fun onBindViewHolder(
        holder: EmptyPurchaseHistoryViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
    }

    override fun getId(): Long = ID
}
