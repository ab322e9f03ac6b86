/*
 * A list row that holds only a title string, which ScheduleNewPaymentViewHolder binds along with
 * the adapter listener.
 */
package au.com.valrevan.banking.scheduledpayments.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.scheduledpayments.viewholders.ScheduleNewPaymentViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

/**
 * Item showing a title for scheduling a new payment.
 */
class ScheduleNewPaymentItem(
    title: String
) : BaseItem<String, ScheduleNewPaymentViewHolder>(title) {

    /**
     * The id is the title's hash, so two rows with the same title get the same id.
     */
    override fun getId(): Long = item.hashCode().toLong()

    override fun onBindViewHolder(holder: ScheduleNewPaymentViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ScheduleNewPaymentViewHolder {
        return ScheduleNewPaymentViewHolder(layoutInflater, parent)
    }
}
