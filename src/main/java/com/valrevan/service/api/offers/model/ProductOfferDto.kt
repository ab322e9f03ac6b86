package com.valrevan.service.api.offers.model

import com.google.gson.annotations.SerializedName

/**
 * Snake_case and camelCase keys are both accepted for product id and family, so either response
 * shape parses. A missing eligible stays null, distinct from false.
 */
data class ProductOfferDto(
    @SerializedName(value = "product_id", alternate = ["productId"])
    val productId: String? = null,

    /**
     * Represents a group of products e.g. Cash Management Accounts
     */
    @SerializedName(value = "product_family", alternate = ["productFamily"])
    val productFamily: String? = null,

    /**
     * Represents marketing text for a product
     */
    @SerializedName("headline")
    val headline: HeadlineDto? = null,

    /**
     * Terms and condition disclaimers indicating product specific T&Cs
     */
    @SerializedName("disclaimers")
    val disclaimers: ArrayList<String>? = null,

    /**
     * Product features including descriptions specific to the product
     */
    @SerializedName("features")
    val features: ArrayList<FeatureDto>? = null,

    @SerializedName("eligible")
    val eligible: Boolean? = null
    )
