package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * The token response of the new-to-bank service (OAuth style). Every field may be absent;
 * TokenDetailsMapper requires the access token, scope and refresh token. Expiries are in seconds.
 */
data class NtbTokenResponseDto(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("scope")
    val scope: String? = null,
    @SerializedName("expires_in")
    val expiresIn: Long? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
    @SerializedName("refresh_token_expires_in")
    val refreshTokenExpiresIn: Long? = null,
    @SerializedName("mac_id")
    val macId: String? = null,
    @SerializedName("product_id")
    val productId: String? = null,
)
