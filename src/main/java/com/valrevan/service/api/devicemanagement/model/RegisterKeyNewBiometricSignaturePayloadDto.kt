/*
 * Holds the signature payload for a new biometric key; unlike the PIN payload it has no mac or
 * pin.
 */
package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

data class RegisterKeyNewBiometricSignaturePayloadDto(
    @SerializedName("nonce")
    val nonce: String,
    @SerializedName("installId")
    val installId: String,
    @SerializedName("type")
    val type: String = "biometric",
    @SerializedName("timestamp")
    val timestamp: Long
)
