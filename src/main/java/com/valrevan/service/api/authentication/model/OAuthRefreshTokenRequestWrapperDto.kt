package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * Nests the refresh request under the "data" JSON key.
 */
data class OAuthRefreshTokenRequestWrapperDto(
    @SerializedName("data")
    val refreshTokenRequestDto: OAuthRefreshTokenRequestDto
)
