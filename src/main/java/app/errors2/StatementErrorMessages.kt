/*
 * Gives statement requests a no-transactions message when the error codes contain
 * statement.no.transactions, and otherwise keeps the parent's message.
 */
package app.errors2

import android.content.Context
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.ErrorResponseHelper
import com.valrevan.service.api.exception.BusinessMacServiceThrowable

class StatementErrorMessages(context: Context) : DefaultErrorHandler(context) {

    override fun lookupMessage(throwable: Throwable): String? {
        // Kept unless the statement code below matches.
        var errorMessage = super.lookupMessage(throwable)
        if (throwable is BusinessMacServiceThrowable) {
            val errorResponse = throwable.macError as? ErrorResponse
            val errorCodes: List<String> = ErrorResponseHelper().getErrorCodes(errorResponse)
            if (!errorCodes.isEmpty()) {
                if (errorCodes.contains("statement.no.transactions")) {
                    errorMessage = "No transactions have been found for the month selected."
                }
            }
        }
        return errorMessage
    }

    companion object {}

    /**
     * Supplies a fixed text in place of the inherited default error message.
     */
    override fun getDefaultErrorMessage() = "Oh no, an error has occurred"
}
