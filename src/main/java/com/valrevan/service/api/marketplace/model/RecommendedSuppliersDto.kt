package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The codes of the suppliers recommended to the user, in the service's order, and whether the
 * featured suppliers are shown.
 */
class RecommendedSuppliersDto(
    @SerializedName("suppliers")
    val suppliers: List<String>? = null,

    @SerializedName("isFeatured")
    val isFeatured: Boolean? = null
) : Dto()
