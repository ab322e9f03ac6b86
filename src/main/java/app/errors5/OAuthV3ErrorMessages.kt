/*
 * Replaces three PIN and device-lock error messages with OAuth v3 wording, but only when the flag
 * passed at construction is true. Otherwise, and for any other code, the parent mapper's message
 * is returned.
 */
package app.errors5

import android.content.Context
import app.res.ids2.TextStyleIds

class OAuthV3ErrorMessages(context: Context, private val isOAuthV3Enabled: Boolean) :
    ErrorMessageMapper(context) {

    /**
     * Codes are matched exactly, and with the flag false every code goes to the parent mapper.
     */
    override fun getErrorMessage(code: String, description: String?): String = when {
        code == "REQ_OR_INVALID_USR_PIN_ENABLED_ERR" && isOAuthV3Enabled ->
            context.getString(TextStyleIds.invalid_pin_error_oauth_v3)
        code == "DEVICE_IS_LOCKED_FOR_VERIFICATION_ERR" && isOAuthV3Enabled ->
            context.getString(TextStyleIds.device_locked_for_verification_error)
        code == "MISMATCH_PIN_ENABLED_ERR" && isOAuthV3Enabled -> context.getString(
            TextStyleIds.mismatch_pin_error, context.getString(
                TextStyleIds.login_help_detail
            )
        )
        else -> super.getErrorMessage(code, description)
    }
}
