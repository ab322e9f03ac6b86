package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * Nests the auth-code exchange request under the "data" JSON key.
 */
data class OAuthRequestAccessTokenWrapperDto(
    @SerializedName("data")
    val requestAccessTokenDto: OAuthRequestAccessTokenDto
)
