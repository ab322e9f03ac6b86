/*
 * Represents one category row, with the title held as the base item and the subtitle kept
 * alongside it. Binding passes both this item and the adapter listener to CategoryViewHolder.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.CategoryViewHolder

class CategoryItem(
    title: String,
    val subTitle: String
) : BaseItem<String, CategoryViewHolder>(
    title
) {
    companion object {
        const val TAG = "CategoryItem"
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CategoryViewHolder {
        return CategoryViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: CategoryViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Builds the id from the tag, title and subtitle joined in that order, so title "Food" with
     * subtitle "Dining" hashes the string "CategoryItemFoodDining".
     */
    override fun getId(): Long = (TAG + item + subTitle).hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryItem) return false
        if (!super.equals(other)) return false

        if (subTitle != other.subTitle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // The subtitle joins the base hash to match equals, which also compares the subtitle.
        result = 31 * result + subTitle.hashCode()
        return result
    }

}
