package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName

/**
 * The new password, confirmed with the one-time code from the authenticator.
 */
data class ChangePasswordAuthenticatorDto(
    @SerializedName("newPassword") val newPassword: String,
    @SerializedName("otpCode") val otpCode: String
)
