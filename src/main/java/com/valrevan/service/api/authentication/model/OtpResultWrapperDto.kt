package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The OTP response, with its result under "result".
 */
data class OtpResultWrapperDto(
    @SerializedName("result")
    val result: OtpResultDto
)
