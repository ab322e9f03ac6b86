/*
 * Holds portfolio totals as BigDecimal with its asset list; growth, growthAsPercentage and
 * brokerAccountNumber may be null, so callers must handle their absence.
 */
package au.com.valrevan.repository.wealth.model

import app.core.TimedResponse
import java.math.BigDecimal

data class Portfolio(
    val value: BigDecimal,
    val cost: BigDecimal,
    val growth: BigDecimal?,
    val growthAsPercentage: Float?,
    val assetList: List<Asset>,
    val brokerAccountNumber: String?,
    override var timeReceived: Long = now()
) : TimedResponse()
