/*
 * Gson root of the new MFA error body, mapping the "data" key.
 */
package com.valrevan.service.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

internal data class MFANewErrorResponse(
    @SerializedName("data")
    val mfaPayloadError: MFAPayloadNewErrorObjectResponseWrapper? = null
) : Serializable
