package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

/**
 * Nests the migration request under the "data" JSON key.
 */
data class MigrateOAuthRequestWrapperDto(
    @SerializedName("data")
    val data: MigrateOAuthRequestDto
)
