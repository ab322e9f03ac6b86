/*
 * Wraps optional schedule, error and hint texts as a list row. Each bind hands the whole item and
 * the adapter listener to PaymentScheduleViewHolder.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.payments.view.holder.PaymentScheduleViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class PaymentScheduleItem(content: Content) : BaseItem<PaymentScheduleItem.Content, PaymentScheduleViewHolder>(content) {
    override fun onBindViewHolder(holder: PaymentScheduleViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
            PaymentScheduleViewHolder(layoutInflater, parent)

    /**
     * Any of the three texts may be null, and Serializable permits Java serialization.
     */
    data class Content(
        val scheduleText: String?,
        val errorText: String?,
        val hintText: String?
    ) : Serializable
}
