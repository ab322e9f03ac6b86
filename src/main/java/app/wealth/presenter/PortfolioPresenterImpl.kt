/*
 * Turns a wealth account's portfolio, balance history, asset allocation and graph-visibility
 * streams into a list of screen items and pushes that list to the attached WealthView. onAttach
 * waits for the view's wallpaper bitmap, then buildDataStreams merges the repository streams into
 * one shared Wrapper that each stream overwrites in place. Each accepted emission is rebuilt by
 * buildItems on the io scheduler against the previous portfolio and history, then shown through
 * showItems on the ui scheduler, diffing after the first list. The refresh, click, visibility and
 * bottom-sheet callbacks start repository updates or send user choices to the view.
 */
package app.wealth.presenter

import accountutil.formatAmount
import accounts.product.isSuperOrPensionOrInvestment
import accounts.product.isVtProduct
import analytics2.Analytics
import analytics2.trackScreen
import android.graphics.Bitmap
import app.account.view.WealthView
import app.analytics4.ScreenName
import app.balance.graph.BalanceHistoryGraph
import app.balance.graph.BalanceHistoryGraphBuilder
import app.codes.StringRes
import app.colors.ColorRes
import app.diff.ItemListDiffer
import app.errors2.DefaultErrorHandler
import app.resources.OptionIds
import app.resources5.ResourceIds
import app.rx.AnalyticsObserver
import app.rx.blockingValue
import app.util3.percentOf
import app.util3.percentString
import app.util3.switchMapDelayed
import app.wealth.WealthRepository
import au.com.valrevan.banking.wealth.view.item.AssetAllocationItem
import au.com.valrevan.banking.wealth.view.item.AssetItem
import au.com.valrevan.banking.wealth.view.item.PortfolioBalanceHistoryItem
import au.com.valrevan.banking.wealth.view.item.PortfolioVisionTradingSummaryItem
import au.com.valrevan.banking.wealth.view.item.sheet.model.MoreWealthOption
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.ErrorTryAgainItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.wealth.model.Asset
import au.com.valrevan.repository.wealth.model.Portfolio
import au.com.valrevan.repository.wealth.model.assetallocation.AssetAllocationList
import au.com.valrevan.repository.wealth.model.assetallocation.AssetClass
import au.com.valrevan.repository.wealth.model.balancehistory.BalanceHistory
import au.com.valrevan.view.item.LastRefreshItem
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import com.valrevan.service.api.makeUserFriendly
import fu.u_2
import Gu.a_2
import java.math.BigDecimal
import java.math.RoundingMode
import lists.isIndexInBounds
import app.core.ModelWrapper
import repository.isCached
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Each canShow flag switches one part of the screen on or off: portfolio growth, the balance
 * history stream, the asset allocation stream, and one input to the balance history item.
 */
