package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The signature over the pin change payload, sent next to the exact payload string that was
 * signed.
 */
data class ChangeDevicePinDto(
    @SerializedName("change")
    val change: String,

    @SerializedName("changePayload")
    val changePayload: String
)
