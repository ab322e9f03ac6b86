/*
 * Turns failed service calls into user-facing text. When a throwable is a
 * BusinessMacServiceThrowable whose macError is an MboDto, its error codes are read and matched
 * against a fixed code-to-message table. lookupMessage, the base handler's hook, goes through
 * getThrowableMessage, which picks the first error whose code has a table entry and resolves it
 * with getErrorMessage2. That lookup fills the support label from PhoneInfoProvider into the
 * generic technical-difficulties text. getErrorCodes gives callers the raw codes, and
 * isAmountError tells whether a code is one of two amount-range codes.
 */
package app.mbo

import android.content.Context
import app.errors2.BaseErrorHandler
import app.phone.PhoneInfoProvider
import au.com.valrevan.mbo.service.api.MboDto
import com.valrevan.service.api.exception.BusinessMacServiceThrowable

/**
 * supportRepository is used only to fill the %s placeholder of the technical-difficulties message.
 */
class ErrorMessageMapper(
    context: Context,
    private val supportRepository: PhoneInfoProvider
) : BaseErrorHandler(context) {

    /**
     * Every throwable is resolved through the code table; anything that is not an MboDto business
     * error, or has no mapped code, gives null.
     */
    override fun lookupMessage(throwable: Throwable): String? {
        return getThrowableMessage(throwable)
    }

    /**
     * Returns each non-null code of the errors in their order, whether or not the table knows it,
     * so unmapped codes are kept here; any other throwable gives an empty list.
     */
    fun getErrorCodes(throwable: Throwable): List<String> {
        // The is-check already guarantees the cast, so the as? and the empty-list fallback only
        // come into play when allErrors is null, and mapNotNull drops errors that have no code.
        return if (throwable is BusinessMacServiceThrowable && throwable.macError is MboDto) {
            (throwable.macError as? MboDto)?.allErrors?.mapNotNull { it ->
                it.code
            }
                ?: emptyList<String>()
        } else {
            return emptyList<String>()
        }
    }

    /**
     * Looks a code up in ERROR_MESSAGES; a null or unknown code gives null, and a mapped code
     * gives its text, formatted when needed.
     */
    fun getErrorMessage2(errorCode: String?): String? {
        val message = ERROR_MESSAGES.get(errorCode)
        // Compares by content with the shared technical-difficulties text, the only table text
        // with %s, so only it is formatted; for example BB-006 or invalid.amount comes back with
        // the support label where %s was, while PPD210 is returned as it stands.
        if (message == "Due to technical difficulties, we are unable to complete your request at this time. Please try again later or if the problem continues, contact Client Support on %s.") {
            return String.format(message, supportRepository.getSupportLabel())
        }
        return message
    }

    /**
     * Searches the errors in order for the first whose code maps to a message and skips unmapped
     * ones, so errors with codes XYZ then OPH440 yield the text for OPH440, Start date can't be in
     * the past; no mapped code, or any other kind of throwable, gives null.
     */
    fun getThrowableMessage(throwable: Throwable): String? {
        if (throwable is BusinessMacServiceThrowable) {
            val macError = throwable.macError
            if (macError is MboDto) {
                val first =
                    macError.allErrors.find { error -> getErrorMessage2(error.code) != null }
                return if (first == null) {
                    null
                } else {
                    // BB-005 has a table entry only so that it can be selected by the search
                    // above; once chosen, the server's own message is returned instead of the
                    // table's Invalid payment details text.
                    if (first.code == "BB-005") {
                        first.message
                    } else {
                        getErrorMessage2(first.code)
                    }
                }
            }
        }
        return null
    }

    companion object {
        /**
         * Keys are matched exactly, case included, and mix three naming styles; several codes
         * share one text, and every entry with %s uses the identical technical-difficulties
         * string, which getErrorMessage2 depends on because it compares message text, not codes.
         */
        private val ERROR_MESSAGES =
            mapOf(
                "PPD210" to "Date can't fall on a weekend.",
                "PPD220" to "Date can't fall on a public holiday.",
                "PPD230" to
                    "Start or end date too far in the future.",
                "PPD240" to "The date can't be in the past.",
                "PPD400" to
                    "Technical issue found. Please contact Example Bank.",
                "PPD430" to
                    "Technical issue found. Please contact Example Bank.",
                "PPD410" to
                    "Technical issue found. Please contact Example Bank.",
                "OPH440" to "Start date can't be in the past.",
                "OPH441" to "End date can't be in the past.",
                "OPH442" to
                    "The start date needs to be less than one year from today.",
                "OPH443" to
                    "The end date needs to be less than five years from today.",
                "OPH444" to "Start date does not match the frequency.",
                "OPH445" to "End date does not match the frequency.",
                "OPH446" to
                    "Invalid frequency options for selected frequency.",
                "OPH400" to
                    "Technical issue found. Please contact Example Bank.",
                "OPH448" to "End date needs to be after start date.",
                "BB-003" to "Account is not transactable",
                "BB-005" to "Invalid payment details",
                "BB-006" to
                    "Due to technical difficulties, we are unable to complete your request at this time. Please try again later or if the problem continues, contact Client Support on %s.",
                "BB-008" to
                    "The payment amount you entered is outside the allowed range for this type of payment.",
                "billerCodeRequired" to "Biller code is required",
                "crnRequired" to "CRN is required",
                "paymentDateRequired" to "Payment Date is required",
                "paymentAmountRequired" to "Payment Amount is required",
                "paymentMethodRequired" to "Payment Method is required",
                "entryMethodRequired" to "Entry Method is required",
                "paymentAmountFormatIncorrect" to
                    "Invalid payment amount format",
                "paymentAmountIncorrect" to "Payment Amount is incorrect",
                "paymentMethodLengthIncorrect" to
                    "Payment method is invalid",
                "entryMethodLengthIncorrect" to "Enter method is invalid",
                "billerCodeNotFound" to "Biller code is not a valid biller",
                "invalidEntryMethod" to "Nominated entry method is invalid",
                "paymentAmountInvalid" to
                    "The payment amount you entered is outside the allowed range for this type of payment.",
                "invalidPaymentMethod" to
                    "The biller does not accept payments from this type of account. Please contact your biller to make alternate arrangements for payment.",
                "INVALID_CRN" to "Valid Customer Reference Number is required.",
                "INCORRECT_PAYMENT_DATE" to
                    "Please enter a date no later than the due date shown on the bill. If the due date has passed, contact your biller.",
                "INCORRECT_PAYMENT_AMOUNT" to
                    "The payment amount you entered is outside the allowed range for this type of payment.",
                "insufficient.authority" to
                    "Unable to process the payment request as the list of approvers have insufficient permissions to complete the request.",
                "remote.authorisation.failure" to
                    "Due to technical difficulties, we are unable to complete your request at this time. Please try again later or if the problem continues, contact Client Support on %s.",
                "invalid.request" to
                    "Due to technical difficulties, we are unable to complete your request at this time. Please try again later or if the problem continues, contact Client Support on %s.",
                "invalid.account" to
                    "Due to technical difficulties, we are unable to complete your request at this time. Please try again later or if the problem continues, contact Client Support on %s.",
                "invalid.amount" to
                    "Due to technical difficulties, we are unable to complete your request at this time. Please try again later or if the problem continues, contact Client Support on %s.",
                "invalid.currency" to
                    "Due to technical difficulties, we are unable to complete your request at this time. Please try again later or if the problem continues, contact Client Support on %s.",
                "invalid.payee" to
                    "Due to technical difficulties, we are unable to complete your request at this time. Please try again later or if the problem continues, contact Client Support on %s.",
                "missing.required.field" to
                    "Due to technical difficulties, we are unable to complete your request at this time. Please try again later or if the problem continues, contact Client Support on %s.",
                "invalid.format" to
                    "Due to technical difficulties, we are unable to complete your request at this time. Please try again later or if the problem continues, contact Client Support on %s.",
                "business.rule.violation" to
                    "Due to technical difficulties, we are unable to complete your request at this time. Please try again later or if the problem continues, contact Client Support on %s.",
                "payment.limit.exceeded" to
                    "Due to technical difficulties, we are unable to complete your request at this time. Please try again later or if the problem continues, contact Client Support on %s."
            )

        /**
         * Extension on String, callable where the companion is in scope; true only for
         * paymentAmountInvalid and INCORRECT_PAYMENT_AMOUNT, so other amount-related codes such as
         * BB-008 or paymentAmountIncorrect give false.
         */
        fun String.isAmountError() =
            this in
                    listOf(
                        "paymentAmountInvalid",
                        "INCORRECT_PAYMENT_AMOUNT"
                    )
    }
}
