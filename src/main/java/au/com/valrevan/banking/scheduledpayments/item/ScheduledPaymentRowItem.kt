/*
 * Wraps a ScheduledPaymentDisplayItem as a list row, and hands that display item, not the row, to
 * the view holder. The id comes from the display item's hash. Equality is left to BaseItem once
 * the classes match, while hashCode adds the scheduled payment and internal account to the base
 * hash.
 */
package au.com.valrevan.banking.scheduledpayments.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.scheduledpayments.viewholders.ScheduledPaymentRowViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem

class ScheduledPaymentRowItem(scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem) : BaseItem<ScheduledPaymentDisplayItem, ScheduledPaymentRowViewHolder>(scheduledPaymentDisplayItem) {

    override fun getId(): Long {
        // The id changes whenever the display item's hashCode changes.
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ScheduledPaymentRowViewHolder {
        return ScheduledPaymentRowViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: ScheduledPaymentRowViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Each step multiplies by 31 and adds a field hash, with 0 for null. A base hash of 7 with
        // both fields null gives 31*(31*7)=6727.
        result = 31 * result + (item.scheduledPayment?.hashCode() ?: 0)
        result = 31 * result + (item.internalToAccount?.hashCode() ?: 0)
        return result
    }

}
