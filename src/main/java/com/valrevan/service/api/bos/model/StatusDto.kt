package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

/**
 * The status of a matched business, and the register (type) it comes from.
 */
data class StatusDto(
    @SerializedName("type")
    val type: String? = null,

    @SerializedName("value")
    val value: String? = null
)
