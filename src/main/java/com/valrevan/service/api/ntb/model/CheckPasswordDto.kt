package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * The password to check against the password rules.
 */
data class CheckPasswordDto(
    @SerializedName("password")
    val password: String
)
