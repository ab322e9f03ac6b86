/*
 * Carries the fields of a payment or transfer details form as a list item. onCreateViewHolder
 * builds an EnterDetailsViewHolder, and onBindViewHolder passes this item and the adapter listener
 * to its setContent, from which the holder takes Content. Content mixes entered values, such as
 * amount and description, with display rules, limits and error texts.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.payments.view.holder.EnterDetailsViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class EnterDetailsItem(content: Content) :
    BaseItem<EnterDetailsItem.Content, EnterDetailsViewHolder>(
        item = content
    ) {

    /**
     * Taken from itemType, so items that share an itemType share this id regardless of Content.
     */
    override fun getId(): Long = itemType.toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) = EnterDetailsViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: EnterDetailsViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Returns a fresh object on each call, so it equals no other payload and names no changed
     * field.
     */
    override fun getChangePayload(newItem: BaseItem<*, *>): Any {
        return Any()
    }

    data class Content(
        val availableFunds: String?,
        val amount: String?,
        val description: String?,
        val descriptionVisible: Boolean,
        val descriptionAllowEmoji: Boolean,
        val descriptionMaxLength: Int,
        val descriptionSingleLine: Boolean,
        val dailyLimitAlertType: String,
        val dailyLimit: String,
        val underDailyLimitIfScheduled: Boolean,
        val paymentFrequency: String?,
        val payingWhen: String?,
        val arrivingWhen: String?,
        val untilWhen: String?,
        val timeZone: String?,
        val isImmediatePayment: Boolean,
        val crn: String?,
        val crnVisible: Boolean,
        val genericError: String?,
        val whenError: String?,
        val whenHint: String?,
        val isTransfer: Boolean
    ) : Serializable
}
