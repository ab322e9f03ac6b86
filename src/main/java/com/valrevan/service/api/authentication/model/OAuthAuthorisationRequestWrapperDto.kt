package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * Nests the registration authorise request under the "data" JSON key.
 */
data class OAuthAuthorisationRequestWrapperDto(
    @SerializedName("data")
    val authorisationRequestDto: OAuthAuthorisationRequestDto
)
