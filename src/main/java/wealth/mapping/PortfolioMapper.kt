/*
 * Builds the repository portfolio from a portfolio response by turning each non-empty holding
 * group into one Asset and adding the portfolio totals. mapPortfolio picks the groups in a fixed
 * order. buildAsset unpacks an optional daily movement object and delegates to
 * buildAssetWithHoldings, which maps each holding with defaults for missing fields and rounds
 * daily movement percentages up to two decimals. The Australian listed securities group calls
 * buildAssetWithHoldings directly, because its movement arrives as two separate totals and it also
 * carries amount invested and growth percentage.
 */
package wealth.mapping

import au.com.valrevan.repository.wealth.model.Asset
import au.com.valrevan.repository.wealth.model.AssetHolding
import au.com.valrevan.repository.wealth.model.Portfolio
import com.valrevan.service.api.wealth.model.AssetHoldingDto
import com.valrevan.service.api.wealth.model.DailyMovementDto
import com.valrevan.service.api.wealth.model.PortfolioDto
import java.math.BigDecimal
import java.math.RoundingMode

object PortfolioMapper {

    /**
     * hasDailyMovement is true whenever the movement object exists, even if the amount or percent
     * inside it is null and replaced by zero. The last two parameters of buildAssetWithHoldings
     * keep their null defaults.
     */
    private fun buildAsset(
        holdings: List<AssetHoldingDto>,
        total: BigDecimal,
        dailyMovementDto: DailyMovementDto?,
        assetId: Long,
        name: String,
        growth: BigDecimal?
    ) = buildAssetWithHoldings(
        holdings,
        total,
        dailyMovementDto?.dailyMovementAmount ?: BigDecimal.ZERO,
        dailyMovementDto?.dailyMovementPercent ?: BigDecimal.ZERO,
        dailyMovementDto != null,
        assetId,
        name,
        growth
    )

    /**
     * Missing text fields of a holding become placeholder strings and missing numbers become zero,
     * so every holding is built even from a sparse entry. The totals, growth and flag passed in
     * are stored on the Asset unchanged.
     */
    private fun buildAssetWithHoldings(
        holdings: List<AssetHoldingDto>,
        total: BigDecimal,
        dailyMovementAmount: BigDecimal,
        dailyMovementPercent: BigDecimal,
        hasDailyMovement: Boolean,
        assetId: Long,
        name: String,
        growth: BigDecimal?,
        amountInvested: BigDecimal? = null,
        growthAsPercentage: BigDecimal? = null
    ): Asset {
        // CEILING rounds toward positive infinity, so 1.231 becomes 1.24 while -1.239 becomes
        // -1.23. Only the percentage is rounded, and the daily movement amount keeps its own
        // scale.
        val assetRoundedDailyMovementPercent = dailyMovementPercent.setScale(2, RoundingMode.CEILING)
        // Holdings keep their input order and count. Each holding's percent is rounded the same
        // way as the asset's, and zero is used when it is absent.
        val holdingsWithRoundedDailyMovement = holdings.map { holding ->
            AssetHolding(
                holding.instrument?.name ?: "no name",
                holding.instrument?.code ?: "no code",
                holding.instrument?.type ?: "no type",
                holding.instrument?.price?.price ?: BigDecimal.ZERO,
                holding.units ?: BigDecimal.ZERO,
                holding.value ?: BigDecimal.ZERO,
                holding.dailyMovementPercent?.setScale(2, RoundingMode.CEILING) ?: BigDecimal.ZERO,
                holding.dailyMovementAmount ?: BigDecimal.ZERO,
                holding.portfolioProportion ?: BigDecimal.ZERO,
                holding.costPerUnit ?: BigDecimal.ZERO,
                holding.amountInvested ?: BigDecimal.ZERO,
                holding.growth ?: BigDecimal.ZERO,
                holding.growthAsPercentage ?: BigDecimal.ZERO
            )
        }
        return Asset(
            assetId,
            name,
            total,
            holdingsWithRoundedDailyMovement,
            dailyMovementAmount,
            assetRoundedDailyMovementPercent,
            hasDailyMovement,
            growth,
            amountInvested,
            growthAsPercentage
        )
    }

