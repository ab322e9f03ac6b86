package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The request for an SMS code that unlocks a MAC.
 */
data class OtpUnlockMacDto(
    @SerializedName("mac")
    val mac: String,

    @SerializedName("phoneNumber")
    val phoneNumber: String
)
