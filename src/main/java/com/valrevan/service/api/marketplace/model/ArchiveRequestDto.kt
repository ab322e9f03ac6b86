package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName

/**
 * Archives (or brings back) a gift card: a purchase by its order number, a redemption by its
 * article id. The id not used stays null and is not sent.
 */
data class ArchiveRequestDto(
    @SerializedName("orderNumber")
    val orderNumber: String? = null,

    @SerializedName("articleId")
    val articleId: String? = null,

    @SerializedName("archive")
    val archive: Boolean
)
