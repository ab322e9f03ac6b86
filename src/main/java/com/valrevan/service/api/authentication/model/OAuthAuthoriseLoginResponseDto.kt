package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The auth code that the login authorise call returns, to be exchanged for tokens.
 */
data class OAuthAuthoriseLoginResponseDto(
    @SerializedName("code")
    val code: String
)
