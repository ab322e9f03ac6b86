package au.com.valrevan.repository.wealth.model.assetallocation

import java.io.Serializable
import java.math.BigDecimal

/**
 * One asset class of a portfolio: its code, the value held in it, its share of the portfolio in
 * percent and the name shown for it.
 */
data class AssetClass(
    val assetClass: String,
    val allocationValue: BigDecimal,
    val allocationPercentage: BigDecimal,
    val assetClassDisplay: String
) : Serializable
