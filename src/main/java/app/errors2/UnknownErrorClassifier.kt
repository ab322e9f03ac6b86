/*
 * Sorts unknown service failures into one of three status strings by searching the raw response
 * body, ignoring case. Both message overloads return an empty string, so no message text comes
 * from this handler.
 */
package app.errors2

import com.valrevan.service.api.ServiceErrorHandler
import com.valrevan.service.api.exception.UnknownMacServiceThrowable

class UnknownErrorClassifier : ServiceErrorHandler {
    fun classifyError(throwable: Throwable): String {
        if (throwable is UnknownMacServiceThrowable) {
            // CRED_LOCKED is checked first, so a body holding both markers yields CRED_LOCKED. A
            // null body, a body with neither marker, or any other throwable type yields
            // ERROR_CODE_UPDATE_FAILED.
            if (throwable.body?.contains("CRED_LOCKED", true) == true) {
                return "CRED_LOCKED"
            } else {
                if (throwable.body?.contains("MAC_LOCKED", true) == true) {
                    return "MAC_LOCKED"
                } else {
                    return "ERROR_CODE_UPDATE_FAILED"
                }
            }
        }
        return "ERROR_CODE_UPDATE_FAILED"

    }

    override fun getErrorMessage(throwable: Throwable, defaultErrorMessage: String?): String {
        return ""
    }

    override fun getErrorMessage(code: String, description: String?): String {
        return ""
    }

    companion object
}
