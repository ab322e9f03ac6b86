/*
 * Replaces the inherited message with a no-policy text when a business failure's action codes
 * include account.getSuperInsuranceCover; every other case keeps what the parent returns.
 */
package app.errors2

import android.content.Context
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.ErrorResponseHelper
import com.valrevan.service.api.exception.BusinessMacServiceThrowable

class PolicyErrorMessages(
        context: Context
) : DefaultErrorHandler(context) {

    override fun lookupMessage(throwable: Throwable): String? {
        var errorMessage = super.lookupMessage(throwable)

        if (throwable is BusinessMacServiceThrowable) {
            // Safe cast: a business error with a null or non-ErrorResponse macError keeps the
            // default message.
            val errorResponse = throwable.macError as? ErrorResponse ?: return errorMessage
            // Action codes are read here, not the plain error codes the other handlers match
            // against.
            val errorCodes: List<String> = ErrorResponseHelper().getErrorActionCodes(errorResponse)
            if (errorCodes.contains("account.getSuperInsuranceCover")) {
                errorMessage = "No policy found for this account."
            }
        }

        return errorMessage
    }

    companion object
}
