package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

/**
 * One device key to register: its name, its public key data, and the signature that proves the
 * device holds the private key, with the payload that was signed.
 */
data class RegisterDeviceCredentialsKeyDto(
    @SerializedName("keyName")
    val keyName: String,
    @SerializedName("keyData")
    val keyData: RegisterDeviceCredentialsKeyDataDto,
    @SerializedName("signature")
    val signature: String,
    @SerializedName("signaturePayload")
    val signaturePayload: String
)
