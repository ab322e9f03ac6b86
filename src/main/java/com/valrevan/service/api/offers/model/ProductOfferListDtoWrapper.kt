/*
 * Wraps the offer list under product_offers, and also accepts productOffers when parsing.
 */
package com.valrevan.service.api.offers.model

import com.google.gson.annotations.SerializedName

data class ProductOfferListDtoWrapper(
    @SerializedName("product_offers", alternate = ["productOffers"])
    val productOffers: ProductOfferListDto? = null
    )
