package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The registration authorise request: credentials plus the PKCE challenge of the verifier that
 * the token exchange sends later.
 */
data class OAuthAuthorisationRequestDto(
    @SerializedName("clientId")
    val clientId: String,

    @SerializedName("deviceType")
    val deviceType: String,

    @SerializedName("deviceName")
    val deviceName: String,

    @SerializedName("responseType")
    val responseType: String,

    @SerializedName("username")
    val username: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("installId")
    val installId: String,

    @SerializedName("codeChallenge")
    val codeChallenge: String,

    @SerializedName("codeChallengeMethod")
    val codeChallengeMethod: String
)
