package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The unlock request: the SMS code for the named challenge.
 */
data class UnlockMacDto(
    @SerializedName("mac")
    val mac: String,

    @SerializedName("otpCode")
    val otpCode: String,

    @SerializedName("challengeId")
    val challengeId: String
)
