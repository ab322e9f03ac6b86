/*
 * Turns an error response body into a MacServiceThrowable by trying three JSON shapes, one after
 * another, against the same raw text. It starts from an UnknownMacServiceThrowable. Each parse
 * that succeeds replaces the current result, and for the second and third shapes this also needs
 * their key field to be non-null, so the last shape that matches wins. A body recognized as a
 * corrupted session returns early and skips the later shapes. Parse failures are logged and
 * swallowed, and the raw body is attached to whatever is returned.
 */
package com.valrevan.service.api

import Gu.a_2
import analytics2.Analytics
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.CorruptedSessionMacServiceThrowable
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.exception.UnknownMacServiceThrowable
import com.valrevan.service.api.exception.withBody
import com.valrevan.service.api.model.error.TamErrorResponse
import com.valrevan.service.api.model.error.TamRecoverErrorResponse
import com.valrevan.service.api.model.error.TamUnlockMacErrorResponse
import serialization2.Serializer

class TamErrorConverter(serializer: Serializer, sslException: a_2<Boolean>, analytics: Analytics)
    : MacErrorConverter(serializer, sslException, analytics) {

    companion object {
        /**
         * Session-corruption markers: the first two are looked for inside the error description,
         * the third inside the error field.
         */
        const val SESSION_CORRUPTED = "FBTOAU211E"
        const val SESSION_CORRUPTED_2 = "FBTOAU202E"
        const val SESSION_CORRUPTED_ERROR = "invalid_token"

        const val TAM_ERROR_ACC_LOCKED_ERR = "ACC_LOCKED_ERR"
        const val TAM_ERROR_REQ_OR_INVALID_USR_CRED_ERR = "REQ_OR_INVALID_USR_CRED_ERR"
        const val TAM_ERROR_PWD_EXPIRED_ERR = "PWD_EXPIRED_ERR"
        const val TAM_ERROR_COMP_CREDS = "COMP_CREDS"
        const val TAM_ERROR_PWD_CHANGE_POLICY_FAIL = "PWD_CHANGE_POLICY_FAIL"
        const val TAM_ERROR_PWD_CHANGE_PIN_AUTH = "PWD_CHANGE_PIN_AUTH"
        const val TAM_ERROR_LOCKED_ACCOUNT_BUSINESS = "MAC_LOCKED"

        /**
         * Matches by substring on the message, so any MacServiceThrowable whose message merely
         * contains ACC_LOCKED_ERR counts.
         */
        fun isAccountLocked(e: Throwable): Boolean {
            return isContainsError(e, TAM_ERROR_ACC_LOCKED_ERR)
        }

        fun requiresNewPasswordToBeEntered(e: Throwable): Boolean {
            return isContainsError(e, TAM_ERROR_PWD_CHANGE_PIN_AUTH)
        }

        /**
         * A throwable that is not a MacServiceThrowable gives false, and so does a null message.
         */
        private fun isContainsError(e: Throwable, errorCode: String): Boolean {
            return e is MacServiceThrowable
                    && e.message?.contains(errorCode) ?: false
        }
    }

    override fun getThrowableFromError(errorResponseJson: String, httpStatusCode: Int, cause: Throwable?, url: String?): MacServiceThrowable {
        // Fallback result, kept when no shape parses or the parsed shapes lack their key field.
        var macServiceThrowable: MacServiceThrowable = UnknownMacServiceThrowable(httpStatusCode, getKind(httpStatusCode,errorResponseJson) , "")

        try {
            // 1st attempt, try parsing error body as a TamErrorResponse
            val response = serializer.deserialize(TamErrorResponse::class.java, errorResponseJson)
            val kind = getKind(httpStatusCode,errorResponseJson)
            // The placeholders contain none of the session codes below, so a missing field
            // never marks the session as corrupted.
            val errorDescription = response.errorDescription ?: "no_error_description"
            val error = response.error ?: "no_error"

            // The TAM errors below mean a corrupted session.
            if ((kind == "unauthenticated" || kind == "client error") && (
                        (errorDescription.contains(SESSION_CORRUPTED) || errorDescription.contains(SESSION_CORRUPTED_2))
                                || error.contains(SESSION_CORRUPTED_ERROR))
            ) {
                // Returning here means the recover and unlock shapes are never tried for this
                // body.
                return CorruptedSessionMacServiceThrowable(httpStatusCode, null, url).withBody(errorResponseJson)
            }

            macServiceThrowable = BusinessMacServiceThrowable(response, httpStatusCode, kind, url ?: "", cause)
        } catch (e: Exception) {
            Xx.a_2.a.f(e, "Failed to extract TamErrorResponse [url:$url]")
        }

        try {
            // 2nd attempt, try parsing error body as a TamRecoverErrorResponse

            val tamRecoverErrorResponse = serializer.deserialize(TamRecoverErrorResponse::class.java, errorResponseJson)
                    .let { parsedTamRecoverErrorResponse ->
                        when (parsedTamRecoverErrorResponse.error) {
                            // A null error field is taken to mean the body is not in this shape,
                            // so the first attempt's result stays.
                            null -> null
                            else -> parsedTamRecoverErrorResponse
                        }
                    }
            tamRecoverErrorResponse?.let { recoverErrorResponse ->
                macServiceThrowable = BusinessMacServiceThrowable(
                        recoverErrorResponse,
                        httpStatusCode,
                        getKind(httpStatusCode,errorResponseJson),
                        url ?: "", cause)
            }
        } catch (e: Exception) {
            Xx.a_2.a.f(e, "Failed to extract TamErrorResponse")
        }

        try {
            // 3rd attempt, try parsing error body as a TamUnlockMacErrorResponse

            val tamUnlockMacErrorResponse = serializer.deserialize(TamUnlockMacErrorResponse::class.java, errorResponseJson)
                    .let { parsedTamUnlockMacErrorResponse ->
                        when (parsedTamUnlockMacErrorResponse.code) {
                            null -> null
                            else -> parsedTamUnlockMacErrorResponse
                        }
                    }
            tamUnlockMacErrorResponse?.let { unlockMacErrorResponse ->
                macServiceThrowable = BusinessMacServiceThrowable(
                        unlockMacErrorResponse,
                        httpStatusCode,
                        getKind(httpStatusCode,errorResponseJson),
                        url ?: "", cause)
            }
        } catch (e: Exception) {
            Xx.a_2.a.f(e, "Failed to extract TamErrorResponse [url:$url]")
        }
        // withBody attaches the raw JSON to the chosen result, whichever attempt produced it.
        return macServiceThrowable.withBody(errorResponseJson)
    }
}
