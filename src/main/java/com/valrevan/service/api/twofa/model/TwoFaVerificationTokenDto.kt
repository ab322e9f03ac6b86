package com.valrevan.service.api.twofa.model

import com.google.gson.annotations.SerializedName

/**
 * The code a registered device received, sent back to verify the device.
 */
data class TwoFaVerificationTokenDto(
        @SerializedName("token")
        val token: String? = null
)
