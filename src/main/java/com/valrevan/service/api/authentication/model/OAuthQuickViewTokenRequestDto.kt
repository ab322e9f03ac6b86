package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The quick-view token request; only the scope is sent.
 */
data class OAuthQuickViewTokenRequestDto(
    @SerializedName("scope")
    val scope: String
)
