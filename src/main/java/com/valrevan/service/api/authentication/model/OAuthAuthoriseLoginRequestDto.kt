package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The login authorise request. A signature over signaturePayload stands in for the credentials;
 * the payload is sent as the exact string that was signed.
 */
data class OAuthAuthoriseLoginRequestDto(
    @SerializedName("clientId")
    val clientId: String,

    @SerializedName("deviceType")
    val deviceType: String,

    @SerializedName("deviceName")
    val deviceName: String,

    @SerializedName("responseType")
    val responseType: String,

    @SerializedName("scope")
    val scope: String,

    @SerializedName("signature")
    val signature: String,

    @SerializedName("signaturePayload")
    val signaturePayload: String,

    @SerializedName("codeChallenge")
    val codeChallenge: String,

    @SerializedName("codeChallengeMethod")
    val codeChallengeMethod: String
)
