/*
 * Holds the fields of the signed payload for device-credentials registration, which Gson
 * serializes by their given names.
 */
package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

data class RegisterDeviceCredentialsSignaturePayloadDto(
    @SerializedName("nonce")
    val nonce: String,
    @SerializedName("pin")
    val pin: String? = null,
    @SerializedName("installId")
    val installId: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("timestamp")
    val timestamp: Long
)
