/*
 * List item wrapping a list of tag strings for SelectTagViewHolder. Binding passes only the tag
 * list and the listener, not the item itself.
 */
package au.com.valrevan.reports.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.reports.view.viewholder.SelectTagViewHolder
import java.io.Serializable

class SelectTagItem(private val selectTag : SelectTagItemData) : BaseItem<SelectTagItem.SelectTagItemData, SelectTagViewHolder>(selectTag) {

    override fun onBindViewHolder(
        holder: SelectTagViewHolder,
        itemAdapterListener: ItemAdapterListener,
    ) {
        holder.setContent(selectTag.tags, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SelectTagViewHolder {
        return SelectTagViewHolder(layoutInflater, parent)
    }

    /**
     * As a data class it compares by its tags list. Serializable marks it for Java serialization.
     */
    data class SelectTagItemData(val tags : List<String>) : Serializable
}
