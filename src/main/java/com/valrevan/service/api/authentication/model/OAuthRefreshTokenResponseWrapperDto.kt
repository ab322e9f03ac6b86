/*
 * The refresh call's response, with its refreshed token nested under "data".
 */
package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

data class OAuthRefreshTokenResponseWrapperDto(
    @SerializedName("data")
    val data: OAuthRefreshTokenResponseDto
)
