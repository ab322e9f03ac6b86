package com.valrevan.service.api.offers.model

import com.google.gson.annotations.SerializedName

/**
 * Marketing text for a product offer. Either key shape parses, as for ProductOfferDto.
 */
data class HeadlineDto(
    @SerializedName(value = "product_name", alternate = ["productName"])
    val productName: String? = null,

    @SerializedName(value = "product_description", alternate = ["productDescription"])
    val productDescription: String? = null
)
