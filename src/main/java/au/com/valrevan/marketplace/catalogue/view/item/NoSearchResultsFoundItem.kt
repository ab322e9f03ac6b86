/*
 * Turns a title string into a row for an empty search result. Every instance reports the same
 * fixed ID, so all of them share one row identity. Binding forwards only the item to its holder.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.NoSearchResultsFoundViewHolder

class NoSearchResultsFoundItem(title: String) :
    BaseItem<String, NoSearchResultsFoundViewHolder>(title) {
    companion object {
        const val ID = 598347593847L

        /**
         * JvmField exposes TAG to Java as a plain static field holding the class's simple name.
         */
        @JvmField
        val TAG = NoSearchResultsFoundItem::class.java.simpleName
    }

    override fun getId(): Long {
        return ID
    }

    override fun onBindViewHolder(
        holder: NoSearchResultsFoundViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // The adapter listener is not forwarded, so this holder gets no callbacks from this item.
        holder.setContent(this)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): NoSearchResultsFoundViewHolder {
        return NoSearchResultsFoundViewHolder(layoutInflater, parent)
    }
}
