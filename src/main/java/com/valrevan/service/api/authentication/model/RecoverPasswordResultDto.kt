package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The forgotten-password answer; the reset is confirmed by the call succeeding.
 */
data class RecoverPasswordResultDto(
    @SerializedName("status")
    val status: String? = null
)
