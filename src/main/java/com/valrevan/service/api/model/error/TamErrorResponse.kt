package com.valrevan.service.api.model.error

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.error.MacError.Companion.EMPTY_GENERIC_ERROR
import java.io.Serializable

/**
 * The TAM error body: an error code and its description.
 */
data class TamErrorResponse(
        @SerializedName("error")
        var error: String? = null,
        @SerializedName("error_description")
        var errorDescription: String? = null
) : Serializable, MacError {

    /**
     * The description, else the code, else empty.
     */
    override fun getGenericError() =
            errorDescription ?: error ?: EMPTY_GENERIC_ERROR
}
