package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The auth-code exchange request. The NTB exchange sends no code verifier, so it stays null
 * there.
 */
data class OAuthRequestAccessTokenDto(
    @SerializedName("clientId")
    val clientId: String,

    @SerializedName("grantType")
    val grantType: String,

    @SerializedName("code")
    val code: String,

    @SerializedName("codeVerifier")
    val codeVerifier: String? = null
)
