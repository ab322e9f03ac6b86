package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

/**
 * The payload that the biometric key signs in a migration; it carries no pin.
 */
data class MigrateOAuthBiometricSignaturePayloadDto(
    @SerializedName("currentNonce")
    val currentNonce: String,

    @SerializedName("installId")
    val installId: String,

    @SerializedName("timestamp")
    val timestamp: Long
)
