package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The add-MAC response, with its auth code under "data".
 */
data class OAuthAddMacResponseWrapperDto(
    @SerializedName("data")
    val data: OAuthAddMacResponseDto
)
