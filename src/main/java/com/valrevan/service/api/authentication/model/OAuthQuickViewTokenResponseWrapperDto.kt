/*
 * The quick-view token call's response, with its token nested under "data".
 */
package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

data class OAuthQuickViewTokenResponseWrapperDto(
    @SerializedName("data")
    val data: OAuthQuickViewTokenResponseDto
)
