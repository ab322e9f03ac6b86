package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

/**
 * The migration response. data is null when a response carries none; the service refuses that.
 */
data class MigrateOAuthResponseWrapperDto(
    @SerializedName("data")
    val data: MigrateOAuthResponseDto? = null
)
