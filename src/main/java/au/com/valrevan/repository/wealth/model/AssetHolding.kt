/*
 * Describes one holding within an asset, with its price, units, movement, cost and growth figures.
 * Two helpers test its code and type strings against the companion constants.
 */
package au.com.valrevan.repository.wealth.model

import java.math.BigDecimal
import app.core.TimedResponse

data class AssetHolding(val name: String, val code:String, val type:String, val price:BigDecimal, val units: BigDecimal, val value: BigDecimal, val dailyMovementPercent: BigDecimal,
                        val dailyMovementAmount: BigDecimal, val portfolioProportion: BigDecimal, val costPerUnit: BigDecimal, val amountInvested: BigDecimal, val growth: BigDecimal, val growthAsPercentage: BigDecimal,
                        override var timeReceived: Long = TimedResponse.defaultTimeReceived()): TimedResponse() {
    companion object {
        const val CODE_PENDING = "pending"
        const val SEPARATELY_MANAGED_ACCOUNT = "SEPARATELY_MANAGED_ACCOUNT"
    }
}

/**
 * Case is ignored, so "pending" and "PENDING" both match.
 */
fun AssetHolding.isPending() = code.equals(AssetHolding.CODE_PENDING, ignoreCase = true)
/**
 * This compares free text rather than an enum, so any casing of the constant matches.
 */
fun AssetHolding.isSma() = type.equals(AssetHolding.SEPARATELY_MANAGED_ACCOUNT, ignoreCase = true)
