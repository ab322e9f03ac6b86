/*
 * Packs what a payment details view shows (amount, accounts, payee, timing, per-field error texts
 * and feature flags) into one Serializable Content. The same class is the list item that creates a
 * ConfirmDetailsViewHolder and, on bind, passes itself and the adapter listener to the holder's
 * setContent.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.creditcard.repayment2.PaymentView.UiFromAccount
import app.creditcard.repayment2.PaymentView.UiToAccount
import au.com.valrevan.banking.payments.view.holder.ConfirmDetailsViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.payee.model.LookupAlertType
import au.com.valrevan.repository.payment.model.Payee
import java.io.Serializable

class ConfirmDetailsItem(content: Content) :
    BaseItem<ConfirmDetailsItem.Content, ConfirmDetailsViewHolder>(content) {

    /**
     * Each input (amount, from account, to account and when) has its own nullable error string, so
     * one can be set while the others stay null. Serializing a Content also needs UiFromAccount,
     * UiToAccount, Payee and LookupAlertType to be serializable.
     */
    data class Content(
        val amount: String?,
        val description: String?,
        val fromAccount: UiFromAccount?,
        val toAccount: UiToAccount?,
        val payee: Payee?,
        val eftCode: String?,
        val paymentFrequency: String?,
        val payingWhen: String?,
        val arrivingWhen: String?,
        val untilWhen: String?,
        val showWhenDelayedWarning: Boolean,
        val delayedTime: String?,
        val timeZone: String?,
        val isImmediatePayment: Boolean,
        val paymentType: String?,
        val additionalInfoEnabled: Boolean,
        val additionalInfoVisible: Boolean,
        val amountError: String?,
        val fromAccountError: String?,
        val toAccountError: String?,
        val whenError: String?,
        val isFavouritePayeeEnabled: Boolean,
        val delayHint: String?,
        val payeeLookupAlertType: LookupAlertType?) : Serializable

    /**
     * The id depends only on itemType, so rebinding with new Content keeps the same id.
     */
    override fun getId(): Long = itemType.toLong()

    /**
     * Returns a new, empty object on every call and takes nothing from newItem.
     */
    override fun getChangePayload(newItem: BaseItem<*, *>): Any = Any()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        ConfirmDetailsViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: ConfirmDetailsViewHolder,
                                   itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
