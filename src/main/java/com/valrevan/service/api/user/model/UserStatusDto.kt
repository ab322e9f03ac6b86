package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Whether the user must still register before using the app.
 */
data class UserStatusDto(
    @SerializedName("registrationRequired") val isRegistrationRequired: Boolean = false
) : Serializable
