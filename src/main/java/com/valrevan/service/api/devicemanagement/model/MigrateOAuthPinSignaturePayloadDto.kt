package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

/**
 * The payload that the pin key signs to migrate the device to OAuth keys.
 */
data class MigrateOAuthPinSignaturePayloadDto(
    @SerializedName("currentNonce")
    val currentNonce: String,

    @SerializedName("currentPin")
    val currentPin: String,

    @SerializedName("installId")
    val installId: String,

    @SerializedName("timestamp")
    val timestamp: Long
)
