/*
 * Recognises MAC login, lock, PIN and credential errors by code and turns them into localised
 * messages. The is-checks compare the code from getErrorCode case-insensitively. getErrorMessage
 * matches codes exactly and falls back to the parent mapper for any other code. Each instance
 * keeps its own count of credential errors, so the wording for repeated bad credentials depends on
 * how many times this instance has built that message.
 */
package app.errors5

import android.content.Context
import app.res.ids2.TextStyleIds

class MacErrorMessages(
    context: Context,
    private val showPhoneNumberMessage: Boolean
) : ErrorMessageMapper(context) {

    /**
     * Counts every REQ_OR_INVALID_USR_CRED_ERR message this instance builds, and nothing in this
     * class ever resets it.
     */
    private var credentialErrorCount: Int = 0

    // True when the error code of this throwable equals any of the given codes, ignoring case
    private fun Throwable.hasAnyErrorCode(vararg codes: String): Boolean {
        // A null code matches none of the given codes, so the check returns false.
        val errorCode = getErrorCode(this)
        for (code in codes) {
            if (errorCode.equals(code, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    fun isMacLoginLocked(throwable: Throwable): Boolean {
        return throwable.hasAnyErrorCode(
            "MAC_LOGIN_LOCKED"
        )
    }

    fun isMacLocked(throwable: Throwable): Boolean {
        return throwable.hasAnyErrorCode(
            "MAC_LOCKED"
        )
    }

    fun isMacLockedFraud(throwable: Throwable): Boolean {
        return throwable.hasAnyErrorCode(
            "MAC_LOCKED_FRAUD"
        )
    }

    fun isPinError(throwable: Throwable): Boolean {
        return throwable.hasAnyErrorCode(
            "REQ_OR_INVALID_USR_PIN_ENABLED_ERR",
            "REQ_OR_INVALID_USR_PIN_ERR"
        )
    }

    fun isCredentialError(throwable: Throwable): Boolean {
        return throwable.hasAnyErrorCode(
            "REQ_OR_INVALID_USR_CRED_ERR"
        )
    }

    override fun getErrorMessage(code: String, description: String?): String {
        return when (code) {
            "MAC_LOCKED_FRAUD" ->
                context.getString(
                    TextStyleIds.mac_locked_fraud_error,
                    context.getString(TextStyleIds.mac_locked_fraud_error_detail)
                )
            "REQ_OR_INVALID_USR_CRED_ERR" -> {
                // The count is raised before the check. The first call gives the help-detail
                // message. The second and later calls give the contact message only when
                // showPhoneNumberMessage is true.
                credentialErrorCount++
                if (showPhoneNumberMessage && credentialErrorCount > 1) context.getString(
                    TextStyleIds.invalid_credentials_error_with_contact,
                    context.getString(TextStyleIds.support_contact_name),
                    context.getString(TextStyleIds.support_contact_number)
                )
                else context.getString(
                    TextStyleIds.invalid_credentials_error,
                    context.getString(TextStyleIds.login_help_detail)
                )
            }
            "REQ_OR_INVALID_USR_PIN_ENABLED_ERR",
            "REQ_OR_INVALID_USR_PIN_ERR" ->
                context.getString(TextStyleIds.invalid_pin_error)
            else -> super.getErrorMessage(code, description)
        }
    }
}