    /**
     * Groups are checked in a fixed sequence and added only when they hold at least one entry, so
     * the list follows that sequence and not the numeric ids. A response with every group empty
     * still yields a Portfolio with an empty asset list and its totals set.
     */
    fun mapPortfolio(portfolioDto: PortfolioDto): Portfolio {
        val assets = ArrayList<Asset>()

        // hasDailyMovement needs both totals present. If only one exists it is still passed: for
        // example, an amount of 50 with no percent gives 50, 0.00 and false.
        if (portfolioDto.australianListedSecurities.isNotEmpty()) {
            assets.add(
                buildAssetWithHoldings(
                    portfolioDto.australianListedSecurities,
                    portfolioDto.totalAustralianListedSecuritiesValue,
                    portfolioDto.totalAustralianListSecuritiesDailyMovementAmount ?: BigDecimal.ZERO,
                    portfolioDto.totalAustralianListSecuritiesDailyMovementPercent ?: BigDecimal.ZERO,
                    portfolioDto.totalAustralianListSecuritiesDailyMovementAmount != null && portfolioDto.totalAustralianListSecuritiesDailyMovementPercent != null,
                    1L,
                    "Australian listed securities",
                    portfolioDto.totalAustralianListedSecuritiesGrowth,
                    portfolioDto.totalAustralianListedSecuritiesAmountInvested,
                    portfolioDto.totalAustralianListedSecuritiesGrowthAsPercentage
                )
            )
        }
        // List position depends on which earlier groups are non-empty, while the id is fixed: when
        // Australian listed securities are present, this asset is second yet carries id 6.
        if (portfolioDto.internationalListedSecurities.isNotEmpty()) {
            assets.add(
                buildAsset(
                    portfolioDto.internationalListedSecurities,
                    portfolioDto.totalInternationalListedSecuritiesValue,
                    portfolioDto.internationalListedSecuritiesDailyMovement,
                    6L,
                    "International listed securities",
                    null
                )
            )
        }
        // Like every group after the first, growth is passed as null here, so only the Australian
        // listed securities asset can carry growth, amount invested and growth percentage.
        if (portfolioDto.managedFunds.isNotEmpty()) {
            assets.add(
                buildAsset(
                    portfolioDto.managedFunds,
                    portfolioDto.totalManagedFundsValue,
                    portfolioDto.managedFundsDailyMovement,
                    2L,
                    "Managed investments",
                    null
                )
            )
        }
        if (portfolioDto.cash.isNotEmpty()) {
            assets.add(
                buildAsset(
                    portfolioDto.cash,
                    portfolioDto.totalCashValue,
                    portfolioDto.cashDailyMovement,
                    3L,
                    "Direct cash",
                    null
                )
            )
        }
        if (portfolioDto.etos.isNotEmpty()) {
            assets.add(
                buildAsset(
                    portfolioDto.etos,
                    portfolioDto.totalEtosValue,
                    portfolioDto.etosDailyMovement,
                    5L,
                    "Exchange Traded Options",
                    null
                )
            )
        }
        if (portfolioDto.otherAssets.isNotEmpty()) {
            assets.add(
                buildAsset(
                    portfolioDto.otherAssets,
                    portfolioDto.totalOtherAssetsValue,
                    portfolioDto.otherAssetsDailyMovement,
                    4L,
                    "Other assets",
                    null
                )
            )
        }
        if (portfolioDto.instalmentWarrants.isNotEmpty()) {
            assets.add(
                buildAsset(
                    portfolioDto.instalmentWarrants,
                    portfolioDto.totalInstalmentWarrantsValue,
                    portfolioDto.instalmentWarrantsDailyMovement,
                    9L,
                    "Instalment warrants",
                    null
                )
            )
        }
        if (portfolioDto.australianFixedInterest.isNotEmpty()) {
            assets.add(
                buildAsset(
                    portfolioDto.australianFixedInterest,
                    portfolioDto.totalAustralianFixedInterestValue,
                    portfolioDto.australianFixedInterestDailyMovement,
                    7L,
                    "Australian fixed interest",
                    null
                )
            )
        }
        if (portfolioDto.internationalFixedInterest.isNotEmpty()) {
            assets.add(
                buildAsset(
                    portfolioDto.internationalFixedInterest,
                    portfolioDto.totalInternationalFixedInterestValue,
                    portfolioDto.internationalFixedInterestDailyMovement,
                    8L,
                    "International fixed interest",
                    null
                )
            )
        }

        // A missing portfolio value or cost becomes zero, while growth, growth percentage and
        // broker account stay nullable. The broker account is also null when the portfolio account
        // itself is missing.
        return Portfolio(
            portfolioDto.totalPortfolioValue ?: BigDecimal.ZERO,
            portfolioDto.totalPortfolioCost ?: BigDecimal.ZERO,
            portfolioDto.totalPortfolioGrowth,
            portfolioDto.totalPortfolioGrowthAsPercentage,
            assets,
            portfolioDto.portfolioAccount?.brokerAccount
        )
    }
}
