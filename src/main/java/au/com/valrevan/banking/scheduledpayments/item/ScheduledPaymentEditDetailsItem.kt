/*
 * Models the scheduled-payment edit details screen as one list item holding a Content value. On
 * bind, the whole item and the adapter listener are passed to
 * ScheduledPaymentEditDetailsViewHolder.setContent. The id comes from itemType rather than from
 * the content, so instances with the same itemType share an id.
 */
package au.com.valrevan.banking.scheduledpayments.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.scheduledpayments.viewholders.ScheduledPaymentEditDetailsViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.payment.model.Payee
import java.io.Serializable

class ScheduledPaymentEditDetailsItem(content: Content) : BaseItem<ScheduledPaymentEditDetailsItem.Content, ScheduledPaymentEditDetailsViewHolder>(content) {

    override fun getId(): Long = itemType.toLong()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ScheduledPaymentEditDetailsViewHolder {
        return ScheduledPaymentEditDetailsViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: ScheduledPaymentEditDetailsViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * A new Any() is returned on every call, so the change payload is never null and never equal
     * to an earlier one, whatever newItem holds.
     */
    override fun getChangePayload(newItem: BaseItem<*, *>) = Any()

    /**
     * Text, account and payee fields may be null. The additional-info, tax, internal-transfer and
     * attachment flags are always set.
     */
    data class Content(
        val amount: String?,
        val availableFunds: String?,
        val description: String?,
        val descriptionEditable: Boolean?,
        val fromAccount: Account?,
        val toAccount: Account?,
        val payee: Payee?,
        val paymentFrequency: String?,
        val payingWhen: String?,
        val arrivingWhen: String?,
        val untilWhen: String?,
        val paymentType: String?,
        val additionalInfoEnabled: Boolean,
        val additionalInfoVisible: Boolean,
        val category: String?,
        val notes: String?,
        val taxRelated: Boolean,
        val internalTransfer: Boolean,
        val hasAttachments: Boolean
    ) : Serializable
}
