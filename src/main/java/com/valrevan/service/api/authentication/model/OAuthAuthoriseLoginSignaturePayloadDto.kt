package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The payload that the device key signs for a login. The pin is sent only for pin logins and
 * is null otherwise.
 */
data class OAuthAuthoriseLoginSignaturePayloadDto(
    @SerializedName("username")
    val username: String,

    @SerializedName("nonce")
    val nonce: String,

    @SerializedName("pin")
    val pin: String? = null,

    @SerializedName("deviceId")
    val deviceId: String,

    @SerializedName("keyId")
    val keyId: String,

    @SerializedName("timestamp")
    val timestamp: Long
)
