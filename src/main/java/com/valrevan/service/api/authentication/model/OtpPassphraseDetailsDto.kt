package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The one body of the generate, validate and set-passphrase calls; each call fills only its own
 * fields and leaves the others null.
 */
data class OtpPassphraseDetailsDto(
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,

    @SerializedName("otp")
    val otp: String? = null,

    @SerializedName("validatedOTPToken")
    val validatedOTPToken: String? = null,

    @SerializedName("newPassphrase")
    val newPassphrase: String? = null
)
