/*
 * Describes one category read by Gson; unannotated properties use their own names as JSON keys.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

data class CategoryDto(
    var category: String? = null,
    @SerializedName("display_name")
    var displayName: String? = null,
    var description: String? = null,
    @SerializedName("category_rank")
    var categoryRank: String? = null,
    @SerializedName("can_disable")
    var canDisable: Boolean? = null,
    @SerializedName("eligible_products")
    var eligibleProducts: List<String>? = null
)
