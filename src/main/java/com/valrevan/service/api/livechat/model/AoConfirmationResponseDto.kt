/*
 * Gson wrapper placing the confirmation payload under the JSON key response.
 */
package com.valrevan.service.api.livechat.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AoConfirmationResponseDto(
    @SerializedName("response")
    val response: AoConfirmationDto?
) : Serializable
