/*
 * Pairs one key with its type, a signature and the signature payload, which is kept as a String
 * rather than as a payload object.
 */
package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

data class RegisterKeyItemDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("key")
    val key: RegisterKeyDataDto,
    @SerializedName("signature")
    val signature: String,
    @SerializedName("signaturePayload")
    val signaturePayload: String
) {
    /**
     * Allowed values for key.algorithm and type; the pin and biometric values match the type
     * defaults of the payload DTOs.
     */
    companion object {
        const val ALGORITHM_ECDSA = "ECDSA"
        const val TYPE_PIN = "pin"
        const val TYPE_BIOMETRIC = "biometric"
    }
}
