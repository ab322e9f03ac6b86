/*
 * Presents a credit card repayment dial as one list item built on BaseItem. The adapter first
 * calls onCreateViewHolder to make a CreditCardRepaymentDialViewHolder. It then calls
 * onBindViewHolder, which hands this item and the listener to the holder, and the holder reads
 * Content from the item. Content bundles the monetary figures with colours, arc geometry and alert
 * flags.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import au.com.valrevan.banking.payments.view.holder.CreditCardRepaymentDialViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable
import java.math.BigDecimal

class CreditCardRepaymentDialItem(content: Content) :
    BaseItem<CreditCardRepaymentDialItem.Content, CreditCardRepaymentDialViewHolder>(content) {

    /**
     * The id comes from itemType alone, so two items with the same itemType report the same id
     * whatever their amounts.
     */
    override fun getId(): Long = itemType.toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) = CreditCardRepaymentDialViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: CreditCardRepaymentDialViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * A new Any is made on every call, so no two payloads are ever equal and none says which
     * fields changed.
     */
    override fun getChangePayload(newItem: BaseItem<*, *>): Any {
        return Any()
    }

    /**
     * As a data class, equality covers every field, colours and alert flags included, and all
     * fields are Serializable or primitive types.
     */
    data class Content(
        val minAmount: BigDecimal,
        val maxAmount: BigDecimal,
        val alreadyPaid: BigDecimal,
        val availableBalance: BigDecimal,
        val minimumDue: BigDecimal,
        val interestFree: BigDecimal?,
        val closingBalance: BigDecimal,
        val amountToPay: BigDecimal,

        // View config values:
        val arcThickness: Float,
        val arcStartAngle: Float,
        val arcEndAngle: Float,
        @ColorInt
        val errorTextColor: Int,
        @ColorInt
        val defaultTextColor: Int,
        val isPayingImmediately: Boolean,
        val hintLine1: String?,
        val hintLine2: String?,
        @ColorInt
        val hintTextColor: Int,
        val showAdditionalAmountAlert: Boolean,
        val additionalAlertAmount: String?,
        val showDuplicatedPaymentAlert: Boolean,
        val showAlreadyPaidAlert: Boolean,
        val alreadyPaidText: String?,
        val showDueDate: Boolean,
        val dueDateText: String?,
        val isCcUpliftEnabled: Boolean
    ) : Serializable
}
