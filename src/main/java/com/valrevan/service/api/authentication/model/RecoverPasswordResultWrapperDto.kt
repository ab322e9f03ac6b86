package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The forgotten-password response, with its result under "data".
 */
data class RecoverPasswordResultWrapperDto(
    @SerializedName("data")
    val data: RecoverPasswordResultDto
)
