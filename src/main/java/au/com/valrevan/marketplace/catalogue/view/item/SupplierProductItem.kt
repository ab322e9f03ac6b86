/*
 * Shows one SupplierProduct as a list row. onCreateViewHolder builds the holder, and binding
 * passes this item and the listener so the holder can read isCashback alongside the product.
 * Equality and hashing add isCashback to the base comparison, so the same product shown with and
 * without cashback counts as two different items.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.SupplierProductViewHolder
import au.com.valrevan.repository.marketplace.model.SupplierProduct

class SupplierProductItem(product: SupplierProduct, val isCashback: Boolean) :
    BaseItem<SupplierProduct, SupplierProductViewHolder>(product) {
    /**
     * The id is the wrapped product's hash widened to Long, so it does not depend on isCashback.
     */
    override fun getId(): Long {
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SupplierProductViewHolder {
        return SupplierProductViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: SupplierProductViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupplierProductItem) return false
        if (!super.equals(other)) return false

        if (isCashback != other.isCashback) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isCashback.hashCode()
        return result
    }

}
