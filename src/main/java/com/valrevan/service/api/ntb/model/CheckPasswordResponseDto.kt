package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the checked password is valid, and the rules it breaks.
 */
data class CheckPasswordResponseDto(
    @SerializedName("violations")
    val violations: List<CheckPasswordViolationDto>? = null,

    @SerializedName("valid")
    val valid: Boolean = false
)
