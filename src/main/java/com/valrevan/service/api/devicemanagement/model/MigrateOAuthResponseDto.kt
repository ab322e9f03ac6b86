package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

/**
 * The migration result; the mac may be missing.
 */
data class MigrateOAuthResponseDto(
    @SerializedName("mac")
    val mac: String? = null
)
