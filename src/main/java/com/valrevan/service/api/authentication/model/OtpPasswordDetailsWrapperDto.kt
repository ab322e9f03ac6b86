package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * Nests the set-password details under the "data" JSON key.
 */
data class OtpPasswordDetailsWrapperDto(
    @SerializedName("data")
    val otpPasswordDetails: OtpPasswordDetailsDto
)
