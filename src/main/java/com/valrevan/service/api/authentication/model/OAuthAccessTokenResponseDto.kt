package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The token pair that the auth-code exchange returns. Every field may be missing from a response;
 * the mapper refuses one without an access token. businessChannel is a comma-separated list.
 */
data class OAuthAccessTokenResponseDto(
    @SerializedName("token_type")
    val tokenType: String? = null,

    @SerializedName("access_token")
    val accessToken: String? = null,

    @SerializedName("scope")
    val scope: String? = null,

    @SerializedName("expires_in")
    val expiresIn: String? = null,

    @SerializedName("refresh_token")
    val refreshToken: String? = null,

    @SerializedName("refresh_token_expires_in")
    val refreshTokenExpiresIn: String? = null,

    @SerializedName("mac")
    val mac: String? = null,

    @SerializedName("business_channel")
    val businessChannel: String? = null
)
