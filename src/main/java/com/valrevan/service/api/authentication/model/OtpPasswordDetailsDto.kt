package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The set-password body: the new password and the token of the validated OTP.
 */
data class OtpPasswordDetailsDto(
    @SerializedName("newPassword")
    val newPassword: String,

    @SerializedName("validatedOTPToken")
    val validatedOTPToken: String
)
