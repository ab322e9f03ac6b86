/*
 * Turns one wealth asset, its previous snapshot and the latest market update into the ordered list
 * of view items for an asset detail screen. buildItems always starts with a spacer header, adds an
 * error row and a staleness row when they apply, then orders the holdings through sortHoldings and
 * emits one row per holding. Each row carries the current holding data and, when a holding with
 * the same name existed in the previous asset, that earlier data as well. When assetId is 1 the
 * rows are AlsHoldingItem with an optional prices-updated title; otherwise they are
 * AssetHoldingItem. Column headings come from two private Asset extensions keyed on the asset id.
 */
package app.wealth.detail

import app.core.ModelWrapper
import app.core.isUpToDate
import app.errors2.DefaultErrorHandler
import app.util3.DateUtils
import app.util3.toMutableCopy
import au.com.valrevan.banking.wealth.view.item.AlsHoldingItem
import au.com.valrevan.banking.wealth.view.item.AssetHoldingItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.EmptyHeaderItem
import au.com.valrevan.recyclerview.item.ErrorTryAgainItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.wealth.model.Asset
import au.com.valrevan.repository.wealth.model.AssetHolding
import au.com.valrevan.repository.wealth.model.MarketUpdate
import au.com.valrevan.repository.wealth.model.canShowCode
import au.com.valrevan.repository.wealth.model.canShowMovement
import au.com.valrevan.repository.wealth.model.canShowUnitPrice
import au.com.valrevan.repository.wealth.model.isPending
import au.com.valrevan.repository.wealth.model.isSma
import au.com.valrevan.view.item.LastRefreshItem
import com.valrevan.service.api.makeUserFriendly
import com.valrevan.service.api.preference.model.WealthPortfolioSortOptionsDto

/**
 * heightHeader is the height given to every EmptyHeaderItem this builder creates, in both
 * buildItems and buildHeaderItems.
 */
class AssetItemBuilder(private val heightHeader: Int) : WealthItemBuilder {

