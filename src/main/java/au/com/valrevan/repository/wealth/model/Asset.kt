/*
 * Holds one asset's total, its holdings, daily movement and growth figures, stamped with the time
 * it was created. The extension checks below decide which details may be displayed, based only on
 * the asset's id.
 */
package au.com.valrevan.repository.wealth.model

import java.math.BigDecimal
import app.core.TimedResponse

data class Asset(val id: Long, val name: String, val amount: BigDecimal = BigDecimal.ZERO, val assetHoldingList: List<AssetHolding>, val dailyMovementAmount: BigDecimal, val dailyMovementPercent: BigDecimal, val hasMovement: Boolean,  val growth: BigDecimal?, val amountInvested: BigDecimal?, val growthAsPercentage: BigDecimal?,
                  override var timeReceived: Long = System.currentTimeMillis()): TimedResponse()

/**
 * Each rule is a fixed id check, so an asset with id 2 shows codes but not unit prices.
 */
fun Asset.canShowCode() = id == 1L || id == 2L || id == 5L || id == 6L || id == 9L
fun Asset.canShowMovement() = id == 1L
fun Asset.canShowUnitPrice() = id == 1L || id == 5L || id == 6L || id == 9L
