/*
 * Supplies a blank header row of adjustable height for the top of the catalogue list.
 * onCreateViewHolder builds a CatalogueEmptyHeaderViewHolder, and onBindViewHolder hands the whole
 * item to it, so the holder reads headerHeight from the item. Equality and hashing add
 * headerHeight to the base comparison, so two headers differ only when their heights differ.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.CatalogueEmptyHeaderViewHolder
import res.HeaderDefaults

/*
 * This custom item is used to create scroll header
 * at the top of the catalogue
 * The header height defaults to a standard value
 */
class CatalogueEmptyHeaderItem(val headerHeight: Int = HeaderDefaults.defaultHeight) :
        BaseItem<String, CatalogueEmptyHeaderViewHolder>(TAG) {

    companion object {
        const val TAG = "CatalogueEmptyHeaderItem"
        const val ID = 938475938L
    }

    override fun onCreateViewHolder(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
    ): CatalogueEmptyHeaderViewHolder = CatalogueEmptyHeaderViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
            holder: CatalogueEmptyHeaderViewHolder,
            itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this)
    }

    /**
     * The id comes from the class's simple name, so every instance gets the same id whatever its
     * height.
     */
    override fun getId() = CatalogueEmptyHeaderItem::class.java.simpleName.hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogueEmptyHeaderItem) return false
        if (!super.equals(other)) return false

        if (headerHeight != other.headerHeight) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Folds the height into the base hash: a base hash of 7 and a height of 48 give 31 * 7 +
        // 48 = 265.
        result = 31 * result + headerHeight
        return result
    }
}
