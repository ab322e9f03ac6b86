/*
 * Groups key items under one request-level signature. As a plain class, it has no generated equals
 * or copy.
 */
package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

class RegisterKeyRequestDto(
    @SerializedName("keys")
    val keys: List<RegisterKeyItemDto>,
    @SerializedName("signature")
    val signature: String,
    @SerializedName("signaturePayload")
    val signaturePayload: String
)
