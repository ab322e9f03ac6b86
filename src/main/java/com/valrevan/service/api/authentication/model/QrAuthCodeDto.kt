package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The QR registration request: the auth code read from the QR code.
 */
data class QrAuthCodeDto(
    @SerializedName("authCode")
    val authCode: String
)
