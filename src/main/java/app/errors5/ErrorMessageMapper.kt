/*
 * Maps service failures to error codes and to user-facing text from Android string resources, and
 * it can rewrap a failure with a labelled message. getErrorCode and getErrorDescription pull a
 * code and a description out of the throwable, depending on its subtype and, for business
 * failures, on the attached response model. getErrorMessage(Throwable, String?) chains them: it
 * gets the code, looks it up in the code-to-resource table and falls back to the description, a
 * caller default or a generic message. match labels a throwable with its code and is independent
 * of the resource lookup, apart from sharing getErrorCode.
 */
package app.errors5

import android.content.Context
import com.valrevan.service.api.TamServiceErrorHandler
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.CorruptedSessionMacServiceThrowable
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.exception.NetworkMacServiceThrowable
import com.valrevan.service.api.model.error.OAuthErrorResponse
import com.valrevan.service.api.model.error.TamErrorResponse
import com.valrevan.service.api.model.error.TamUnlockMacErrorResponse
import res.R

/**
 * Open so that subclasses can replace getErrorCode, which both match and the throwable-based
 * getErrorMessage call; overriding it changes the result of both.
 */
open class ErrorMessageMapper(
    protected val context: Context
) : TamServiceErrorHandler {

    // Rewraps the throwable with its message prefixed by the failure kind or error code
    override fun match(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {

        // Network and corrupted-session throwables are caught here before any code lookup, so in
        // match they are labelled by kind only and getErrorCode is never consulted for them.
        when {
            macServiceThrowableOld is NetworkMacServiceThrowable -> return MacServiceThrowable(
                macServiceThrowableOld.httpStatusCode,
                macServiceThrowableOld.errorType,
                macServiceThrowableOld.url,
                "Network " + macServiceThrowableOld.message
            )
            macServiceThrowableOld is CorruptedSessionMacServiceThrowable -> return MacServiceThrowable(
                macServiceThrowableOld.httpStatusCode,
                macServiceThrowableOld.errorType,
                macServiceThrowableOld.url,
                "Corrupted " + macServiceThrowableOld.message
            )
        }

        // Reached only for throwables other than network and corrupted-session ones, so in
        // practice a code comes only from a BusinessMacServiceThrowable's response model.
        val errorCode = getErrorCode(macServiceThrowableOld)

        return if (errorCode != null) {
            // A listed code returns early from the whole function; any other code falls out of
            // this when to the "Code not handled" result below. PWD_CHANGE_PIN_AUTH and MAC_LOCKED
            // have messages in getErrorMessage but are not in this list, so match labels them
            // "Code not handled PWD_CHANGE_PIN_AUTH …".
            when (errorCode) {
                "REQ_MAC_VALIDATION_ERR",
                "PWD_EXPIRED_ERR",
                "UI_ERROR_WEAK_PIN_SEQUENTIAL_NUMBERS",
                "REQ_OPERATION_ERR",
                "PWD_CHANGE_AUTH_FAIL",
                "MISMATCH_PIN_ENABLED_ERR",
                "INVALID_TOKEN",
                "PWD_CHANGE_POLICY_FAIL",
                "REQ_OR_INVALID_USR_CRED_ERR",
                "REQ_OR_INVALID_USR_PIN_ENABLED_ERR",
                "REQ_OR_INVALID_USR_PIN_ERR",
                "PIN_ALREADY_SET_USE_RESETORVALIDATE_ERR",
                "REQ_PIN_VALIDATION_ERR",
                "UNKNOWN_STATE_ERR",
                "COMP_CREDS",
                "REQ_INVALID_USR_NEWPIN_ERR",
                "REQ_SET_PIN_OR_VALIDATEMAC_ERR",
                "REG_ERROR_ERR",
                "AUTH_SERVICE_ERR",
                "PWD_CHANGE_MISMATCH",
                "DEVICE_IS_LOCKED_FOR_VERIFICATION_ERR",
                "REQ_DEV_NAME_ERR",
                "REG_USER_MISMATCH",
                "NO_MOBILE_ACCESS_ERR",
                "UI_ERROR_WEAK_PIN_REPEATED_NUMBERS",
                "UI_ERROR_PIN_MISMATCH",
                "ACC_LOCKED_ERR"
                -> return MacServiceThrowable(
                    macServiceThrowableOld.httpStatusCode,
                    macServiceThrowableOld.errorType,
                    macServiceThrowableOld.url,
                    "$errorCode ${macServiceThrowableOld.message}"
                )
            }
            // Unlisted but present code, for example "XYZ" with message "m", gives "Code not
            // handled XYZ m".
            MacServiceThrowable(
                macServiceThrowableOld.httpStatusCode,
                macServiceThrowableOld.errorType,
                macServiceThrowableOld.url,
                "Code not handled $errorCode " + macServiceThrowableOld.message
            )

        } else
            MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            "No code " + macServiceThrowableOld.message
            )
    }

     /**
      * Returns a value for every input: a known code gives its resource string, otherwise the
      * description, otherwise the generic unexpected-error text.
      */
     override fun getErrorMessage(code: String, description: String?): String {
        // Read on every call, even when the chosen entry does not use it; it fills the placeholder
        // in those resources that take the app name, while others take ghcapp_name or general_mac
        // instead.
        val appName = context.getString(R.string.app_name)
         // Unknown codes map to null so that the fallback below can choose between the description
         // and the generic message.
         val errorMessage = when (code) {
             "REQ_MAC_VALIDATION_ERR" -> context.getString(R.string.globalTEMPust_be_validated_with_mac_in_settings)
             "PWD_EXPIRED_ERR" -> context.getString(R.string.globalTEMPpassword_has_expired_use_password_UseReset_app_name_login_screen, appName)
             "UI_ERROR_WEAK_PIN_SEQUENTIAL_NUMBERS" -> context.getString(R.string.generalTEMPchosen_pin_is_too_easy_to_guess_please_try_different_pin)
             "REQ_OPERATION_ERR" -> context.getString(R.string.globalTEMPaccidentally_got_into_the_wrong_place_please_logout_and_login_again, appName)
             "PWD_CHANGE_AUTH_FAIL" -> context.getString(R.string.globalTEMPrestartapp_login_with_password_and_pin, appName)
             "MISMATCH_PIN_ENABLED_ERR" -> context.getString(R.string.generalTEMPpin_login_is_disable_use_old_password, context.getString(R.string.ghcapp_name))
                "INVALID_TOKEN" -> context.getString(R.string.globalTEMPsession_expired_relogin_mac_error, context.getString(R.string.ghcapp_name), appName)
             "PWD_CHANGE_POLICY_FAIL" -> context.getString(R.string.globalTEMPapp_name_logout_reset_password_policy, appName)
             "REQ_OR_INVALID_USR_CRED_ERR" -> context.getString(R.string.globalTEMPapp_name_logout_invalid_credentials, context.getString(R.string.ghcapp_name))
             "REQ_OR_INVALID_USR_PIN_ENABLED_ERR" -> context.getString(R.string.globalTEMPapp_name_logout_invalid_pin, context.getString(R.string.ghcapp_name))
            "REQ_OR_INVALID_USR_PIN_ERR" -> context.getString(R.string.registerTEMPpassword_not_recognised)
            "PIN_ALREADY_SET_USE_RESETORVALIDATE_ERR" -> context.getString(R.string.generalTEMPaccount_already_set_up_to_use_pin_so_try_resetting)
            "REQ_PIN_VALIDATION_ERR" -> context.getString(R.string.registerTEMPmac_pin_not_recognised)
             "UNKNOWN_STATE_ERR" -> context.getString(R.string.globalTEMPapp_name_logout_unknown_state, appName)
             "COMP_CREDS" -> context.getString(R.string.globalTEMPapp_name_logout_duplicate_credentials, appName)
             "REQ_INVALID_USR_NEWPIN_ERR" -> context.getString(R.string.registerTEMPpin_wrong_length)
            "REQ_SET_PIN_OR_VALIDATEMAC_ERR" -> context.getString(R.string.registerTEMPset_pin_or_validate_mac)
            "REG_ERROR_ERR" -> context.getString(R.string.pinrobotTEMPissue_with_account_contact_admin)
             "AUTH_SERVICE_ERR" -> context.getString(R.string.globalTEMPregistration_failed_relogin, appName)
             "PWD_CHANGE_MISMATCH" -> context.getString(R.string.globalTEMPapp_name_passwords_dont_match_login_logout_signon, appName)
             "DEVICE_IS_LOCKED_FOR_VERIFICATION_ERR" -> context.getString(R.string.globalTEMPauth_for_access_is_pending_check_email_then_go_to_appname_forgot_pin, context.getString(R.string.ghcapp_name))
             "REQ_DEV_NAME_ERR" -> context.getString(R.string.globalTEMPdevice_name_required_login_with_details)
             "REG_USER_MISMATCH" -> context.getString(R.string.globalTEMPmismatch_credentials_logout_and_relogin_to_appname, appName)
            "PWD_CHANGE_PIN_AUTH" -> context.getString(R.string.registerTEMPpassword_does_not_match_re_enter)
             "NO_MOBILE_ACCESS_ERR" -> context.getString(R.string.globalTEMPapp_name_not_access_globalTEMPapp_name_feedback_form, appName, context.getString(R.string.no_mobile_access_contact))
             "UI_ERROR_WEAK_PIN_REPEATED_NUMBERS" -> context.getString(R.string.coreTEMPpin_too_simple_please_choose_different_pin)
             "UI_ERROR_PIN_MISMATCH" -> context.getString(R.string.registerTEMPpins_do_not_match)
            "MAC_LOCKED" -> context.getString(R.string.chartTEMPpinissue_account_locked_admin, context.getString(R.string.general_mac))
             "ACC_LOCKED_ERR" -> context.getString(R.string.registerTEMPaccount_locked_str1, context.getString(R.string.general_mac))
             else -> null
         }
         // For example, code "FOO" with description "Server busy" returns "Server busy", and with
         // a null description it returns the generic unexpected-error string.
         return if (errorMessage == null) {
             if (description == null)
                 getDefaultErrorMessage()
             else
                 description
         } else
             errorMessage
    }

     /**
      * Only network throwables, business throwables carrying a TamErrorResponse, and
      * corrupted-session throwables yield a description; everything else gives null.
      */
     fun getErrorDescription(error: Throwable): String? = if (error is NetworkMacServiceThrowable)
        error.description
    else
        if (error is BusinessMacServiceThrowable) {
            // Unlock and OAuth response models give no description here, although getErrorCode
            // does read codes from them.
            when (error.macError) {
                is TamErrorResponse -> (error.macError as TamErrorResponse).errorDescription
                else -> null
            }
        } else
            if (error is CorruptedSessionMacServiceThrowable)
                /**
                 * Corrupted sessions get the same localized text that getErrorMessage uses for
                 * INVALID_TOKEN rather than any text carried by the throwable.
                 */
                context.getString(R.string.globalTEMPsession_expired_relogin_mac_error, context.getString(R.string.ghcapp_name), context.getString(R.string.app_name))
            else
                null

     /**
      * Returns null for every throwable that is neither a network nor a business throwable,
      * including corrupted-session ones.
      */
     open fun getErrorCode(error: Throwable): String? {
        if (error is NetworkMacServiceThrowable)
            return error.errorMessage
        if (error is BusinessMacServiceThrowable) {
            // Each response model keeps its code in a different field; for OAuth responses only
            // the first entry counts, and an empty list gives null.
            when (val macError = error.macError) {
                is TamErrorResponse -> return macError.error
                is TamUnlockMacErrorResponse -> return macError.code
                is OAuthErrorResponse -> return macError.errors.firstOrNull()?.code
            }
        }
        return null
    }

    /**
     * Final fallback shared by both getErrorMessage overloads.
     */
    private fun getDefaultErrorMessage(): String = context.getString(R.string.generalTEMPunexpected_error)

    override fun getErrorMessage(error: Throwable, defaultErrorMessage: String?): String {
        // Code and description are computed separately, so an overriding getErrorCode pairs with
        // the base-class description.
        val errorCode = getErrorCode(error)
        val errorDescription = getErrorDescription(error)
        // Because the string-based overload never returns null, retVal is null only when no code
        // was found.
        val retVal = errorCode?.let { getErrorMessage(it, errorDescription) }
        // A caller default therefore applies only to code-less errors: a business error with code
        // "FOO" and no description gets the generic message, not defaultErrorMessage.
        return retVal ?: defaultErrorMessage ?: getDefaultErrorMessage()
    }
}

/**
 * The general error messages, which PinErrorMessages and MacErrorMessages specialise; the
 * repository module makes them under this name.
 */
typealias GeneralErrorMessages = ErrorMessageMapper
