package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * One preset product of a supplier: its value, price to the customer, points and validity.
 */
data class SupplierProductDto(
    @SerializedName("productCode")
    val productCode: String? = null,

    @SerializedName("productName")
    val productName: String? = null,

    @SerializedName("productDescription")
    val productDescription: String? = null,

    @SerializedName("productThumbnailURL")
    val productThumbnailURL: String? = null,

    @SerializedName("productValue")
    val productValue: BigDecimal? = null,

    @SerializedName("productRewardPoints")
    val productRewardPoints: Double? = null,

    @SerializedName("customerPurchasePrice")
    val customerPurchasePrice: BigDecimal? = null,

    @SerializedName("customerDiscountValue")
    val customerDiscountValue: BigDecimal? = null,

    @SerializedName("validityPeriod")
    val validityPeriod: String? = null,

    @SerializedName("isPresetExpiry")
    val isPresetExpiry: Boolean? = null
)
