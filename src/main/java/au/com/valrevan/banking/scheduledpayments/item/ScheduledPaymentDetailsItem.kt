/*
 * Holds a scheduled payment's display fields in one serializable Content value and shows them
 * through ScheduledPaymentDetailsViewHolder. Unlike the other items, it passes the whole item to
 * the holder rather than just its content.
 */
package au.com.valrevan.banking.scheduledpayments.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.scheduledpayments.viewholders.ScheduledPaymentDetailsViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.payment.model.Payee
import java.io.Serializable

/**
 * Item showing the details of a scheduled payment.
 */
class ScheduledPaymentDetailsItem(
    content: Content
) : BaseItem<ScheduledPaymentDetailsItem.Content, ScheduledPaymentDetailsViewHolder>(content) {

    /**
     * The id depends only on the item type, so every instance shares one id whatever its content.
     */
    override fun getId(): Long = itemType.toLong()
    override fun onBindViewHolder(
        holder: ScheduledPaymentDetailsViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ScheduledPaymentDetailsViewHolder {
        return ScheduledPaymentDetailsViewHolder(layoutInflater, parent)
    }

    /**
     * Returns a new, distinct object on every call, so a change payload is always present.
     */
    override fun getChangePayload(newItem: BaseItem<*, *>): Any {
        return Any()
    }

    /**
     * Almost every field is nullable. Only the three Boolean flags must be given.
     */
    data class Content(
        val amount: String?,
        val description: String?,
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
        val isFavouritePayeeEnabled: Boolean,
        val delayHint: String?
    ) : Serializable
}
