package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * Nests the pin change request under the "data" JSON key.
 */
data class ChangeDevicePinRequestWrapperDto(
    @SerializedName("data")
    val data: ChangeDevicePinDto
)
