/*
 * Maps an MFA service error body to a MacServiceThrowable. The body is parsed as ErrorResponse,
 * and getMfaPayloadNewErrorObject then looks for an error in the newer payload layout. When it
 * finds one, mfaPayloadError is rebuilt to hold the old errors plus that one. The kind from
 * getKind then picks a hard-locked, unauthenticated or business throwable carrying the merged
 * error, and any Exception gives an unknown throwable; the raw body is attached to the result.
 */
package serviceerror

import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.MFAPayloadErrorResponse
import com.valrevan.service.api.MFAPayloadErrorResponseWrapper
import com.valrevan.service.api.MacErrorConverter
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.HardLockedMacServiceThrowable
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.exception.UnAuthenticatedMacServiceThrowable
import com.valrevan.service.api.exception.UnknownMacServiceThrowable
import com.valrevan.service.api.exception.withBody
import com.valrevan.service.api.getMfaPayloadNewErrorObject
import analytics2.Analytics
import serialization2.Serializer

class MfaErrorConverter(
    serializer: Serializer,
    sslException: Gu.a_2<Boolean>,
    analytics: Analytics
) : MacErrorConverter(serializer, sslException, analytics) {

    override fun getThrowableFromError(
        errorResponseJson: String,
        httpStatusCode: Int,
        cause: Throwable?,
        url: String?
    ): MacServiceThrowable {

        return try {

            val error = serializer.deserialize(ErrorResponse::class.java, errorResponseJson)

            // The same raw JSON is read a second time; a null result leaves the parsed error as it
            // was.
            val payloadNewErrorObject = getMfaPayloadNewErrorObject(serializer, errorResponseJson)

            // Append the new-format MFA error to the existing payload errors
            if (payloadNewErrorObject != null) {
                // With no existing payload error the list starts empty. For example, two old
                // errors plus the new one give a three-item list, with the old errors first.
                val currentErrors = error.mfaPayloadError?.errorList().orEmpty()

                // mfaPayloadError is reassigned to a new wrapper around the combined list rather
                // than edited in place.
                error.mfaPayloadError =
                    MFAPayloadErrorResponseWrapper(MFAPayloadErrorResponse(currentErrors + listOf(payloadNewErrorObject)))
            }

            val kind = getKind(httpStatusCode, errorResponseJson)

            val macThrowable = if (kind === "unauthenticated") {
                if (errorResponseJson.contains("ACCOUNT_OTP_LOCKED")) {
                    HardLockedMacServiceThrowable()
                } else {
                    UnAuthenticatedMacServiceThrowable()
                }
            } else {
                BusinessMacServiceThrowable(error, httpStatusCode, kind, url.orEmpty(), cause)
            }

            macThrowable
        } catch (e: Exception) {

            // This also catches failures from the payload merge above; the caught exception
            // becomes the cause in place of the original one.
            UnknownMacServiceThrowable(httpStatusCode, getKind(httpStatusCode, errorResponseJson), url.orEmpty(), e)
        }.withBody(errorResponseJson)
    }
}
