package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

/**
 * The migration request: the client id and one item per key to register.
 */
data class MigrateOAuthRequestDto(
    @SerializedName("clientId")
    val clientId: String,

    @SerializedName("data")
    val data: List<MigrateOAuthItemDto>
)
