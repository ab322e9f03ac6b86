/*
 * Declares what a presenter can ask of the credit card repayment screen, either as one full
 * UiState for render or as single show, hide and dismiss calls. The amounts, the state and the
 * alert kinds are nested types so that both sides share one definition.
 */
package app.creditcard.repayment2

import android.app.Activity
import android.content.res.Resources
import au.com.valrevan.banking.payments.model.CategorisationApplyAll
import au.com.valrevan.banking.payments.view.item.CreditCardRepaymentDialItem.Content as CreditCardRepaymentContent
import au.com.valrevan.mvp.MvpView
import com.valrevan.service.api.payment.model.PaymentScheduleDto
import com.valrevan.service.api.transaction.model.AddAttachmentDto
import iu.c_2
import java.math.BigDecimal
import payment.flow.PaymentNavigator

/**
 * Implementers must also provide every member of MvpView and PaymentNavigator, since this
 * interface extends both.
 */
interface CreditCardRepaymentView : MvpView, PaymentNavigator {

    fun getResources(): Resources

    fun getHostActivity(): Activity

    fun render(uiState: UiState)

    fun showConfirmation()

    /**
     * The vararg lets callers pass any number of c_2 values, including none, along with a message
     * that may be null.
     */
    fun showProgressDialog(message: String?, vararg disposable: c_2)

    fun showErrorAlert(errorMessage: String)

    fun showSuccess()

    fun dismissDialogs()

    fun hideProgressDialog()

    fun showTransferDate(formattedTransferDate: String?, isInternalTransfer: Boolean)

    /**
     * The caller passes the current time and time zone in, so the implementation does not read
     * them itself.
     */
    fun showPaymentSchedule(paymentSchedule: PaymentScheduleDto, currentTime: Long, timeZone: String)

    fun showNotes(notes: String)

    fun showTags(tags: List<String>)

    fun showCategory(category: String?, subCategory: String?)

    fun showAttachment(attachment: AddAttachmentDto)

    fun showErrorMessage(errorMessage: String)

    /**
     * A Kotlin override cannot redeclare a default argument, so a call made through this interface
     * may always leave out the parameter, which is then null.
     */
    fun showAlert(alertType: AlertType, parameter: String? = null)

    fun showRepaymentAmounts(creditCardRepaymentDialAmounts: CreditCardRepaymentDialAmounts)

    /**
     * Of the eight amounts, only interestFree may be null; the trailing fields have defaults, so
     * callers can leave them out.
     */
    data class CreditCardRepaymentDialAmounts(
            val minAmount: BigDecimal,
            val maxAmount: BigDecimal,
            val alreadyPaid: BigDecimal,
            val availableBalance: BigDecimal,
            val minimumDue: BigDecimal,
            val interestFree: BigDecimal?,
            val closingBalance: BigDecimal,
            val amountToPay: BigDecimal,
            val creditCardDueDate: String? = null,
            val selectedFromAccountId: String? = null,
            val description: String? = null,
            val category: String? = null,
            val subCategory: String? = null,
            val tags: List<String>? = null,
            val notes: String? = null,
            val applyAllHintString: String? = null,
            val isFromMimsAccount: Boolean = false
    )

    /**
     * No field has a default, so each construction names all seventeen values, while copy() can
     * change just a few.
     */
    data class UiState(
            val dialContent: CreditCardRepaymentContent?,
            val nextBtnEnabled: Boolean,
            val showAdditionalAmountDialog: Boolean,
            val showDuplicatePaymentDialog: Boolean,
            val showFullScreenError: Boolean,
            val fullScreenErrorMessage: String?,
            val category: String?,
            val subCategory: String?,
            val notes: String?,
            val tags: List<String>?,
            val categorisationApplyAll: CategorisationApplyAll?,
            val taxRelated: Boolean,
            val internalTransfer: Boolean,
            val attachmentMaxSizeBytes: Long,
            val isTaggingEnabled: Boolean,
            val isApplyAllEnabled: Boolean,
            val applyAllHintString: String?
    )

    /**
     * Selects which alert showAlert displays; the enum has exactly two values.
     */
    enum class AlertType {
        ADDITIONAL_AMOUNT,
        DUPLICATED_PAYMENT
    }
}
