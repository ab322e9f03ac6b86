/*
 * Maps pay-ID service failures to a single user message, falling back to a generic pay-ID text,
 * and offers two checks on the same codes. lookupMessage and isKnownPayIdError test the same five
 * codes and the "too many request" error type, so the check is true exactly for the cases where
 * lookupMessage picks a specific text.
 */
package app.errors2

import android.content.Context
import app.res.ids2.TextStyleIds
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.exception.BusinessMacServiceThrowable

/**
 * context!! throws a NullPointerException when null is passed.
 */
open class PayIdErrorHandler(context: Context?) : BaseErrorHandler(context!!) {

    override fun lookupMessage(throwable: Throwable): String? {
        var errorMessage = context.getString(TextStyleIds.payIdGenericError)

        if (throwable is BusinessMacServiceThrowable) {
            val errorCodes = errorResponseHelper.getPayIdErrorCodes(throwable.macError as? ErrorResponse)
            // The first matching branch wins: codes holding both requestedDataNotFound and
            // payeeAlreadyExist give the requestedDataNotFound text.
            errorMessage = when {
                errorCodes.contains("billerLookupError") -> context.getString(TextStyleIds.billerLookupError)
                errorCodes.contains("requestedDataNotFound") -> context.getString(TextStyleIds.requestedDataNotFound)
                errorCodes.contains("invalidPayeeCRN") -> context.getString(TextStyleIds.invalidPayeeCrn)
                errorCodes.contains("payeeAlreadyExist") -> context.getString(TextStyleIds.payeeAlreadyExists)
                errorCodes.contains("oppOffline") || throwable.errorType == "too many request" -> context.getString(TextStyleIds.payIdServiceUnavailable)
                else -> errorMessage
            }
        }

        return errorMessage
    }

    fun isKnownPayIdError(throwable: Throwable): Boolean {
        // The return inside let leaves the function directly, while a throwable of another type
        // short-circuits the && and gives false.
        return (throwable is BusinessMacServiceThrowable && errorResponseHelper.getPayIdErrorCodes(throwable.macError as? ErrorResponse).let {
            return it.contains("billerLookupError") ||
                    it.contains("requestedDataNotFound") ||
                    it.contains("invalidPayeeCRN") ||
                    it.contains("payeeAlreadyExist") ||
                    it.contains("oppOffline") ||
                    (throwable.errorType == "too many request")
        })
    }

    fun isInvalidNickname(throwable: Throwable): Boolean {
        return (throwable is BusinessMacServiceThrowable && errorResponseHelper.getPayIdErrorCodes(throwable.macError as? ErrorResponse).let {
            return it.contains("kickback_invalidNickname")
        })
    }
}
