package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Buys a gift card from an account. It is also the detail of the purchase's MFA activity.
 */
class PurchaseRequestDto : Serializable {
    @SerializedName("fromAccountId")
    var fromAccountId: String? = null

    @SerializedName("productCode")
    var productCode: String? = null

    @SerializedName("productValue")
    var productValue: BigDecimal? = null

    @SerializedName("supplierCode")
    var supplierCode: String? = null
}
