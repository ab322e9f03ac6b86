package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * The mobile number to send the one-time code to.
 */
data class SendOtpSmsDto(
    @SerializedName("mobile")
    val mobile: String
)
