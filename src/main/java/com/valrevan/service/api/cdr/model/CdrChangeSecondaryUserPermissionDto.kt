package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName

/**
 * Whether a secondary user's permission change has completed; null when the service leaves it out.
 */
data class CdrChangeSecondaryUserPermissionDto(
    @SerializedName("isCompleted")
    val isCompleted: Boolean? = null
)
