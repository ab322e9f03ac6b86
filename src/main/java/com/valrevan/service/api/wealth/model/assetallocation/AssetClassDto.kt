package com.valrevan.service.api.wealth.model.assetallocation

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * One asset class of a portfolio: its code and display name, the value held in it and its share
 * of the portfolio in percent. Any field may be missing.
 */
data class AssetClassDto(
    @SerializedName("assetClass") val assetClass: String? = null,
    @SerializedName("assetClassDisplay") val assetClassDisplay: String? = null,
    @SerializedName("allocationValue") val allocationValue: BigDecimal? = null,
    @SerializedName("allocationPercentage") val allocationPercentage: BigDecimal? = null
)
