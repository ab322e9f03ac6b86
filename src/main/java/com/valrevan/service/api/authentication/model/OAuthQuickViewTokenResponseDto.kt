package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The quick-view token as the OAuth service returns it. Every field may be missing from a response;
 * the mapper refuses one without an access token.
 */
data class OAuthQuickViewTokenResponseDto(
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
    val mac: String? = null
)
