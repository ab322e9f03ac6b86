package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName

/**
 * Asks the service whether an email address can be used.
 */
data class ValidateEmailRequestDto(
    @SerializedName("email") val email: String
)
