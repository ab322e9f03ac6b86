package com.valrevan.service.api.offers.model

import com.google.gson.annotations.SerializedName

/**
 * One product feature: its title and description.
 */
data class FeatureDto(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("description")
    val description: String? = null
)
