package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the checked username is valid (free to take).
 */
data class CheckUsernameResponseDto(
    @SerializedName("valid")
    val valid: Boolean = false
)
