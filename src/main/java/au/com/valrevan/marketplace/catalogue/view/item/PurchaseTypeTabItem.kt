/*
 * Holds the state of a purchase-type tab row as a Data value of three flags. The constructor
 * always passes the fixed string "PurchaseTypeTabItem" to BaseItem, so every instance gets the
 * same id. Only data tells two instances apart. Binding hands the item and listener to
 * PurchaseTypeTabViewHolder.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.PurchaseTypeTabViewHolder

class PurchaseTypeTabItem(var data: Data) :
    BaseItem<String, PurchaseTypeTabViewHolder>("PurchaseTypeTabItem") {
    /**
     * item is always the fixed constructor string, so this returns the same value for every
     * instance.
     */
    override fun getId(): Long {
        return item.hashCode().toLong()
    }

    /**
     * data is a data class, so this is a field-by-field check. Example: two items that differ only
     * in useCashTabSelected share an id but are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseTypeTabItem) return false
        if (!super.equals(other)) return false

        // data is a var, so reassigning it changes the result of equals for an existing instance.
        if (data != other.data) return false

        return true
    }

    /**
     * Adds data's generated hash to the base hash with the 31 multiplier, so it stays consistent
     * with equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    data class Data(
        val canPurchase: Boolean,
        val canRedeem: Boolean,
        val useCashTabSelected: Boolean
    )

    override fun onBindViewHolder(
        holder: PurchaseTypeTabViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): PurchaseTypeTabViewHolder {
        return PurchaseTypeTabViewHolder(layoutInflater, parent)
    }
}
