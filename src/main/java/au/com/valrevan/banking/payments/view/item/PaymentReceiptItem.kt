/*
 * Shows a payment receipt as one list item. Callers build a PaymentReceiptItemData holding the
 * amount, accounts, timing and display flags, and hand it in. The item creates a
 * PaymentReceiptViewHolder and binds the item itself rather than its data. The id comes from
 * itemType, and every change check returns a fresh payload object.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.payments.view.holder.PaymentReceiptViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class PaymentReceiptItem(
    content: PaymentReceiptItemData
) : BaseItem<PaymentReceiptItem.PaymentReceiptItemData, PaymentReceiptViewHolder>(content) {
    /**
     * Returns a new Any on each call, so every payload differs from any earlier one and carries no
     * detail of which field changed.
     */
    override fun getChangePayload(newItem: BaseItem<*, *>): Any {
        return Any()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): PaymentReceiptViewHolder {
        return PaymentReceiptViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: PaymentReceiptViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // Passes this item, not the data, so the holder reaches the receipt fields through the
        // item and can also use the item's other members.
        holder.setContent(this, itemAdapterListener)
    }
    /**
     * isDelayedStatus has a default but sits before required parameters. A caller that skips it
     * must name the arguments after it, e.g. description = "Rent", so positional calls cannot rely
     * on that default.
     */
    data class PaymentReceiptItemData(
        private val amount: String,
        private val isDualAuth: Boolean,
        private val isDelayedStatus: Boolean = false,
        private val description: String?,
        private val endToEndId: String?,
        private val fromAccountName: String?,
        private val fromAccountNumber: String?,
        private val toAccountName: String?,
        private val toAccountNumber: String?,
        private val eft: String?,
        private val paymentFrequency: String?,
        private val payingWhen: String?,
        private val arrivingWhen: String?,
        private val untilWhen: String?,
        private val timeZone: String?,
        private val isImmediatePayment: Boolean,
        private val paymentType: String?,
        private val receiptNumber: String?,
        private val showAuthenticatorCard: Boolean =false,
        private val showLiveChat: Boolean =false,
        private val showPaymentDelayedWarning: Boolean = false,
        private val delayedTime: String? = null,
        private val delayedContent: String? = null,
        private val showOskoLogo : Boolean = false,
        private val showPayIdLogo : Boolean = false,
        private val delayHint: String? = null
    ) : Serializable {
        fun getAmount() = amount
        fun getArrivingWhen() = arrivingWhen
        fun getDelayHint() = delayHint
        fun getDelayedContent() = delayedContent
        fun getDelayedTime() = delayedTime
        fun getDescription() = description
        fun getEft() = eft
        fun getEndToEndId() = endToEndId
        fun getFromAccountName() = fromAccountName
        fun getFromAccountNumber() = fromAccountNumber
        fun getPayingWhen() = payingWhen
        fun getPaymentFrequency() = paymentFrequency
        fun getPaymentType() = paymentType
        fun getReceiptNumber() = receiptNumber
        fun getShowAuthenticatorCard() = showAuthenticatorCard
        fun getShowLiveChat() = showLiveChat
        fun getShowOskoLogo() = showOskoLogo
        fun getShowPayIdLogo() = showPayIdLogo
        fun getShowPaymentDelayedWarning() = showPaymentDelayedWarning
        fun getTimeZone() = timeZone
        fun getToAccountName() = toAccountName
        fun getToAccountNumber() = toAccountNumber
        fun getUntilWhen() = untilWhen
        /**
         * These three Boolean getters drop the "is" prefix: getDelayedStatus, getDualAuth and
         * getImmediatePayment read isDelayedStatus, isDualAuth and isImmediatePayment.
         */
        fun getDelayedStatus() = isDelayedStatus
        fun getDualAuth() = isDualAuth
        fun getImmediatePayment() = isImmediatePayment

        /**
         * Prints every field under the label Content, including account names and numbers.
         */
        override fun toString() =
            "Content(amount=$amount, isDualAuth=$isDualAuth, isDelayedStatus=$isDelayedStatus, " +
                "description=$description, endToEndId=$endToEndId, fromAccountName=$fromAccountName, " +
                "fromAccountNumber=$fromAccountNumber, toAccountName=$toAccountName, " +
                "toAccountNumber=$toAccountNumber, eft=$eft, paymentFrequency=$paymentFrequency, " +
                "payingWhen=$payingWhen, arrivingWhen=$arrivingWhen, untilWhen=$untilWhen, timeZone=$timeZone, " +
                "isImmediatePayment=$isImmediatePayment, paymentType=$paymentType, receiptNumber=$receiptNumber, " +
                "showAuthenticatorCard=$showAuthenticatorCard, showLiveChat=$showLiveChat, " +
                "showPaymentDelayedWarning=$showPaymentDelayedWarning, delayedTime=$delayedTime, " +
                "delayedContent=$delayedContent, showOskoLogo=$showOskoLogo, showPayIdLogo=$showPayIdLogo, " +
                "delayHint=$delayHint)"
    }

    override fun getId(): Long {
        // The id is BaseItem's itemType. Two PaymentReceiptItem instances with the same itemType
        // therefore share an id, whatever their receipt content.
        return itemType.toLong()
    }
}
