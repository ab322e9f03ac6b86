package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * Nests the quick-view token request under the "data" JSON key.
 */
data class OAuthQuickViewTokenRequestWrapperDto(
    @SerializedName("data")
    val quickViewTokenRequestDto: OAuthQuickViewTokenRequestDto
)
