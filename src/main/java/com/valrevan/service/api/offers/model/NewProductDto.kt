package com.valrevan.service.api.offers.model

import com.google.gson.annotations.SerializedName

/**
 * The offered product to open, sent under "product_id".
 */
data class NewProductDto(
    @SerializedName("product_id")
    val productId: String? = null
)
