/*
 * Builds PaymentTemplateDto objects for transfers between accounts and for payments to a payee or
 * nominated account, and fills in their category and apply-all hint text. Both create functions
 * fill a new DTO in one apply block and then pass it to applyCategory in a second block, so the
 * category comes from the paymentType that was just set. When no paymentId is given, the id falls
 * back to generateId. The pre-selected flags record whether a source or destination was passed in.
 * The two hint functions change an existing DTO and are not called during creation.
 */
package app.calendar

import accounts2.getAccountDescription
import app.util3.DateTimeUtils
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.repository.payment.model.Payable
import au.com.valrevan.repository.payment.model.Payee
import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.payment.model.RecipientDto
import java.math.BigDecimal
import payee3.NominatedAccountDtoMapper
import payee3.PayeeToDtoMapper
import app.core.ApiException2

object PaymentTemplates {
    private const val SPACE = " "
    private const val EMPTY = ""

    /**
     * Template for moving money between two of the user's accounts. Either account may be null;
     * its id and product fields then stay null and the matching pre-selected flag is false.
     */
    fun createInternalTransfer(
        fromAccount: Account?,
        toAccount: Account?,
        timePaymentStarted: Long,
        description: String?,
        amount: BigDecimal?,
        paymentId: String?,
        isAccountClosureFlow: Boolean,
        isCreditCardRepayment: Boolean
    ) = PaymentTemplateDto().apply {
        recipient = RecipientDto().apply {
            toAccountId = toAccount?.id
        }
        // Only a null paymentId gets a fresh id; any other supplied value is kept as it is.
        id = paymentId ?: generateId()
        timeCreated = timePaymentStarted
        // The type is fixed, so applyCategory below always picks the transfers category for this
        // template.
        paymentType = "internal_transfer"
        this.amount = amount
        fromAccountId = fromAccount?.id
        fromAccountSource = fromAccount?.source
        fromProductType = fromAccount?.product?.productType
        isInternalTransferTagEnabled = true
        this.description = description
        isPayingFromPreSelected = fromAccount != null
        isPayingToPreSelected = toAccount != null
        this.isCreditCardRepayment = isCreditCardRepayment
        this.isAccountClosureFlow = isAccountClosureFlow
    }.apply {
        // Runs after the first block so that paymentType is already set when the category is
        // chosen.
        applyCategory(this)
    }

    /**
     * Template for paying a Payable. A null payable gives a funds_transfer with no payee on the
     * recipient, and a RecipientDto is attached in every case.
     */
    fun createPayableTemplate(
        payable: Payable?,
        fromAccount: Account?,
        timePaymentStarted: Long,
        description: String?,
        paymentId: String?
    ) = PaymentTemplateDto().apply {
        val recipient = RecipientDto()
        if (payable != null) {
            // Only Payee and NominatedAccount are mapped. Any other Payable subtype throws
            // IllegalArgumentException before paymentType is assigned.
            when (payable) {
                is Payee -> {
                    recipient.apply { toPayee = PayeeToDtoMapper().toDto(payable) }
                    // Only Payee recipients set isCrnRequired; for a nominated account the field
                    // keeps the DTO's default.
                    isCrnRequired = payable.isVariableCrnBpayPayee
                }
                is NominatedAccount -> {
                    recipient.apply { toPayee = NominatedAccountDtoMapper().toDto(payable) }
                }
                else -> {
                    throw IllegalArgumentException("Illegal payable type not supported - > " + payable.javaClass.simpleName)
                }
            }
            // The payable supplies the type, which then drives applyCategory and the payee hint.
            paymentType = payable.paymentType
        } else {
            paymentType = "funds_transfer"
        }
        this.recipient = recipient
        id = paymentId ?: generateId()
        timeCreated = timePaymentStarted
        fromAccountId = fromAccount?.id
        fromProductType = fromAccount?.product?.productType
        fromAccountSource = fromAccount?.source
        this.description = description
        isPayingToPreSelected = payable != null
        isPayingFromPreSelected = fromAccount != null
    }.apply {
        applyCategory(this)
    }

    /**
     * Ids are the current epoch time in seconds, as a string from DateTimeUtils.
     */
    fun generateId(): String {
        return DateTimeUtils.nowEpochSeconds()
    }

    /**
     * Sets the apply-all hint for a transfer to an account and prefers the nickname. A null or
     * empty nickname falls back to getAccountDescription. A null toAccount throws ApiException2
     * and leaves the DTO unchanged.
     */
    fun applyAllHintForAccount(paymentTemplateDto: PaymentTemplateDto, toAccount: Account?) {
        if (toAccount == null) {
            throw ApiException2("setApplyAllHintStringForInternalTransfer cannot find toAccount")
        }
        paymentTemplateDto.applyAllHintString = if (toAccount.nickname?.isNotEmpty() == true) {
            "All new transfers made to ${toAccount.nickname}"
        } else {
            "All new transfers made to account ${toAccount.getAccountDescription()}"
        }
    }

    /**
     * Sets or clears the payee hint based on the DTO's paymentType, so the type must be set first.
     * When no case matches, applyAllHintString is set to null and replaces any earlier value.
     */
    fun applyAllHintForPayee(paymentTemplateDto: PaymentTemplateDto, payee: PayeeDto, isFavouritePayeeEnabled: Boolean) {
        with(paymentTemplateDto) {
            var hintString: String? = null
            // The nickname is used only when favourites are enabled and the nickname is non-empty.
            // It replaces the name for npp and funds_transfer but never for BPAY.
            val favouriteName = if (isFavouritePayeeEnabled && payee.nickname?.isEmpty() == false)
                payee.nickname
            else null
            // npp needs a non-empty payIdName; with no favourite name, the hint names that
            // payIdName.
            if (paymentType.equals("npp") && payee.payIdName?.isNotEmpty() == true) {
                hintString = "All new payments made to${SPACE}${favouriteName ?: payee.payIdName}"
            } else if (paymentType.equals("bpay")) {
                // For BPAY a non-empty description wins, otherwise shortName is used; for example,
                // an empty description and shortName "Water" give "All new BPAY payments made to
                // Water". If both are empty, the code falls through and the hint ends up null.
                if ((payee.shortName?.isNotEmpty() == true) || (payee.description?.isNotEmpty() == true)) {
                    val description = payee.shortName
                    hintString = "All new BPAY payments made to${SPACE}${payee.description?.takeIf { it.isNotEmpty() } ?: description}"
                    applyAllHintString = hintString
                    return
                }
            }
            // Reached for every type except a matched BPAY. Only funds_transfer with a non-empty
            // accountName sets a hint here, so an npp hint set above is never overwritten.
            if (paymentType.equals("funds_transfer") && payee.accountName?.isNotEmpty() == true) {
                hintString = "All new payments made to${SPACE}${favouriteName ?: payee.accountName}"
            }
            applyAllHintString = hintString
        }
    }

    // Every payment type other than BPAY is categorised as a transfer
    fun applyCategory(paymentTemplateDto: PaymentTemplateDto) {
        with(paymentTemplateDto) {
            if (paymentType.equals("bpay")) {
                category = "Financial:BPAY Payments"
            } else {
                category = "Financial:Transfers"
            }
        }
    }
}
