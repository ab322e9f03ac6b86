package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The login authorise response, with its auth code under "data".
 */
data class OAuthAuthoriseLoginResponseWrapperDto(
    @SerializedName("data")
    val data: OAuthAuthoriseLoginResponseDto
)
