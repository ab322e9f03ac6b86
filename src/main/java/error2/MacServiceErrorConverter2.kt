package error2

import Gu.a_2
import analytics2.Analytics
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.MacErrorConverter
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.HardLockedMacServiceThrowable
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.exception.UnAuthenticatedMacServiceThrowable
import com.valrevan.service.api.exception.UnknownMacServiceThrowable
import com.valrevan.service.api.exception.withBody
import com.valrevan.service.api.model.error.TamRecoverErrorResponse
import serialization2.Serializer

class MacServiceErrorConverter2(
    serializer: Serializer,
    sslException: a_2<Boolean>,
    analytics: Analytics
) :
    MacErrorConverter(serializer, sslException, analytics) {

    /**
     * Starts from an UnknownMacServiceThrowable and replaces it with the parsed or failure result. The
     * result always carries the raw message as its body.
     */
    override fun getThrowableFromError(
        message: String, httpStatusCode: Int, cause: Throwable?, url: String?
    ): MacServiceThrowable {
        //Add additional handling of content structure that uses the TamRecoverErrorResponse
        var macServiceThrowable: MacServiceThrowable =
            UnknownMacServiceThrowable(httpStatusCode, getKind(httpStatusCode, message), "")

        var errorResponse: ErrorResponse? = null
        try {
            errorResponse = serializer.deserialize(ErrorResponse::class.java, message)
            // If deserialization throws, this when is never reached and the catch below supplies
            // the unknown throwable.
            macServiceThrowable = when (val kind = getKind(httpStatusCode, message)) {
                "unauthenticated" -> {
                    when {
                        // This matches the substring anywhere in the raw message text, not a field
                        // of the parsed body.
                        message.contains("ACCOUNT_OTP_LOCKED") -> HardLockedMacServiceThrowable()
                        else -> UnAuthenticatedMacServiceThrowable()
                    }
                }
                else -> BusinessMacServiceThrowable(
                    errorResponse,
                    httpStatusCode,
                    kind,
                    url ?: "",
                    cause
                )
            }
        } catch (throwable: Throwable) {
            // Replaces the fallback throwable above with one carrying the url and cause
            macServiceThrowable = UnknownMacServiceThrowable(
                httpStatusCode,
                getKind(httpStatusCode, message),
                url,
                throwable
            )
        }

        // This runs whatever the first block produced. A TamRecoverErrorResponse with a non-null
        // error overrides the earlier choice, including unauthenticated or hard-locked results.
        try {
            val tamRecoverErrorResponse =
                serializer.deserialize(TamRecoverErrorResponse::class.java, message)
                    .takeIf { it.error != null }


            tamRecoverErrorResponse?.let {
                macServiceThrowable = BusinessMacServiceThrowable(
                    tamRecoverErrorResponse,
                    httpStatusCode,
                    getKind(httpStatusCode, message),
                    ""
                )
            }
        } catch (e: Exception) {
            // Not assigned; the current throwable is kept
            UnknownMacServiceThrowable(httpStatusCode, getKind(httpStatusCode, message), "", e)

        }

        // withBody is applied to every outcome, including the unknown fallback.
        return macServiceThrowable.withBody(message)
    }
}
