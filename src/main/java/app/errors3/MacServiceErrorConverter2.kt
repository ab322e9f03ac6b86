/*
 * Turns an HTTP error response body into a typed MacServiceThrowable, handing its constructor
 * dependencies straight to MacErrorConverter. getThrowableFromError parses the body, gets a kind
 * from the status code and body through getKind, and then picks a throwable by substring checks on
 * the raw JSON in a fixed order of priority. Any exception thrown along the way becomes an
 * UnknownMacServiceThrowable. Both outcomes get the raw body attached through withBody.
 */
package app.errors3

import reactive.BehaviorSubject
import analytics2.Analytics
import com.valrevan.service.api.MacErrorConverter
import com.valrevan.service.api.ZalsaLorResponse
import com.valrevan.service.api.bos.BosErrorResponse
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.ExpiredAccessTokenMacServiceThrowable
import com.valrevan.service.api.exception.HardLockedMacServiceThrowable
import com.valrevan.service.api.exception.InvalidAccessTokenMacServiceThrowable
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.exception.ResendChallengeSoftLockMacServiceThrowable
import com.valrevan.service.api.exception.UnAuthenticatedMacServiceThrowable
import com.valrevan.service.api.exception.UnknownMacServiceThrowable
import com.valrevan.service.api.exception.withBody
import com.valrevan.service.api.model.error.MacError
import serialization2.Serializer

class MacServiceErrorConverter2(
    serializer: Serializer,
    sslException: BehaviorSubject<Boolean>,
    analytics: Analytics
) : MacErrorConverter(
    serializer,
    sslException,
    analytics
) {
    override fun getThrowableFromError(
        errorResponseJson: String,
        httpStatusCode: Int,
        cause: Throwable?,
        url: String?
    ): MacServiceThrowable =
        try {
            // Tries the ZalsaLorResponse shape first and falls back to BosErrorResponse on any
            // failure; if both fail, the outer catch returns UnknownMacServiceThrowable.
            val error = try {
                serializer.deserialize(ZalsaLorResponse::class.java, errorResponseJson)
            } catch (e: Exception) {
                serializer.deserialize(BosErrorResponse::class.java, errorResponseJson)
            }
            // The kind decides the unauthenticated branch and is also stored in
            // BusinessMacServiceThrowable.
            val kind = getKind(httpStatusCode, errorResponseJson)

            when {
                // The checks run on the raw text, so their order sets priority. For example, a
                // body containing both INVALID_CHALLENGE_SOFT_LOCK and INVALID_ACCESS_TOKEN yields
                // the soft-lock throwable.
                errorResponseJson.contains("RESEND_CHALLENGE_SOFT_LOCK") ||
                        errorResponseJson.contains("INVALID_CHALLENGE_SOFT_LOCK") -> {
                    // If the parsed value is not a MacError, the cast throws ClassCastException,
                    // and the outer catch turns it into UnknownMacServiceThrowable.
                    ResendChallengeSoftLockMacServiceThrowable(error as MacError)
                }
                errorResponseJson.contains("INVALID_ACCESS_TOKEN") -> {
                    InvalidAccessTokenMacServiceThrowable()
                }
                errorResponseJson.contains("EXPIRED_ACCESS_TOKEN") -> {
                    ExpiredAccessTokenMacServiceThrowable()
                }
                // This branch is reached only when no soft-lock or token code matched.
                // ACCOUNT_OTP_LOCKED inside an unauthenticated response marks a hard lock.
                kind == "unauthenticated" -> {
                    if (errorResponseJson.contains("ACCOUNT_OTP_LOCKED")) {
                        HardLockedMacServiceThrowable()
                    } else {
                        UnAuthenticatedMacServiceThrowable()
                    }
                }
                else -> {
                    // Fallback for any other error. A null url is stored as an empty string, and
                    // the incoming cause is kept.
                    BusinessMacServiceThrowable(
                        error as MacError,
                        httpStatusCode,
                        kind,
                        url.orEmpty(),
                        cause
                    )
                }
            }
        } catch (e: Exception) {
            // Here the caught exception, not the cause parameter, becomes the cause.
            UnknownMacServiceThrowable(
                httpStatusCode,
                getKind(httpStatusCode, errorResponseJson),
                url.orEmpty(),
                e
            )
        }.withBody(errorResponseJson)

    companion object
}
