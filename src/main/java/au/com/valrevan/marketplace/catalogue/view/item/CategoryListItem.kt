/*
 * Wraps a list of other items as a single row, holding the list as the base item and a tag beside
 * it. On bind, CategoryListViewHolder receives this item together with the adapter listener.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.CategoryListViewHolder

class CategoryListItem(items : ArrayList<BaseItem<*, *>>, val tag : String) : BaseItem<ArrayList<BaseItem<*, *>>, CategoryListViewHolder>(items) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CategoryListViewHolder {
        return CategoryListViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
            holder: CategoryListViewHolder,
            itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * The id follows the list's hashCode, which an ArrayList computes from its elements in order.
     * Adding, removing or reordering items therefore changes the id, while the tag plays no part
     * in it.
     */
    override fun getId(): Long = item.hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryListItem) return false
        if (!super.equals(other)) return false

        if (tag != other.tag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + tag.hashCode()
        return result
    }
}
