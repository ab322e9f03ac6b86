package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName

/**
 * The user's two-factor state after a device verification, one of UserService's USER_STATE_*
 * values; null when the service sent none.
 */
data class UserTwoFaStateDto(
    @SerializedName("state") val state: String? = null
)
