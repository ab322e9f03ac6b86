/*
 * Carries a supplier carousel's state as a Data value: the product list, the selected product,
 * purchase and redeem flags and a discount. The BaseItem value is always the fixed string
 * "SupplierProductItem", so all instances share one id. Only data separates them in equals and
 * hashCode. Binding hands the item and listener to SupplierCardsViewHolder.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.SupplierCardsViewHolder
import au.com.valrevan.repository.marketplace.model.SupplierProduct

class SupplierCardsItem(var data: Data) :
    BaseItem<String, SupplierCardsViewHolder>("SupplierProductItem") {
    /**
     * The result is constant across instances because item never varies.
     */
    override fun getId(): Long {
        return item.hashCode().toLong()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupplierCardsItem) return false
        if (!super.equals(other)) return false

        // The generated Data equals compares the list element by element and selectedSupplier
        // through SupplierProduct's own equals.
        if (data != other.data) return false

        return true
    }

    /**
     * Adds data's generated hash, built from all five fields, onto the base hash so it stays
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    /**
     * customerDiscount is a Float. In a data class, Float fields are compared as boxed values, so
     * NaN equals NaN, while 0.0f and -0.0f compare unequal.
     */
    data class Data(
        val supplierProducts: List<SupplierProduct>,
        val selectedSupplier: SupplierProduct,
        val canPurchase: Boolean,
        val canRedeem: Boolean,
        val customerDiscount: Float
    )

    override fun onBindViewHolder(
        holder: SupplierCardsViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SupplierCardsViewHolder {
        return SupplierCardsViewHolder(layoutInflater, parent)
    }
}
