package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName

/**
 * The result of a purchase: the gift card's address, or the MFA activity to pass first.
 */
data class PurchaseResultDto(
    @SerializedName("url")
    val url: String? = null,

    @SerializedName("activityId")
    val activityId: String? = null
)
