package com.valrevan.service.api.wealth.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * One holding in a portfolio: the instrument held, how many units and what they are worth, how
 * they moved today, their share of the portfolio, and what was paid and gained. Any field may be
 * missing.
 */
data class AssetHoldingDto(
    @SerializedName("instrument") val instrument: InstrumentDto? = null,
    @SerializedName("units") val units: BigDecimal? = null,
    @SerializedName("value") val value: BigDecimal? = null,
    @SerializedName("dailyMovementPercent") val dailyMovementPercent: BigDecimal? = null,
    @SerializedName("dailyMovementAmount") val dailyMovementAmount: BigDecimal? = null,
    @SerializedName("portfolioProportion") val portfolioProportion: BigDecimal? = null,
    @SerializedName("costPerUnit") val costPerUnit: BigDecimal? = null,
    @SerializedName("amountInvested") val amountInvested: BigDecimal? = null,
    @SerializedName("growth") val growth: BigDecimal? = null,
    @SerializedName("growthAsPercentage") val growthAsPercentage: BigDecimal? = null
) {
    /** The instrument held: its name, code, type and current price. */
    data class InstrumentDto(
        @SerializedName("name") val name: String? = null,
        @SerializedName("code") val code: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("price") val price: PriceDto? = null
    )

    /** A unit price. */
    data class PriceDto(
        @SerializedName("price") val price: BigDecimal? = null
    )
}
