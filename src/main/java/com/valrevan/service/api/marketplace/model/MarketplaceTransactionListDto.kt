/*
 * Gson fills both vars from the "data" and "meta" keys, leaving either null when its key is
 * absent.
 */
package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The purchase and redemption history, with the total savings in "meta".
 */
class MarketplaceTransactionListDto : Dto() {
    @SerializedName("data")
    var marketplaceTransactionList: List<MarketplaceTransactionDto>? = null

    @SerializedName("meta")
    var meta: MetaDto? = null

    /**
     * Both totals are Double and are null when the service omits them.
     */
    data class MetaDto(
        @SerializedName("totalPurchaseSavings")
        val totalPurchaseSavings: Double? = null,

        @SerializedName("totalRedemptionSavings")
        val totalRedemptionSavings: Double? = null
    )
}
