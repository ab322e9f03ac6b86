package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The refresh request: the client id and the refresh token to trade.
 */
data class OAuthRefreshTokenRequestDto(
    @SerializedName("clientId")
    val clientId: String,

    @SerializedName("refreshToken")
    val refreshToken: String
)
