package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName

/**
 * The new password to set.
 */
data class ChangePasswordDto(
    @SerializedName("newPassword") val newPassword: String
)
