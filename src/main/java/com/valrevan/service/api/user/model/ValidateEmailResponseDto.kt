package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName

/**
 * The service's verdict on an email address: valid is true only for a usable address, and message
 * says why one is not.
 */
data class ValidateEmailResponseDto(
    @SerializedName("valid") val valid: Boolean? = null,
    @SerializedName("message") val message: String? = null
)
