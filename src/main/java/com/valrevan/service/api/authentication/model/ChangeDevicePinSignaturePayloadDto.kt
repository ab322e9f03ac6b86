package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The payload that the current pin key signs to change the pin.
 */
data class ChangeDevicePinSignaturePayloadDto(
    @SerializedName("currentNonce")
    val currentNonce: String,

    @SerializedName("installId")
    val installId: String,

    @SerializedName("timestamp")
    val timestamp: Long,

    @SerializedName("newPin")
    val newPin: String
)
