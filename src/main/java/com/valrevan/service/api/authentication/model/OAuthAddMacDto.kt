package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The add-MAC request: credentials plus the PKCE challenge, without device type and name.
 */
data class OAuthAddMacDto(
    @SerializedName("clientId")
    val clientId: String,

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
