/*
 * Wraps one list header's text for a BaseItem adapter. onCreateViewHolder makes a
 * SearchListHeaderViewHolder, and onBindViewHolder passes this item and the listener to its
 * setContent.
 */
package au.com.valrevan.banking.ntb.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.ntb.view.holder.SearchListHeaderViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class SearchListHeaderItem(content: Content) :
    BaseItem<SearchListHeaderItem.Content, SearchListHeaderViewHolder>(content) {

    override fun getChangePayload(newItem: BaseItem<*, *>): Any? = Any()

    /**
     * The id hashes the class name joined to the header text. For example, text "A" hashes
     * "SearchListHeaderItemA", so different texts give different ids while equal texts share one.
     */
    override fun getId(): Long = (this::class.java.simpleName + item.text).hashCode().toLong()

    override fun onBindViewHolder(
        holder: SearchListHeaderViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SearchListHeaderViewHolder {
        return SearchListHeaderViewHolder(layoutInflater, parent)
    }

    data class Content(
        val text: String
    ) : Serializable
}
