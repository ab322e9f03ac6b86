package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The forgotten-password reset body: the new password only.
 */
data class RecoverPasswordSetNewPasswordRequestDto(
    @SerializedName("newPassword")
    val newPassword: String
)
