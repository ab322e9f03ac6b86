/*
 * Holds the "response_payload" object privately and exposes only errorList, which turns a missing
 * payload or missing errors into an empty list.
 */
package com.valrevan.service.api

import au.com.valrevan.helper.Error
import com.google.gson.annotations.SerializedName
import java.io.Serializable

internal data class MFAPayloadErrorResponseWrapper(
    @SerializedName("response_payload")
    private var responsePayload: MFAPayloadErrorResponse? = null
) : Serializable {
    fun errorList(): List<Error> = responsePayload?.errors ?: emptyList()
}
