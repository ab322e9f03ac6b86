package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * Nests the passphrase OTP details under the "data" JSON key.
 */
data class OtpPassphraseDetailsWrapperDto(
    @SerializedName("data")
    val otpPassphraseDetails: OtpPassphraseDetailsDto
)
