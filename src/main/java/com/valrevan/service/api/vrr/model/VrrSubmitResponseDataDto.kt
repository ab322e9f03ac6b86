package com.valrevan.service.api.vrr.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The data of a rate review submission; response is null when the service sent none.
 */
data class VrrSubmitResponseDataDto(
    @SerializedName("response") val response: VrrSubmitResponseDto? = null
) : Serializable
