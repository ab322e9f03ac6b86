package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The MAC that a QR registration auth code stands for.
 */
data class AuthCodeMacDataDto(
    @SerializedName("mac")
    val mac: String? = null
)
