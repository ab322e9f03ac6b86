/*
 * Holds the signature payload for key registration that is tied to a mac and the current PIN,
 * serialized field by field with Gson.
 */
package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

data class RegisterKeyCurrentPinSignaturePayloadDto(
    @SerializedName("mac")
    val mac: String,
    @SerializedName("nonce")
    val nonce: String,
    @SerializedName("pin")
    val pin: String? = null,
    @SerializedName("installId")
    val installId: String,
    @SerializedName("type")
    val type: String = "pin",
    @SerializedName("timestamp")
    val timestamp: Long
)
