/*
 * Wraps a SelectItem together with character ranges to highlight. It creates and binds a
 * SearchSelectViewHolder. Equality covers the base item state, the wrapped SelectItem and the
 * ranges, so a change in selection or in highlights makes two items unequal.
 */
package au.com.valrevan.picker.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.picker.view.holder.SearchSelectViewHolder

class SearchSelectItem(
    val selectItem: SelectItem,
    val positionToHighLight: List<Pair<Int, Int>> = emptyList()
) : BaseItem<Long, SearchSelectViewHolder>(selectItem.id) {
    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SearchSelectViewHolder {
        return SearchSelectViewHolder(layoutInflater, parent)
    }

    override fun getId(): Long {
        // The id hashes the class's simple name joined with the value given to BaseItem, which is
        // the SelectItem id. For example, id 42 gives "SearchSelectItem42".hashCode(). Different
        // ids can still collide.
        return "${SearchSelectItem::class.java.simpleName}$item".hashCode().toLong()
    }

    override fun onBindViewHolder(
        holder: SearchSelectViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchSelectItem) return false
        // The base-level state must match before the fields declared here are compared.
        if (!super.equals(other)) return false

        if (selectItem != other.selectItem) return false
        if (positionToHighLight != other.positionToHighLight) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes in the same fields that equals compares, using the multiplier 31, so equal items
        // get equal hash codes.
        var result = super.hashCode()
        result = 31 * result + selectItem.hashCode()
        result = 31 * result + positionToHighLight.hashCode()
        return result
    }


}
