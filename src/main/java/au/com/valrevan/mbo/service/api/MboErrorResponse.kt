package au.com.valrevan.mbo.service.api

import androidx.annotation.Keep
import com.valrevan.service.api.model.error.MacError

/**
 * The error body of a failed Mbo call: the same "error" and "errors" fields as every Mbo
 * response, read as a service error. Its generic error is the first message among them, or the
 * empty string when none carries one.
 */
@Keep
class MboErrorResponse : MboDto(), MacError {

    override fun getGenericError(): String =
        allErrors.firstNotNullOfOrNull { it.message } ?: MacError.EMPTY_GENERIC_ERROR

    override fun toString(): String = "MboErrorResponse(error=$error, errors=$errors)"
}
