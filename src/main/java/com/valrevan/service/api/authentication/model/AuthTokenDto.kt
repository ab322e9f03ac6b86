package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The token endpoint's answer. A failed call comes back with error and errorDescription set and
 * no tokens; status carries the HTTP status as text.
 */
data class AuthTokenDto(
    @SerializedName("access_token")
    val accessToken: String? = null,

    @SerializedName("refresh_token")
    val refreshToken: String? = null,

    @SerializedName("scope")
    val scope: String? = null,

    @SerializedName("two_fa_status")
    val twoFaStatus: String? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("error")
    val error: String? = null,

    @SerializedName("error_description")
    val errorDescription: String? = null
)
