package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * The answer to a new-to-bank sign-in; value holds the authorisation.
 */
data class CreateNtbSessionResponseDto(
    @SerializedName("value")
    val value: NtbAuthorizationDto? = null
)
