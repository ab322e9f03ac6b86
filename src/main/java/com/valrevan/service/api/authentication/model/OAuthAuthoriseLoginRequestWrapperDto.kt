package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * Nests the login authorise request under the "data" JSON key.
 */
data class OAuthAuthoriseLoginRequestWrapperDto(
    @SerializedName("data")
    val authoriseLoginRequestDto: OAuthAuthoriseLoginRequestDto
)
