package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * One password rule the checked password breaks.
 */
data class CheckPasswordViolationDto(
    @SerializedName("code")
    val code: String? = null,

    @SerializedName("message")
    val message: String? = null
)
