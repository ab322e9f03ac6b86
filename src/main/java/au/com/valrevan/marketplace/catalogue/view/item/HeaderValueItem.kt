/*
 * Shows a title and a value under a caller-chosen tag, which serves as the base item. Binding
 * passes this item and the adapter listener to HeaderValueViewHolder.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.HeaderValueViewHolder

class HeaderValueItem constructor(
    tag: String,
    val title: String,
    val value: String
) : BaseItem<String, HeaderValueViewHolder>(tag) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): HeaderValueViewHolder {
        return HeaderValueViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: HeaderValueViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * The id joins tag, title and value in that order, so tag "total", title "Total" and value
     * "12.50" hash the string "totalTotal12.50".
     */
    override fun getId(): Long = (item + title + value).hashCode().toLong()
}
