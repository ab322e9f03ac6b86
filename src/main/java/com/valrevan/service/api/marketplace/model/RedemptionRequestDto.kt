package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName

/**
 * The product redeemed with reward points. The value is sent as a whole number string.
 */
class RedemptionRequestDto {
    @SerializedName("productCode")
    var productCode: String? = null

    @SerializedName("productValue")
    var productValue: String? = null

    @SerializedName("supplierCode")
    var supplierCode: String? = null

    @SerializedName("supplierName")
    var supplierName: String? = null
}
