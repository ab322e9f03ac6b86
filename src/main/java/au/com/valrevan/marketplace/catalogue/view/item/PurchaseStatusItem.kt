/*
 * Shows a purchase outcome message as a single row with a fixed ID shared by every instance.
 * Equality combines BaseItem's check with isSuccess, so the same message with a different outcome
 * compares unequal. Binding passes only the item, not the listener.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.PurchaseStatusViewHolder

class PurchaseStatusItem(successMessage: String, val isSuccess: Boolean) :
    BaseItem<String, PurchaseStatusViewHolder>(successMessage) {

    companion object {
        const val ID = 9847239487293847L
    }

    override fun getId(): Long {
        return ID
    }

    /**
     * Both BaseItem's equals and the isSuccess comparison must pass.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseStatusItem) return false
        if (!super.equals(other)) return false

        if (isSuccess != other.isSuccess) return false

        return true
    }

    /**
     * Mixes isSuccess into the base hash so items that differ only in outcome usually hash apart,
     * keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isSuccess.hashCode()
        return result
    }

    override fun onBindViewHolder(
        holder: PurchaseStatusViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // The listener is not passed on, so this row gets no adapter callbacks from here.
        holder.setContent(this)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): PurchaseStatusViewHolder {
        return PurchaseStatusViewHolder(layoutInflater, parent)
    }
}
