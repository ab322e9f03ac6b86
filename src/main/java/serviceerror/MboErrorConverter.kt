/*
 * Maps an MboErrorResponse body to a MacServiceThrowable: hard-locked or unauthenticated for the
 * unauthenticated kind, business for other kinds, and unknown on failure, with the raw body
 * attached.
 */
package serviceerror

import au.com.valrevan.mbo.service.api.MboErrorResponse
import com.valrevan.service.api.MacErrorConverter
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.HardLockedMacServiceThrowable
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.exception.UnAuthenticatedMacServiceThrowable
import com.valrevan.service.api.exception.UnknownMacServiceThrowable
import com.valrevan.service.api.exception.withBody
import analytics2.Analytics
import serialization2.Serializer

class MboErrorConverter(
    serializer: Serializer,
    sslException: Gu.a_2<Boolean>,
    analytics: Analytics
) : MacErrorConverter(serializer, sslException, analytics) {

    override fun getThrowableFromError(errorResponseJson: String, httpStatusCode: Int, cause: Throwable?, url: String?): MacServiceThrowable {
        return try {
            // If this parse throws, classification is skipped and the catch branch builds the
            // result instead.
            val error = serializer.deserialize(MboErrorResponse::class.java, errorResponseJson)

            val kind = getKind(httpStatusCode, errorResponseJson)

            val macThrowable = if (kind === "unauthenticated") {
                if (errorResponseJson.contains("ACCOUNT_OTP_LOCKED")) {
                    HardLockedMacServiceThrowable()
                } else {
                    UnAuthenticatedMacServiceThrowable()
                }
            } else {
                // The business throwable keeps the parsed error, the kind and the original cause;
                // a null url is passed as an empty string.
                BusinessMacServiceThrowable(error, httpStatusCode, kind, url.orEmpty(), cause)
            }

            macThrowable
        } catch (e: Throwable) {
            UnknownMacServiceThrowable(httpStatusCode, getKind(httpStatusCode, errorResponseJson), url.orEmpty(), e)
        }.withBody(errorResponseJson)
    }
}
