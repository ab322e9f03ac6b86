/*
 * Checks how PortfolioMapper builds a portfolio from its holding groups: which groups appear and
 * the id each keeps, the group and holding movement figures, and the fallbacks for missing holding
 * fields.
 */
package wealth.mapping

import com.valrevan.service.api.wealth.model.AssetHoldingDto
import com.valrevan.service.api.wealth.model.DailyMovementDto
import com.valrevan.service.api.wealth.model.PortfolioDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

class PortfolioMapperTest {

    /**
     * Its daily movement of 1.231 is where the rounding checks below start.
     */
    private val holding = AssetHoldingDto(
        instrument = AssetHoldingDto.InstrumentDto("Bank", "BNK", "EQ", AssetHoldingDto.PriceDto(BigDecimal("10"))),
        units = BigDecimal("5"),
        value = BigDecimal("50"),
        dailyMovementPercent = BigDecimal("1.231")
    )

    @Test
    fun emptyGroupsAreLeftOutAndGroupsKeepTheirIds() {
        val portfolio = PortfolioMapper.mapPortfolio(
            PortfolioDto(
                totalPortfolioValue = BigDecimal("80"),
                cash = listOf(holding),
                totalCashValue = BigDecimal("30"),
                managedFunds = listOf(holding),
                totalManagedFundsValue = BigDecimal("50"),
                managedFundsDailyMovement = DailyMovementDto(BigDecimal("2"), BigDecimal("0.111"))
            )
        )
        // Managed funds keep id 2 and cash id 3, with managed funds first; the absent listed
        // securities group, id 1, is left out.
        assertEquals(listOf(2L, 3L), portfolio.assetList.map { it.id })
        assertEquals(BigDecimal("80"), portfolio.value)
        // No cost is given, so cost must equal BigDecimal.ZERO, scale 0 included.
        assertEquals(BigDecimal.ZERO, portfolio.cost)
        val managed = portfolio.assetList[0]
        assertTrue(managed.hasMovement)
        // The group's 0.111 rounds up to 0.12; BigDecimal equality compares scale, so the result
        // must have exactly two decimals.
        assertEquals(BigDecimal("0.12"), managed.dailyMovementPercent)
        assertFalse(portfolio.assetList[1].hasMovement)
    }

    @Test
    fun holdingsRoundMovementUpAndFillMissingValues() {
        val asset = PortfolioMapper.mapPortfolio(
            PortfolioDto(cash = listOf(holding, AssetHoldingDto()), totalCashValue = BigDecimal.ONE)
        ).assetList.single()
        // 1.231 rounds up to 1.24 rather than down to 1.23.
        assertEquals(BigDecimal("1.24"), asset.assetHoldingList[0].dailyMovementPercent)
        // The empty holding gets the fallback name and a zero price.
        assertEquals("no name", asset.assetHoldingList[1].name)
        assertEquals(BigDecimal.ZERO, asset.assetHoldingList[1].price)
    }

    @Test
    fun listedSecuritiesNeedBothMovementFieldsToShowMovement() {
        val asset = PortfolioMapper.mapPortfolio(
            PortfolioDto(
                australianListedSecurities = listOf(holding),
                totalAustralianListSecuritiesDailyMovementAmount = BigDecimal("3")
            )
        ).assetList.single()
        assertEquals(1L, asset.id)
        // Only the amount is given, not the percent, so there is no movement, yet the amount is
        // still copied.
        assertFalse(asset.hasMovement)
        assertEquals(BigDecimal("3"), asset.dailyMovementAmount)
    }
}