    /**
     * Builds a new list on each call and keeps no state between calls. With a null model the
     * result is only the spacer plus the error row, if there is one.
     */
    override fun buildItems(
        assetId: Long,
        previousAsset: Asset?,
        currentAssetWrapper: ModelWrapper<Asset?>,
        lastMarketUpdateWrapper: ModelWrapper<MarketUpdate?>,
        account: Account?,
        errorHandler: DefaultErrorHandler,
        sortOption: WealthPortfolioSortOptionsDto.WealthPortfolioSortOption
    ): ArrayList<BaseItem<*, *>> {
        val items = ArrayList<BaseItem<*, *>>()

        items.add(EmptyHeaderItem(heightHeader))

        val asset = currentAssetWrapper.model
        val error = currentAssetWrapper.error
        // The error row does not stop the build. If the wrapper also carries a model, its holdings
        // are still listed below the error.
        if (error != null) {
            items.add(ErrorTryAgainItem(message = error.makeUserFriendly(errorHandler)))
        }

        // Stays empty unless the prices-updated branch below sets it. Only AlsHoldingItem rows
        // receive it.
        var title = ""
        if (asset != null) {
            val upToDate = asset.isUpToDate()
            // A stale asset gets a last-refresh row showing when it was received, and it never
            // gets a prices title. The market update is only examined when the asset itself is up
            // to date.
            if (!upToDate) {
                items.add(LastRefreshItem(asset.timeReceived))
            } else {
                val lastMarketUpdateModel = lastMarketUpdateWrapper.model
                // All four checks must pass. A stale update or one with a blank timestamp leaves
                // title empty, and any assetId other than 1 ignores the update entirely.
                if (assetId == 1L && lastMarketUpdateModel != null && lastMarketUpdateModel.isUpToDate() && lastMarketUpdateModel.timestamp.isNotEmpty()) {
                    // Reformats the timestamp from "dd/MM/yyyy HH:mm" to "dd MMM yyyy hh:mm a"
                    // before appending the zone label.
                    title = "Prices updated: ${
                        DateUtils.convertDateWithZones(
                            lastMarketUpdateModel.timestamp,
                            "dd/MM/yyyy HH:mm", "dd MMM yyyy hh:mm a"
                        )
                    } (Sydney time)"
                }
            }

            // Rows follow this sorted order. The progress-bar check further down reads the
            // unsorted asset.assetHoldingList instead, but both lists have the same size.
            val holdingsList = sortHoldings(asset.assetHoldingList, sortOption)

            if (assetId == 1L) {
                holdingsList.forEach { assetHolding ->
                    val name = assetHolding.name
                    // Holdings are paired across snapshots by name only. If the previous list
                    // holds several holdings with the same name, the first one wins.
                    val previousHolding =
                        previousAsset?.assetHoldingList?.firstOrNull { it.name == name }
                    // There is no previous state on a first load or for a holding that is new
                    // since the previous asset. When it exists, it mixes sources: amount, headings
                    // and holding fields come from the previous snapshot, while id,
                    // canShowMovement and upToDate come from the current asset.
                    val previousState = if (previousAsset != null && previousHolding != null) {
                        AlsHoldingItem.Data(
                            previousAsset.amount,
                            previousHolding.value,
                            previousHolding.dailyMovementAmount,
                            previousHolding.dailyMovementPercent,
                            previousHolding.price,
                            previousHolding.units,
                            asset.id,
                            name,
                            previousHolding.code,
                            asset.canShowMovement(),
                            upToDate,
                            previousAsset.assetNameHeading(),
                            previousAsset.marketValueHeading(),
                            previousHolding.portfolioProportion,
                            averageCost = previousHolding.costPerUnit,
                            costBase = previousHolding.amountInvested,
                            totalGains = previousHolding.growth
                        )
                    } else {
                        null
                    }
                    // Only WEALTH_VISION_TRADING accounts get a gain percentage; a null account or
                    // any other type passes null. The previous state never carries this value.
                    val growthAsPercentage =
                        if(account?.accountTypeEnum == AccountType.WEALTH_VISION_TRADING) {
                            assetHolding.growthAsPercentage
                        } else {
                            null
                        }
                    val state = AlsHoldingItem.Data(
                        asset.amount,
                        assetHolding.value,
                        assetHolding.dailyMovementAmount,
                        assetHolding.dailyMovementPercent,
                        assetHolding.price,
                        assetHolding.units,
                        asset.id,
                        assetHolding.name,
                        assetHolding.code,
                        asset.canShowMovement(),
                        upToDate,
                        asset.assetNameHeading(),
                        asset.marketValueHeading(),
                        assetHolding.portfolioProportion,
                        averageCost = assetHolding.costPerUnit,
                        costBase = assetHolding.amountInvested,
                        totalGains = assetHolding.growth,
                        growthAsPercentage = growthAsPercentage
                    )
                    // Every AlsHoldingItem starts collapsed, and all rows of one build share the
                    // same title.
                    items.add(AlsHoldingItem(isExpanded = false, previousState, state, title))
                }
            } else {
                // Uses the same name pairing as above. AssetHoldingItem.Data carries pending and
                // SMA flags in place of the cost and gain fields.
                holdingsList.forEach { assetHolding ->
                    val name = assetHolding.name
                    val previousHolding =
                        previousAsset?.assetHoldingList?.firstOrNull { it.name == name }
                    val previousState = if (previousAsset != null && previousHolding != null) {
                        AssetHoldingItem.Data(
                            previousAsset.amount,
                            previousHolding.value,
                            previousHolding.dailyMovementAmount,
                            previousHolding.dailyMovementPercent,
                            previousHolding.price,
                            previousHolding.units,
                            asset.id,
                            name,
                            previousHolding.code,
                            asset.canShowMovement(),
                            upToDate,
                            previousHolding.isPending(),
                            previousAsset.assetNameHeading(),
                            previousAsset.marketValueHeading(),
                            previousHolding.isSma()
                        )
                    } else {
                        null
                    }
                    items.add(
                        AssetHoldingItem(
                            showProgressBar = asset.assetHoldingList.size > 1,
                            isExpanded = asset.canShowUnitPrice(),
                            showCode = asset.canShowCode(),
                            previousData = previousState,
                            currentData = AssetHoldingItem.Data(
                                asset.amount,
                                assetHolding.value,
                                assetHolding.dailyMovementAmount,
                                assetHolding.dailyMovementPercent,
                                assetHolding.price,
                                assetHolding.units,
                                asset.id,
                                assetHolding.name,
                                assetHolding.code,
                                asset.canShowMovement(),
                                upToDate,
                                assetHolding.isPending(),
                                asset.assetNameHeading(),
                                asset.marketValueHeading(),
                                assetHolding.isSma()
                            )
                        )
                    )
                }
            }
        }

