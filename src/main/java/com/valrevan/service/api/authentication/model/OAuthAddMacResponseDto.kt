package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The auth code that the add-MAC call returns, to be exchanged for tokens.
 */
data class OAuthAddMacResponseDto(
    @SerializedName("code")
    val code: String
)
