/*
 * Turns a business service failure carrying pay-ID error codes into one multi-line message for the
 * user, and also answers whether such a failure blocks the action or is a declined payment.
 * lookupMessage copies the codes into a mutable list and lets handleErrorCode strip each of eleven
 * known codes and append its fixed or resource text. It then appends the server's actionDesc for
 * whatever codes are left. Each append helper writes into the shared StringBuilder and ends with a
 * newline, so lines appear in the order of the handleErrorCode calls, not the order of the codes
 * in the response. isBlockingError and isPaymentDeclined only read the codes and keep no state.
 */
package app.errors2

import android.content.Context
import app.res.ids2.TextStyleIds
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.ErrorResponseHelper
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.getErrorCodes

/**
 * This class interprets the error messages and creates the error output in the case where there are multiple action
 * errors.
 */
open class ActionErrorMessages(
        context: Context
) : BaseErrorHandler(context) {

    /**
     * Returns null for any throwable that is not a BusinessMacServiceThrowable, for an empty code
     * list, and when neither a known code nor a matching actionDesc added any text.
     */
    override fun lookupMessage(throwable: Throwable): String? {
        if (throwable is BusinessMacServiceThrowable) {
            // A macError of another response type is read as null, so no codes are found.
            val macError = throwable.macError as? ErrorResponse
            // Copied into a mutable list because handleErrorCode removes each known code it
            // handles, and the leftovers decide what the actionDesc fallback prints.
            val errorList = ErrorResponseHelper().getPayIdErrorCodes(macError).toMutableList()

            if (errorList.isNotEmpty()) {
                val errorBuilder = StringBuilder()

                // Example: codes [accountStop, X1] give the stop text with the contact phone
                // number and leave [X1], and the loop below then adds the actionDesc of every
                // entry coded X1.
                handleErrorCode(errorList, "invalidAuthority") { appendAuthorityError(errorBuilder, this@ActionErrorMessages) }
                handleErrorCode(errorList, "duplicatePayment") { appendDuplicatePayment(errorBuilder) }
                handleErrorCode(errorList, "accountStop") { appendAccountStop(errorBuilder, this@ActionErrorMessages) }
                handleErrorCode(errorList, "cannotReceiveElectronicTransfer") { appendCannotReceiveTransfer(errorBuilder, this@ActionErrorMessages) }
                handleErrorCode(errorList, "invalidBlockReclass") { appendBlockReclass(errorBuilder, this@ActionErrorMessages) }
                handleErrorCode(errorList, "transactionNotProceedFacilityOverLimit") { appendFacilityOverLimit(errorBuilder, this@ActionErrorMessages) }
                handleErrorCode(errorList, "bankOffline") { appendBankOffline(errorBuilder, this@ActionErrorMessages) }
                handleErrorCode(errorList, "nppOffline") { appendNppOffline(errorBuilder, this@ActionErrorMessages) }
                handleErrorCode(errorList, "oppOffline") { appendOppOffline(errorBuilder, this@ActionErrorMessages) }
                handleErrorCode(errorList, "payIdNotFound") { appendPayIdNotFound(errorBuilder, this@ActionErrorMessages) }
                handleErrorCode(errorList, "billerLookupError") { appendBillerLookupError(errorBuilder, this@ActionErrorMessages) }

                // Only codes that none of the handlers took reach this loop; an entry with a null
                // actionDesc adds nothing, and several entries with the same leftover code each
                // add their description.
                if (errorList.isNotEmpty() && macError != null) {
                    macError?.errorList?.forEach { error ->
                        if (errorList.contains(error.code)) {
                            error.actionDesc?.let { description ->
                                errorBuilder.append(description)
                                errorBuilder.append("\n")
                            }
                        }
                    }
                }

                // A non-null result always ends with a newline, since every appended piece does.
                if (errorBuilder.isNotEmpty()) {
                    return errorBuilder.toString()
                }
            }
        }

        return null
    }

    /**
     * remove drops only the first occurrence, so a known code listed twice runs its block once and
     * the second copy stays for the actionDesc fallback.
     */
    private fun handleErrorCode(errorList: MutableList<String>, errorCode: String, block: () -> Unit) {
        if (errorList.contains(errorCode)) {
            errorList.remove(errorCode)
            block()
        }
    }

    /**
     * Each append helper reads its text through the handler passed in, which every call site sets
     * to this instance.
     */
    private fun appendAuthorityError(errorBuilder: StringBuilder, handler: ActionErrorMessages) {
        errorBuilder.append(handler.context.getString(TextStyleIds.invalidAuthority))
        errorBuilder.append("\n")
    }

    private fun appendDuplicatePayment(errorBuilder: StringBuilder) {
        errorBuilder.append("Your payment has already been submitted, please check the account activity screen.")
        errorBuilder.append("\n")
    }

    private fun appendBillerLookupError(errorBuilder: StringBuilder, handler: ActionErrorMessages) {
        errorBuilder.append(handler.context.getString(TextStyleIds.billerLookupActionError))
        errorBuilder.append("\n")
    }

    private fun appendAccountStop(errorBuilder: StringBuilder, handler: ActionErrorMessages) {
        errorBuilder.append("There is a stop on your account preventing this transaction from being processed. Please contact us on ")
        errorBuilder.append(handler.context.resources.getString(TextStyleIds.contactPhoneNumber))
        errorBuilder.append(" for further information.")
        errorBuilder.append("\n")
    }

    private fun appendCannotReceiveTransfer(errorBuilder: StringBuilder, handler: ActionErrorMessages) {
        errorBuilder.append("The destination account cannot receive electronic payments. Please contact us on ")
        errorBuilder.append(handler.context.resources.getString(TextStyleIds.contactPhoneNumber))
        errorBuilder.append(" for further information.")
        errorBuilder.append("\n")
    }

    private fun appendBlockReclass(errorBuilder: StringBuilder, handler: ActionErrorMessages) {
        errorBuilder.append("There is a block on your account preventing this transaction from being processed. Please contact us on ")
        errorBuilder.append(handler.context.resources.getString(TextStyleIds.contactPhoneNumber))
        errorBuilder.append(" for further information.")
        errorBuilder.append("\n")
    }

    private fun appendFacilityOverLimit(errorBuilder: StringBuilder, handler: ActionErrorMessages) {
        errorBuilder.append(handler.context.getString(TextStyleIds.facilityOverLimit))
        errorBuilder.append("\n")
    }

    private fun appendBankOffline(errorBuilder: StringBuilder, handler: ActionErrorMessages) {
        errorBuilder.append(handler.context.getString(TextStyleIds.serviceOffline))
        errorBuilder.append("\n")
    }

    private fun appendNppOffline(errorBuilder: StringBuilder, handler: ActionErrorMessages) {
        errorBuilder.append(handler.context.getString(TextStyleIds.serviceOffline))
        errorBuilder.append("\n")
    }

    private fun appendOppOffline(errorBuilder: StringBuilder, handler: ActionErrorMessages) {
        errorBuilder.append(handler.context.getString(TextStyleIds.serviceOffline))
        errorBuilder.append("\n")
    }

    private fun appendPayIdNotFound(errorBuilder: StringBuilder, handler: ActionErrorMessages) {
        errorBuilder.append(handler.context.getString(TextStyleIds.payIdNotFound))
        errorBuilder.append("\n")
    }

    /**
     * Checks the same pay-ID codes as lookupMessage except transactionNotProceedFacilityOverLimit,
     * which gets a message there but is not counted as blocking here.
     */
    fun isBlockingError(throwable: Throwable): Boolean {
        if (throwable is BusinessMacServiceThrowable) {
            val errorResponse: ErrorResponse? = throwable.macError as? ErrorResponse
            val errorCodes: List<String> = ErrorResponseHelper().getPayIdErrorCodes(errorResponse)
            if (errorCodes.contains("invalidAuthority") ||
                    errorCodes.contains("accountStop") ||
                    errorCodes.contains("cannotReceiveElectronicTransfer") ||
                    errorCodes.contains("invalidBlockReclass") ||
                    errorCodes.contains("duplicatePayment") ||
                    errorCodes.contains("bankOffline") ||
                    errorCodes.contains("nppOffline") ||
                    errorCodes.contains("oppOffline") ||
                    errorCodes.contains("payIdNotFound") ||
                    errorCodes.contains("billerLookupError")) {
                return true
            }
        }

        return false
    }

    /**
     * Reads codes with getErrorCodes on the response rather than the pay-ID helper; a missing or
     * non-ErrorResponse macError gives false.
     */
    fun isPaymentDeclined(throwable: Throwable): Boolean {
        if (throwable is BusinessMacServiceThrowable) {
            val errorResponse: ErrorResponse? = throwable.macError as? ErrorResponse
            val errorCodes: List<String>? = if (errorResponse != null) errorResponse.getErrorCodes() else null
            if (errorCodes != null) {
                if (errorCodes.contains("paymentDeclined")) {
                    return true
                }
            }
        }

        return false
    }

    companion object
}
