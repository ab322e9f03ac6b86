package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The auth-code exchange response, with its token under "data".
 */
data class OAuthAccessTokenResponseWrapperDto(
    @SerializedName("data")
    val data: OAuthAccessTokenResponseDto
)
