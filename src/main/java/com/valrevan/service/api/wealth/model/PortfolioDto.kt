package com.valrevan.service.api.wealth.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * A wealth account's portfolio, its holdings grouped by asset type (the keys are the
 * WealthService ASSET_*_KEY names), with each group's total and daily movement and the
 * portfolio's totals. A missing group reads as empty and its total as zero.
 */
data class PortfolioDto(
    @SerializedName("portfolioAccount") val portfolioAccount: PortfolioAccountDto? = null,
    @SerializedName("totalPortfolioValue") val totalPortfolioValue: BigDecimal? = null,
    @SerializedName("totalPortfolioCost") val totalPortfolioCost: BigDecimal? = null,
    @SerializedName("totalPortfolioGrowth") val totalPortfolioGrowth: BigDecimal? = null,
    @SerializedName("totalPortfolioGrowthAsPercentage") val totalPortfolioGrowthAsPercentage: Float? = null,

    @SerializedName("australianListedSecurities") val australianListedSecurities: List<AssetHoldingDto> = emptyList(),
    @SerializedName("totalAustralianListedSecuritiesValue") val totalAustralianListedSecuritiesValue: BigDecimal = BigDecimal.ZERO,
    @SerializedName("totalAustralianListSecuritiesDailyMovementAmount") val totalAustralianListSecuritiesDailyMovementAmount: BigDecimal? = null,
    @SerializedName("totalAustralianListSecuritiesDailyMovementPercent") val totalAustralianListSecuritiesDailyMovementPercent: BigDecimal? = null,
    @SerializedName("totalAustralianListedSecuritiesGrowth") val totalAustralianListedSecuritiesGrowth: BigDecimal? = null,
    @SerializedName("totalAustralianListedSecuritiesAmountInvested") val totalAustralianListedSecuritiesAmountInvested: BigDecimal? = null,
    @SerializedName("totalAustralianListedSecuritiesGrowthAsPercentage") val totalAustralianListedSecuritiesGrowthAsPercentage: BigDecimal? = null,

    @SerializedName("internationalListedSecurities") val internationalListedSecurities: List<AssetHoldingDto> = emptyList(),
    @SerializedName("totalInternationalListedSecuritiesValue") val totalInternationalListedSecuritiesValue: BigDecimal = BigDecimal.ZERO,
    @SerializedName("internationalListedSecuritiesDailyMovement") val internationalListedSecuritiesDailyMovement: DailyMovementDto? = null,

    @SerializedName("managedFunds") val managedFunds: List<AssetHoldingDto> = emptyList(),
    @SerializedName("totalManagedFundsValue") val totalManagedFundsValue: BigDecimal = BigDecimal.ZERO,
    @SerializedName("managedFundsDailyMovement") val managedFundsDailyMovement: DailyMovementDto? = null,

    @SerializedName("cash") val cash: List<AssetHoldingDto> = emptyList(),
    @SerializedName("totalCashValue") val totalCashValue: BigDecimal = BigDecimal.ZERO,
    @SerializedName("cashDailyMovement") val cashDailyMovement: DailyMovementDto? = null,

    @SerializedName("etos") val etos: List<AssetHoldingDto> = emptyList(),
    @SerializedName("totalEtosValue") val totalEtosValue: BigDecimal = BigDecimal.ZERO,
    @SerializedName("etosDailyMovement") val etosDailyMovement: DailyMovementDto? = null,

    @SerializedName("otherAssets") val otherAssets: List<AssetHoldingDto> = emptyList(),
    @SerializedName("totalOtherAssetsValue") val totalOtherAssetsValue: BigDecimal = BigDecimal.ZERO,
    @SerializedName("otherAssetsDailyMovement") val otherAssetsDailyMovement: DailyMovementDto? = null,

    @SerializedName("instalmentWarrants") val instalmentWarrants: List<AssetHoldingDto> = emptyList(),
    @SerializedName("totalInstalmentWarrantsValue") val totalInstalmentWarrantsValue: BigDecimal = BigDecimal.ZERO,
    @SerializedName("instalmentWarrantsDailyMovement") val instalmentWarrantsDailyMovement: DailyMovementDto? = null,

    @SerializedName("australianFixedInterest") val australianFixedInterest: List<AssetHoldingDto> = emptyList(),
    @SerializedName("totalAustralianFixedInterestValue") val totalAustralianFixedInterestValue: BigDecimal = BigDecimal.ZERO,
    @SerializedName("australianFixedInterestDailyMovement") val australianFixedInterestDailyMovement: DailyMovementDto? = null,

    @SerializedName("internationalFixedInterest") val internationalFixedInterest: List<AssetHoldingDto> = emptyList(),
    @SerializedName("totalInternationalFixedInterestValue") val totalInternationalFixedInterestValue: BigDecimal = BigDecimal.ZERO,
    @SerializedName("internationalFixedInterestDailyMovement") val internationalFixedInterestDailyMovement: DailyMovementDto? = null
) {
    /** The account the portfolio is held in; brokerAccount is its broker account number. */
    data class PortfolioAccountDto(
        @SerializedName("brokerAccount") val brokerAccount: String? = null
    )
}