        return items
    }

    /**
     * Works on the list returned by toMutableCopy rather than on holdingsList itself. Lists of
     * size 0 or 1 are left as they are, since there is nothing to reorder.
     */
    private fun sortHoldings(
        holdingsList: List<AssetHolding>,
        sortOption: WealthPortfolioSortOptionsDto.WealthPortfolioSortOption
    ): List<AssetHolding> {
        val copyList = holdingsList.toMutableCopy()
        when (sortOption) {
            WealthPortfolioSortOptionsDto.WealthPortfolioSortOption.NOT_SORTED -> { /*The list does not need to be sorted*/
            }
            // sortWith is stable, so holdings with equal names or equal values keep their incoming
            // order.
            WealthPortfolioSortOptionsDto.WealthPortfolioSortOption.A_TO_Z -> if (copyList.size > 1) {
                copyList.sortWith(NameAscComparator())
            }
            WealthPortfolioSortOptionsDto.WealthPortfolioSortOption.Z_TO_A -> if (copyList.size > 1) {
                copyList.sortWith(NameDescComparator())
            }
            WealthPortfolioSortOptionsDto.WealthPortfolioSortOption.LOW_TO_HIGH -> if (copyList.size > 1) {
                copyList.sortWith(ValueAscComparator())
            }
            WealthPortfolioSortOptionsDto.WealthPortfolioSortOption.HIGH_TO_LOW -> if (copyList.size > 1) {
                copyList.sortWith(ValueDescComparator())
            }
        }
        // Drops spare capacity before the list is handed back as a read-only List.
        copyList.trimToSize()
        return copyList
    }

    /**
     * compareValues orders null before any non-null value, so ascending order puts null names
     * first.
     */
    class NameAscComparator : Comparator<AssetHolding> {
        override fun compare(o1: AssetHolding, o2: AssetHolding): Int {
            return compareValues(o1.name, o2.name)
        }
    }

    /**
     * Swapping the arguments reverses the order, so null names end up last.
     */
    class NameDescComparator : Comparator<AssetHolding> {
        override fun compare(o1: AssetHolding, o2: AssetHolding): Int {
            return compareValues(o2.name, o1.name)
        }
    }

    /**
     * Example: values 5, 2 and 9 become 2, 5, 9. A null value would come first.
     */
    class ValueAscComparator : Comparator<AssetHolding> {
        override fun compare(o1: AssetHolding, o2: AssetHolding): Int {
            return compareValues(o1.value, o2.value)
        }
    }

    /**
     * Reverse of ValueAscComparator: 5, 2 and 9 become 9, 5, 2, with null values last.
     */
    class ValueDescComparator : Comparator<AssetHolding> {
        override fun compare(o1: AssetHolding, o2: AssetHolding): Int {
            return compareValues(o2.value, o1.value)
        }
    }

    /**
     * Returns only the spacer, matching the first item that buildItems produces.
     */
    override fun buildHeaderItems(): ArrayList<BaseItem<*, *>> {
        val items = ArrayList<BaseItem<*, *>>()
        items.add(EmptyHeaderItem(heightHeader))

        return items
    }

    /**
     * Example: id 7 gives "Name", id 4 gives "Asset", and any id not listed, including 1, gives
     * "Security".
     */
    private fun Asset.assetNameHeading(): String {
        return when (this.id) {
            2L -> "Fund name"
            3L, 7L -> "Name"
            4L -> "Asset"
            else -> "Security"
        }
    }

    /**
     * Only id 4 uses "Value"; every other id, such as 2, uses "Market value".
     */
    private fun Asset.marketValueHeading(): String {
        return if (id == 4L) {
            "Value"
        } else {
            "Market value"
        }
    }
}
