package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * A gift card supplier of the catalogue, with its preset products and, for custom values, the
 * points range.
 */
data class SupplierDto(
    @SerializedName("supplierProducts")
    val supplierProducts: List<SupplierProductDto>? = null,

    @SerializedName("supplierCategory")
    val supplierCategory: String? = null,

    @SerializedName("isFixedValue")
    val isFixedValue: Boolean? = null,

    @SerializedName("minValue")
    val minValue: BigDecimal? = null,

    @SerializedName("maxValue")
    val maxValue: BigDecimal? = null,

    @SerializedName("supplierCode")
    val supplierCode: String? = null,

    @SerializedName("supplierName")
    val supplierName: String? = null,

    @SerializedName("supplierThumbnailUrl")
    val supplierThumbnailUrl: String? = null,

    @SerializedName("termsAndConditionsUrl")
    val termsAndConditionsUrl: String? = null,

    @SerializedName("customerDiscount")
    val customerDiscount: Float? = null
)
