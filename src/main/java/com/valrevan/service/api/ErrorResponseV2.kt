/*
 * A Gson-mapped error body whose generic message is error.message, or the MacError default when
 * either is null.
 */
package com.valrevan.service.api

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.error.MacError
import java.io.Serializable

internal data class ErrorResponseV2 (
    @SerializedName("error")
    val error: ErrorV2Dto? = null,

) : MacError, Serializable {
    override fun getGenericError(): String = error?.message
        ?: super.getGenericError()
}
