/*
 * Wraps one Supplier as a list row: the adapter gets an id, a new SupplierViewHolder, then binds
 * by passing this item and the listener, so the holder reads showDiscount, itemWidth and the other
 * constructor values directly. Equality and hashing extend the base ones with showDiscount and
 * itemWidth only. Two items that differ just in inStoreOnlySupplier, schedulers or renderScript
 * therefore compare equal.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.renderscript.RenderScript
import android.view.LayoutInflater
import android.view.ViewGroup
import app.scheduler.SchedulerProvider
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.SupplierViewHolder
import au.com.valrevan.repository.marketplace.model.Supplier

class SupplierItem(
    supplier: Supplier,
    val showDiscount: Boolean = true,
    val itemWidth: Int = 0,
    val inStoreOnlySupplier: List<String>,
    val schedulers: SchedulerProvider,
    val renderScript: RenderScript
) : BaseItem<Supplier, SupplierViewHolder>(supplier) {
    override fun getId(): Long {
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SupplierViewHolder {
        return SupplierViewHolder(
            layoutInflater,
            parent
        )
    }

    override fun onBindViewHolder(
        holder: SupplierViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupplierItem) return false
        if (!super.equals(other)) return false

        if (showDiscount != other.showDiscount) return false
        if (itemWidth != other.itemWidth) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + showDiscount.hashCode()
        // Example: with a base hash of 2, showDiscount true (Boolean hash 1231) and itemWidth 100,
        // the steps give 31*2+1231 = 1293, then 31*1293+100 = 40183.
        result = 31 * result + itemWidth
        return result
    }

}
