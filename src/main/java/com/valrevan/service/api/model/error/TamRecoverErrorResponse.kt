/*
 * Gson form of a recover error body wrapping one nested error object with five optional text
 * fields.
 */
package com.valrevan.service.api.model.error

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TamRecoverErrorResponse(
        @SerializedName("error") var error: RecoverErrorDto? = null
) : Serializable, MacError {

    override fun getGenericError(): String {
        // Picks the first non-null text in the order summary, description, message. An empty
        // summary still wins, code and detail are never used, and a missing error gives "".
        return error?.summary
                ?: error?.description
                ?: error?.message
                ?: ""
    }

    data class RecoverErrorDto(
            @SerializedName("code") var code: String? = null,
            @SerializedName("summary") var summary: String? = null,
            @SerializedName("detail") var detail: String? = null,
            @SerializedName("description") var description: String? = null,
            @SerializedName("message") var message: String? = null
    )
}
