package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The auth code that the registration authorise call returns, to be exchanged for tokens.
 */
data class OAuthAuthorisationResponseDto(
    @SerializedName("code")
    val code: String
)
