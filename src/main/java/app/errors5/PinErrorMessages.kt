/*
 * Maps PIN setup and login error codes to localised messages. All five PIN rejection codes share
 * one not-accepted message, and unknown codes go to the parent mapper.
 */
package app.errors5

import android.content.Context
import app.res.ids2.TextStyleIds

class PinErrorMessages(context: Context) : ErrorMessageMapper(context) {

    /**
     * Codes are matched exactly and case-sensitively. The no-mobile-access message takes the
     * support number before the support name as its format arguments.
     */
    override fun getErrorMessage(code: String, description: String?): String = when (code) {
        "MISMATCH_PIN_ENABLED_ERR",
        "REQ_OR_INVALID_USR_PIN_ENABLED_ERR",
        "UI_ERROR_WEAK_PIN_SEQUENTIAL_NUMBERS",
        "UI_ERROR_WEAK_PIN_REPEATED_NUMBERS",
        "UI_ERROR_PIN_MISMATCH" ->
            context.getString(TextStyleIds.pin_not_accepted_error)
        "NO_MOBILE_ACCESS_ERR" -> context.getString(
            TextStyleIds.no_mobile_access_error, context.getString(
                TextStyleIds.support_contact_number
            ), context.getString(
                TextStyleIds.support_contact_name
            )
        )
        "REQ_OR_INVALID_USR_CRED_ERR" ->
            context.getString(TextStyleIds.pin_invalid_credentials_error)
        else -> super.getErrorMessage(code, description)
    }
}
