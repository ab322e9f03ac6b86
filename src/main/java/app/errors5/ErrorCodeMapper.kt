/*
 * Pulls a service error code out of a throwable and maps the codes it knows to fixed error copy.
 * getErrorCode reads the throwable's MAC error payload according to its response type, and falls
 * back to the parent mapper when no code is found. toErrorCopy builds on getErrorCode and matches
 * the code exactly and case-sensitively against grouped lists of codes.
 */
package app.errors5

import android.content.Context
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.model.error.TamRecoverErrorResponse
import com.valrevan.service.api.model.error.TamUnlockMacErrorResponse

class ErrorCodeMapper(context: Context) : ErrorMessageMapper(context) {

    override fun getErrorCode(throwable: Throwable): String? {
        var errorCode: String? = null

        if (throwable is BusinessMacServiceThrowable) {

            // Only the three listed response types yield a code, and any other payload leaves
            // errorCode null.
            when (val errorResponse = throwable.macError) {
                is TamRecoverErrorResponse -> {
                    errorCode = errorResponse.error?.code
                }
                is TamUnlockMacErrorResponse -> {
                    errorCode = errorResponse.code
                }
                is ErrorResponse -> {
                    // Only the first entry of the error list is used, so an empty or null list
                    // gives null.
                    errorCode = errorResponse.errorList?.firstOrNull()?.code
                }
            }
        }

        return errorCode ?: super.getErrorCode(throwable)
    }

    fun toErrorCopy(throwable: Throwable): ErrorCopy? {
        val errorCode = getErrorCode(throwable) ?: return null
        // For example, "IAM10006" gives INVALID_TOKEN, while "iam10006" or an unlisted code gives
        // null.
        return when (errorCode) {
            "resource_not_found", "NOT_FOUND", "IAM10002", "900012" -> ErrorCopy.INVALID_DETAILS
            "invalid_otp_code", "IAM10006" -> ErrorCopy.INVALID_TOKEN
            "expired_otp_code", "AUTH_SERVICE_ERR", "IAM10004", "IAM10005" -> ErrorCopy.SESSION_TIME_OUT
            "ACCOUNT_LOCKED",
            "self_service_rejected_account_locked",
            "IAM10011",
            "account_otp_locked" -> ErrorCopy.ACCOUNT_BLOCKED
            "password-in-history", "PASSWORD_IN_HISTORY",
            "tamUpdatePassphraseError", "IAM10007" -> ErrorCopy.PASSPHRASE_USED_PAST_6_TIMES
            "COMMON" -> ErrorCopy.PASSPHRASE_COMMON
            "900013" -> ErrorCopy.MULTIPLE_MACS
            "IAM10003" -> ErrorCopy.CAN_NOT_SEND_SMS
            else -> null
        }
    }
}
