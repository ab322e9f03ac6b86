/*
 * Presents one featured supplier, holding the Supplier as the base item together with a
 * showDiscount flag that defaults to true. Binding hands this item and the adapter listener to
 * FeaturedSupplierViewHolder.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.FeaturedSupplierViewHolder
import au.com.valrevan.repository.marketplace.model.Supplier

class FeaturedSupplierItem(
        supplier: Supplier,
        val showDiscount: Boolean = true
) : BaseItem<Supplier, FeaturedSupplierViewHolder>(supplier) {

    override fun onCreateViewHolder(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
    ): FeaturedSupplierViewHolder = FeaturedSupplierViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
            holder: FeaturedSupplierViewHolder,
            itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * The id follows the supplier's own hashCode, so the flag plays no part in it.
     */
    override fun getId() = item.hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeaturedSupplierItem) return false
        if (!super.equals(other)) return false

        if (showDiscount != other.showDiscount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Boolean hashCode gives 1231 for true and 1237 for false, so the flag changes the hash in
        // step with equals.
        result = 31 * result + showDiscount.hashCode()
        return result
    }
}
