/*
 * A search bar row with no content of its own: the item is the fixed string "SearchBarItem" and
 * the id is the constant ID, so every instance matches on both. Binding forwards the item and the
 * adapter listener to SearchBarViewHolder.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.SearchBarViewHolder

class SearchBarItem : BaseItem<String, SearchBarViewHolder>("SearchBarItem") {
    companion object {
        const val ID = 923847923874L

        /**
         * JvmField makes TAG a static field for Java callers. Its value is the class's simple
         * name.
         */
        @JvmField
        val TAG = SearchBarItem::class.java.simpleName
    }

    override fun getId(): Long {
        return ID
    }

    override fun onBindViewHolder(
        holder: SearchBarViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SearchBarViewHolder {
        return SearchBarViewHolder(layoutInflater, parent)
    }
}
