package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The registration authorise response, with its auth code under "data".
 */
data class OAuthAuthorisationResponseWrapperDto(
    @SerializedName("data")
    val data: OAuthAuthorisationResponseDto
)
