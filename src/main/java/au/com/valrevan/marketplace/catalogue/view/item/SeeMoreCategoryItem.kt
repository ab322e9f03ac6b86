/*
 * Shows a "see more" row for a category with a store count. numOfStores is both the BaseItem value
 * and its own field. The id is a hash of TAG, that value and category joined together, and
 * equality compares both strings on top of BaseItem's check.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.SeeMoreCategoryViewHolder

class SeeMoreCategoryItem(val numOfStores: String, val category: String) :
    BaseItem<String, SeeMoreCategoryViewHolder>(numOfStores) {

    /**
     * The parts are joined with no separator. Example: numOfStores "12" and category "Food" give
     * "SeeMoreCategoryItem12Food".hashCode(), which is the same as for "1" and "2Food".
     */
    override fun getId(): Long {
        return "$TAG$item$category".hashCode().toLong()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeeMoreCategoryItem) return false
        if (!super.equals(other)) return false

        // numOfStores is also item, so this repeats whatever BaseItem already compares on that
        // value, then adds category.
        if (numOfStores != other.numOfStores) return false
        if (category != other.category) return false

        return true
    }

    /**
     * Mixes both strings into the base hash with the 31 multiplier, matching the fields that
     * equals compares.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + numOfStores.hashCode()
        result = 31 * result + category.hashCode()
        return result
    }

    override fun onBindViewHolder(
        holder: SeeMoreCategoryViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SeeMoreCategoryViewHolder {
        return SeeMoreCategoryViewHolder(layoutInflater, parent)
    }

    /**
     * TAG is a prefix of every id, so the class's simple name feeds into each id value.
     */
    companion object {
        @JvmField
        val TAG = SeeMoreCategoryItem::class.java.simpleName
    }

}
