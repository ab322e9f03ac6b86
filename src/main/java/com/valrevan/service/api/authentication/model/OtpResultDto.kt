package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The result of generating or validating an OTP: the token that the next step sends back.
 */
data class OtpResultDto(
    @SerializedName("validatedOTPToken")
    val validatedOTPToken: String? = null
)