class PortfolioPresenterImpl(
    private val wealthRepository: WealthRepository,
    private val accountProvider: a_2<Account>,
    private val uiScheduler: u_2,
    private val ioScheduler: u_2,
    private val analytics: Analytics,
    private val errorHandler: DefaultErrorHandler,
    private val canShowPortfolioGrowth: Boolean,
    private val canShowBalanceHistory: Boolean,
    private val canShowAssetAllocation: Boolean,
    private val canShowWrapAssetBanner: Boolean
) : AbstractDetailsPresenter() {

    companion object {
        /**
         * Asset rows cycle through these three colours by index.
         */
        private val assetColors = intArrayOf(
            ColorRes.firstAssetColor,
            ColorRes.secondAssetColor,
            ColorRes.thirdAssetColor
        )
        /**
         * Degrees in a full circle, used as the base for pie-chart sweep angles.
         */
        private const val TOTAL_ANGLE = 360f
    }

    /**
     * Works out the changes between the list on screen and a new list once the first list has been
     * shown.
     */
    private val smoother = ItemListDiffer()
    /**
     * The list handed to the view on first display; showItems and onClick both read it.
     */
    private val items = ArrayList<BaseItem<*, *>>()
    /**
     * Holds the portfolio update started by onRefresh so that a repeated refresh can be skipped.
     */
    private var watchSubscription: Disposable? = null
    /**
     * The portfolio and history of the last build; buildItems uses them as the "before" values for
     * asset rows and the graph, and they are replaced after each build.
     */
    private var portfolio: Portfolio? = null
    private var balanceHistory: BalanceHistory? = null
    // 持有其中任一代码的组合作为 isShieldMasterFund 传入
    private val wrapAssetCodes = listOf("KSA1536AU", "KSA5852AU", "KSA8803AU", "KSA9675AU")

    /**
     * Every stream in buildDataStreams writes its newest value into one shared instance, so each
     * emission carries the latest value of every stream seen so far; showGraph stays true until
     * the visibility stream emits.
     */
    data class Wrapper(
        var portfolio: ModelWrapper<Portfolio?>? = null,
        var history: ModelWrapper<BalanceHistory?>? = null,
        var assetAllocation: ModelWrapper<AssetAllocationList?>? = null,
        var showGraph: Boolean = true
    )

    /**
     * Items are added in a fixed order: error item, last-refresh item, balance history graph,
     * trading summary, one row per asset, then the allocation chart. Each part is skipped when its
     * data is missing, so an error with no portfolio yields only the error item.
     */
    private fun buildItems(
        previousPortfolio: Portfolio?,
        newPortfolio: ModelWrapper<Portfolio?>,
        previousHistory: BalanceHistory?,
        newHistory: ModelWrapper<BalanceHistory?>?,
        assetAllocationWrapper: ModelWrapper<AssetAllocationList?>?,
        showGraph: Boolean,
        wallPaper: Bitmap,
        isShieldMasterFund: Boolean
    ): ArrayList<BaseItem<*, *>> {

        val items = ArrayList<BaseItem<*, *>>()
        val portfolio = newPortfolio.model
        var angles: List<Float>
        // A missing portfolio counts as not cached.
        val isStale = portfolio?.isCached() ?: false

        // The error item is added even when a model is also present, so a failed refresh can show
        // above the last known data.
        val error = newPortfolio.error
        if (error != null) {
            val portfolioErrMessage = error.makeUserFriendly(errorHandler)
            items.add(ErrorTryAgainItem("loading", portfolioErrMessage))
        }

        if (portfolio != null) {
            if (isStale.not()) {
                items.add(LastRefreshItem(portfolio.timeReceived))
            }

            // BALANCE HISTORY
            newHistory?.data?.let { value ->
                val graph = BalanceHistoryGraphBuilder.buildGraph(value, portfolio.value)
                // The old graph keeps every field of the new graph except its points, which come
                // from the previous history; both are built against the current portfolio value.
                val oldGraph: BalanceHistoryGraph? = if (previousHistory != null) {
                    graph.copy(points = BalanceHistoryGraphBuilder.buildGraph(
                        previousHistory,
                        portfolio.value
                    ).points)
                } else {
                    null
                }

                // Needs both the banner flag and a portfolio that holds one of the wrap asset
                // codes.
                val isBalanceHistoryEnabled = canShowWrapAssetBanner &&
                        isShieldMasterFund
                items.add(
                    PortfolioBalanceHistoryItem(
                        graph,
                        oldGraph,
                        showGraph,
                        wallPaper,
                        isBalanceHistoryEnabled
                    )
                )
            }
            // END BALANCE HISTORY

            // TRADING PRODUCT ONLY
            if (accountProvider.blockingValue().isVtProduct && canShowPortfolioGrowth) {
                // Missing growth figures show as zero rather than dropping the summary item.
                val growth = portfolio.growth ?: BigDecimal.ZERO
                val growthPercentage = portfolio.growthAsPercentage ?: 0f
                val cost = portfolio.cost
                val tradingSummaryData = PortfolioVisionTradingSummaryItem.TradingSummaryData(
                    totalChangeOverTime = growth,
                    percentChangeOverTime = growthPercentage,
                    costPrice = cost
                )
                items.add(PortfolioVisionTradingSummaryItem(tradingSummaryData))
            }

            // DEFAULT ASSET ALLOCATION
            val assetItems = ArrayList<AssetItem>()
            // Start angles are computed once for the whole list so that index i here matches asset
            // i below.
            val assetAngles = computeAssetAngles(portfolio.assetList, portfolio.value)
            // With a single asset, no row shows a pie chart.
            val isMultipleAsset = portfolio.assetList.size > 1

            // A previous row is matched by asset id, not by position, so reordered assets still
            // pair with their own earlier amounts.
            portfolio.assetList.forEachIndexed { index, asset ->
                val oldPortfolio =
                    previousPortfolio?.assetList?.firstOrNull { previousAsset ->
                        asset.id == previousAsset.id
                    }
                // The earlier snapshot uses the old amounts and movements and the old portfolio
                // value, but the current name, colour and angle; a new asset gets null.
                val prevAssetItem =
                    if (previousPortfolio != null && oldPortfolio != null) {
                        AssetItem.Data(
                            assetId = asset.id,
                            name = asset.name,
                            amount = oldPortfolio.amount,
                            dailyMovementAmount = oldPortfolio.dailyMovementAmount,
                            dailyMovementPercent = oldPortfolio.dailyMovementPercent,
                            hasMovement = asset.hasMovement,
                            portfolioValue = previousPortfolio.value,
                            isUpToDate = isStale,
                            assetColor = assetColor(index),
                            sweepAngle = assetAngles[index],
                            numOfHoldings = asset.assetHoldingList.size,
                            showPieChart = isMultipleAsset
                        )
                    } else null

                // Current values for the row; AssetItem receives both snapshots.
                val data = AssetItem.Data(
                    assetId = asset.id,
                    name = asset.name,
                    amount = asset.amount,
                    dailyMovementAmount = asset.dailyMovementAmount,
                    dailyMovementPercent = asset.dailyMovementPercent,
                    hasMovement = asset.hasMovement,
                    portfolioValue = portfolio.value,
                    isUpToDate = isStale,
                    assetColor = assetColor(index),
                    sweepAngle = assetAngles[index],
                    numOfHoldings = asset.assetHoldingList.size,
                    showPieChart = isMultipleAsset
                )

                val assetItem = AssetItem(prevAssetItem, data)
                assetItems.add(assetItem)
            }
            items.addAll(assetItems)
        }

        // ASSET ALLOCATION
        assetAllocationWrapper?.let { wrapper ->
            var assetAllocationList =
                wrapper.model?.assetAllocations?.filter { assetClass ->
                    assetClass.allocationValue > BigDecimal.ZERO
                }?.let { assetClassList ->
                    ArrayList(assetClassList)
                }
            // Only classes with a value above zero are kept, and the chart appears only when at
            // least two remain; a single class or none adds no item.
            if (assetAllocationList != null && assetAllocationList.size > 1) {
                angles = computeAngles(assetAllocationList)
                val allocationItems =
                    assetAllocationList.mapIndexed { index, assetClass ->
                        AssetAllocationItem.Data(
                            title = assetClass.assetClassDisplay,
                            percentage = assetClass.allocationPercentage.toFloat(),
                            txtUnselected = assetClass.allocationPercentage.toFloat().percentString(),
                            txtSelected = assetClass.allocationValue.formatAmount(),
                            startingAngle = angles[index],
                            false
                        )
                    }

                if (allocationItems.isNotEmpty()) {

                    // A null result from the provider call counts as false, so no disclaimer is
                    // shown.
                    val isInvestOrSuperOrPension = accountProvider
                        .A1()?.isSuperOrPensionOrInvestment() ?: false
                    items.add(
                        AssetAllocationItem(
                            data = allocationItems,
                            showDisclaimer = isInvestOrSuperOrPension
                        )
                    )
                }
            }
        }

        return items
    }

    // 将[items]压入VIEW层显示
    private fun showItems(items: List<BaseItem<*, *>>) {
        // The first non-empty list is stored and sent whole. Later lists go through the differ
        // against the stored list, and only when a view is attached. An empty list leaves the
        // store empty, so the next call again takes this first branch.
        if (this.items.isEmpty()) {
            this.items.addAll(items)
            view?.updateContent(items)
        } else {
            view?.let { v ->
                smoother.applyDiff(this.items, items, v.getSmootherImpl())
            }
        }
    }

    // 合并各数据流并订阅，生成列表项
    private fun buildDataStreams(wallPaper: Bitmap) {
        // The progress bar is shown here; the code hides the swipe-refresh layout in doOnNext and
        // in the refresh callbacks.
        view?.showProgressBar()
        // One Wrapper shared by every stream below; the map steps mutate and re-emit this same
        // object.
        val portfolioWrapper = Wrapper()

        val streams = ArrayList<Observable<Wrapper>>()

        // The account is read once, so every stream watches the same account id.
        val accountId = accountProvider.blockingValue().id

        // The portfolio stream is always included; the history and allocation streams depend on
        // their flags.
        val watchPortfolio = wealthRepository.watchPortfolio(accountId)
            .switchMapDelayed()
            .map { portfolioWrapper.apply {
                portfolio = it
            } }
            .doOnError { e ->
                Xx.a_2.a.v("PortfolioPresenterImpl").f(e, "watchPortfolio")
            }
        streams.add(watchPortfolio)

        // Uses the same argument 6 that onRefresh passes to updateBalanceHistory.
        if(canShowBalanceHistory) {
            val watchBalanceHistory = wealthRepository.watchBalanceHistory(
                accountId,
                6
            )
                .doOnError { e ->
                    Xx.a_2.a.v("PortfolioPresenterImpl").e(e)
                }
                .map { portfolioWrapper.apply {
                    history = it
                } }
                .doOnError { e ->
                    Xx.a_2.a.v("PortfolioPresenterImpl").f(e, "watchBalanceHistory")
                }
            streams.add(watchBalanceHistory)
        }

        if(canShowAssetAllocation) {
            val watchAssetAllocation = wealthRepository.watchAssetAllocation(accountId)
                .doOnError { e ->
                    Xx.a_2.a.v("PortfolioPresenterImpl").e(e)
                }
                .map { portfolioWrapper.apply {
                    assetAllocation = it
                } }
                .doOnError { e ->
                    Xx.a_2.a.v("PortfolioPresenterImpl").f(e, "watchAssetAllocation")
                }
            streams.add(watchAssetAllocation)
        }

        // Supplies the showGraph value that buildItems passes to the balance history item.
        val watchHistoryGraphVisibility = wealthRepository.checkWatchStatus(accountId)
            .map { portfolioWrapper.apply {
                showGraph = it
            } }
            .doOnError { e ->
                Xx.a_2.a.v("PortfolioPresenterImpl").f(e, "watchHistoryGraphVisibility")
            }
        streams.add(watchHistoryGraphVisibility)

        // Emissions pass only once a portfolio has arrived and, when history is enabled, a history
        // as well. For example, early emissions from the allocation or visibility stream are
        // dropped until the portfolio arrives.
        Observable.merge(streams)
            .filter {
                it.portfolio != null &&
                        (!canShowBalanceHistory || it.history != null)
            }
            .observeOn(uiScheduler)
            .doOnNext {
                // The swipe-refresh layout is hidden only after the history reports that its
                // backend call has been made.
                val history = it.history
                if (history != null && history.hasBackendCallBeenMade()) {
                    view?.hideSwipeRefreshLayout()
                }
            }
            .observeOn(ioScheduler)
            .map { wrapper ->
                buildItems(
                    portfolio,
                    wrapper.portfolio!!,
                    balanceHistory,
                    wrapper.history,
                    wrapper.assetAllocation,
                    wrapper.showGraph,
                    wallPaper,
                    wrapper.portfolio?.data?.assetList?.any { asset ->
                        asset.assetHoldingList.any { holding ->
                            holding.code in wrapAssetCodes
                        }
                    } ?: false
                ).also {
                    // The snapshot is replaced after the items are built, so the next build
                    // compares against this emission.
                    portfolio = wrapper.portfolio?.data
                    balanceHistory = wrapper.history?.data
                }
            }
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<List<BaseItem<*, *>>>(analytics) {
                // The subscription is handed to addToComposite.
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                // Lists that arrive while no view is attached are dropped; a list with an error
                // item also scrolls back to the top.
                override fun onNext(items: List<BaseItem<*, *>>) {
                    if (isViewAttached) {
                        showItems(items)
                        if(items.hasErrorItem()){
                            view?.scrollBackToTop()
                        }
                    }
                }
            })
    }

    /**
     * Each entry is the running sum of the sweeps before it, so the first is always 0. For
     * example, sweeps of 180, 108 and 72 degrees give start angles 0, 180 and 288.
     */
    private fun computeAngles(assetAllocation: List<AssetClass>): List<Float> {
        var sum = 0f
        val angles = ArrayList<Float>()
        assetAllocation.forEach {
            angles.add(sum)
            val angle = it.allocationPercentage.toFloat().percentOf(TOTAL_ANGLE)
            sum += angle
        }
        return angles.toList()
    }

    /**
     * Index 4 with three colours gives 4 % 3 = 1, the second colour; below three, both branches
     * give the same result.
     */
    private fun assetColor(index: Int): Int {
        return if (index < assetColors.size) {
            assetColors[index]
        } else {
            val newIndex = index % assetColors.size
            assetColors[newIndex]
        }
    }

    /**
     * Same running-sum scheme as computeAngles, but each share is taken from the asset amount
     * against the total passed in.
     */
    private fun computeAssetAngles(assetsList:List<Asset>, total: BigDecimal): List<Float> {
        val hundred = BigDecimal(100)
        var sum = 0f
        val angles = ArrayList<Float>()
        assetsList.forEach {
            angles.add(sum)
            // A zero total gives every asset 0 percent, so all start angles stay 0 instead of
            // dividing by zero.
            val percentage:Float = if(total.compareTo(BigDecimal.ZERO)==0){
                0f
            }else{
                // The share is rounded to two decimals, half up; for example, an amount of 1
                // against a total of 3 gives 33.33.
                it.amount.multiply(hundred).divide(total, 2, RoundingMode.HALF_UP).toFloat()
            }
            val angle = percentage.percentOf(TOTAL_ANGLE)
            sum += angle
        }
        return angles.toList()
    }

    /**
     * Turns the throwable into a user-facing message through the error handler and shows it in a
     * snackbar.
     */
    private fun showError(throwable: Throwable) {
        view?.showSnackBarMessage(
            throwable.makeUserFriendly(errorHandler)
        )
    }

    /**
     * True when any item in the list is an ErrorTryAgainItem.
     */
    fun List<BaseItem<*, *>>.hasErrorItem() = firstOrNull {it is ErrorTryAgainItem} != null

    /**
     * Calls updateVisibility with false; onScreenFinished makes the same call with true.
     */
    override fun onStart() {
        if (!isViewAttached) return
        val disposable = wealthRepository.updateVisibility(
            accountProvider.blockingValue().id,
            false
        ).observeOn(uiScheduler)
        disposable.subscribe(analytics)
    }

    /**
     * The account id is read at tap time and passed along with the tapped asset id and colour.
     */
    override fun onAssetColorSelected(
        assetId: Long,
        assetColor: Int
    ) {
        accountProvider.blockingValue().let {
            val accountId = it.id
            view?.openAssetDetailsView(
                assetId,
                accountId,
                assetColor
            )
        }
    }

    /**
     * Only the portfolio update hides the refresh layout when it completes and shows a snackbar
     * when it fails. The history and wealth-details updates are subscribed with analytics only.
     */
    override fun onRefresh() {
        // Returns early while isSubscribed(watchSubscription) is true, so repeated pulls do not
        // start another portfolio update.
        if (isSubscribed(watchSubscription)) return
        val accountId = accountProvider.blockingValue().id
        val disposable = wealthRepository.updatePortfolio(
            accountId
        )
            .observeOn(uiScheduler)
        watchSubscription = disposable.subscribe(
            analytics,
            onError = { throwable: Throwable ->
                handleRefreshError(throwable)
            },
            onComplete = {
                view?.hideSwipeRefreshLayout()
            }
        )

        // New data from these updates reaches the screen through the streams watched in
        // buildDataStreams, not through these subscriptions.
        val dis = wealthRepository.updateBalanceHistory(
            accountId,
            6
        ).observeOn(uiScheduler)
        dis.subscribe(analytics)

        val dis2 = wealthRepository.refreshWealthDetails(accountId)
            .observeOn(uiScheduler)
        dis2.subscribe(analytics)
    }

    /**
     * The refresh layout is hidden before the message so the spinner does not stay on after a
     * failure.
     */
    private fun handleRefreshError(throwable: Throwable) {
        view?.hideSwipeRefreshLayout()
        showError(throwable)
    }

    override fun onScreenFinished() {
        if (!isViewAttached) return
        val disposable = wealthRepository.updateVisibility(
            accountProvider.blockingValue().id,
            true
        ).observeOn(uiScheduler)
        disposable.subscribe(analytics)
    }

    /**
     * The data streams start only after the view's wallpaper arrives, because buildItems needs the
     * bitmap for the balance history item.
     */
    override fun onAttach(view: WealthView) {
        super.onAttach(view)
        analytics.trackScreen(ScreenName.PORTFOLIO_VALUATION.label)
        val wallPaper = view.getWallPaper()
        wallPaper.subscribe(analytics, onSuccess = { buildDataStreams(it) })
    }

    /**
     * Returns with no sheet when the provider call gives no account.
     */
    override fun onScreenResumed() {
        val currentAccount = accountProvider.A1() ?: return
        val options = mutableListOf<BaseBottomSheetItem>()
        // Accounts of type WEALTH_VISION_TRADING get no statements option; every other option is
        // always added.
        if (currentAccount.accountTypeEnum != AccountType.WEALTH_VISION_TRADING) {
            options.add(
                BaseBottomSheetItem(
                    MoreWealthOption.VIEW_STATEMENTS.value,
                    StringRes.viewStatements,
                    OptionIds.viewStatements
                )
            )
        }
        options.add(
            BaseBottomSheetItem(
                MoreWealthOption.VIEW_ACCOUNT_DETAILS.value,
                StringRes.viewAccountDetails,
                OptionIds.viewAccountDetails
            )
        )
        options.add(
            BaseBottomSheetItem(
                MoreWealthOption.VIEW_CASH_TRANSACTIONS.value,
                StringRes.viewCashTransactions,
                OptionIds.viewCashTransactions
            )
        )
        options.add(
            BaseBottomSheetItem(
                MoreWealthOption.VIEW_INVESTMENT_TRANSACTIONS.value,
                StringRes.viewInvestmentTransactions,
                OptionIds.viewInvestmentTransactions
            )
        )
        options.add(
            BaseBottomSheetItem(
                MoreWealthOption.VIEW_CORPORATE_ACTIONS.value,
                StringRes.viewCorporateActions,
                OptionIds.viewCorporateActions
            )
        )
        options.add(
            BaseBottomSheetItem(
                MoreWealthOption.CLOSE_ACCOUNT.value,
                ResourceIds.closeAccount,
                OptionIds.closeAccount
            )
        )
        view?.showBottomSheet(ArrayList(options))
    }

    /**
     * Only a tap on an error item acts; it shows progress and goes through onRefresh, including
     * its early-return check. Positions are checked against the stored list.
     */
    override fun onClick(position: Int) {
        if (isViewAttached && items.isIndexInBounds(position) && items[position] is ErrorTryAgainItem) {
            view?.showProgressBar()
            onRefresh()
        }
    }

    override fun onSheetClosed(sheetId: Int) {
        // An id that fromInt does not recognise returns without notifying the view.
        view?.onMoreOptionsClicked(MoreWealthOption.fromInt(sheetId) ?: return)
    }

}
