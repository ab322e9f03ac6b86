package com.valrevan.service.api.vrr.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The outcome of a rate review: per account, the result and the rates before and after, and the
 * template used. Dates are ISO local dates.
 */
data class VrrOutcomeResponseDto(
    @SerializedName("accounts") val accounts: List<Account>? = null,
    @SerializedName("template") val template: String? = null
) {
    /** One account's outcome. */
    data class Account(
        @SerializedName("resourceId") val resourceId: String? = null,
        @SerializedName("vrrResult") val vrrResult: String? = null,
        @SerializedName("currentRate") val currentRate: BigDecimal? = null,
        @SerializedName("newRate") val newRate: BigDecimal? = null,
        @SerializedName("discretionaryDiscount") val discretionaryDiscount: BigDecimal? = null,
        @SerializedName("pricingStartDate") val pricingStartDate: String? = null,
        @SerializedName("pricingEndDate") val pricingEndDate: String? = null
    )
}
