package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * Nests the add-MAC request under the "data" JSON key.
 */
data class OAuthAddMacWrapperDto(
    @SerializedName("data")
    val addMacRequestDto: OAuthAddMacDto
)
