/*
 * A base class for list items whose content is a list of child items plus an optional tag. It adds
 * the tag to equality and hashing. It derives a stable id from the tag, and creates a default
 * group holder that subclasses replace. Each subclass must supply its own binding.
 */
package au.com.valrevan.telrario.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.holder.BaseGroupViewHolder
import au.com.valrevan.telrario.listener.ItemAdapterListener
import resources.LayoutIds

abstract class BaseGroupItem(items: ArrayList<BaseItem<*, *>>, val itemTag: String?) :
    BaseItem<ArrayList<BaseItem<*, *>>, BaseGroupViewHolder>(items) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseGroupItem) return false
        if (!super.equals(other)) return false

        if (itemTag != other.itemTag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (itemTag?.hashCode() ?: 0)
        return result
    }

    /**
     * The id depends only on the fixed class name and the tag, so it stays the same when the
     * children change. For example, tag "offers" hashes the string "BaseGroupItemoffers". A null
     * tag throws NullPointerException here. Subclasses with equal tags get equal ids.
     */
    override fun getId(): Long = (BaseGroupItem::class.java.simpleName + itemTag!!).hashCode().toLong()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseGroupViewHolder =
        BaseGroupViewHolder(layoutInflater, parent, LayoutIds.BASE_GROUP_ITEM)

    abstract override fun onBindViewHolder(holder: BaseGroupViewHolder, itemAdapterListener: ItemAdapterListener)
}
