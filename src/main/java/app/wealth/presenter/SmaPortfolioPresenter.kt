/*
 * Turns a managed portfolio into list items for an asset view. onAttach sets the titles and calls
 * loadPortfolioData, which watches the repository's details stream. Each emission's items are
 * built on the io scheduler, with each asset paired with its state in the previously seen
 * portfolio, and are handed to the view on the ui scheduler. The view gets a full list the first
 * time and a diff after that. onLoad asks the repository to refresh through a separate
 * subscription and ignores calls while one is active; clicking an error item retries it. The
 * portfolio field is written in the map step and read by the next emission.
 */
package app.wealth.presenter

import app.util3.formatBigDecimal
import analytics2.Analytics
import app.colors.ColorRes
import app.diff.ItemListDiffer
import app.errors2.DefaultErrorHandler
import app.rx.AnalyticsObserver
import app.util3.percentOf
import app.util3.switchMapDelayed
import app.wealth.WealthRepository
import app.wealth.view.AssetListView
import au.com.valrevan.banking.wealth.view.item.AssetItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.ErrorTryAgainItem
import au.com.valrevan.repository.wealth.model.Asset
import au.com.valrevan.repository.wealth.model.Portfolio
import au.com.valrevan.view.item.LastRefreshItem
import com.valrevan.service.api.makeUserFriendly
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import lists.isIndexInBounds
import app.core.ModelWrapper
import repository.isCached
import java.math.BigDecimal
import java.math.RoundingMode

class SmaPortfolioPresenter(
    private val smaId: String,
    private val smaAmount: BigDecimal,
    private val accountId: String,
    private val wealthRepository: WealthRepository,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val analytics: Analytics,
    private val errorHandler: DefaultErrorHandler
) : AssetHoldingPresenter() {

    /**
     * Holds the refresh subscription so that onLoad can skip a new request while the last one is
     * still active.
     */
    private var assetsDisposable: Disposable? = null

    /**
     * Last portfolio taken from the stream; it is passed as the previous portfolio when the next
     * emission is built.
     */
    private var portfolio: Portfolio? = null

    private val smoother = ItemListDiffer()
    /**
     * Items first shown on the view; while this is empty, updateItems does a full replace instead
     * of a diff.
     */
    private val items = ArrayList<BaseItem<*, *>>()

    private fun showError(error: Throwable) {
        view?.showSnackBarMessage(error.makeUserFriendly(errorHandler))
    }

    /**
     * Builds items in a fixed order: an error item if the wrapper has an error, then a
     * LastRefreshItem for non-cached data, then one AssetItem per asset. An error and a model can
     * both be present, and both then produce items; with neither, the result is empty.
     */
    private fun buildAssetItems(previousPortfolio: Portfolio?, newPortfolio: ModelWrapper<Portfolio?>): ArrayList<BaseItem<*, *>> {
        val items = ArrayList<BaseItem<*, *>>()
        val portfolio = newPortfolio.model
        val error = newPortfolio.error
        if (error != null) {
            items.add(ErrorTryAgainItem(
                "loading", error.makeUserFriendly(errorHandler)))
        }
        portfolio?.also {
            val isCached = portfolio.isCached()
            if (!isCached) {
                items.add(LastRefreshItem(portfolio.timeReceived))
            }

            val portfolioAssetList = it.assetList
            // Start angle of each asset, taken by index; the list has the same size as the asset
            // list.
            val percentages = percentCalculator(portfolioAssetList, it.value)
            // Percentages are shown only when the portfolio has two or more assets.
            val showPercentages = portfolioAssetList.size > 1
            items.addAll(portfolioAssetList.mapIndexed { index, asset ->
                val id = asset.id
                // Matches by id, so an asset that is new since the last emission gets null
                // previous data.
                val prevAssetItem = previousPortfolio?.assetList?.firstOrNull { it.id == id }
                AssetItem(
                        if (previousPortfolio != null && prevAssetItem != null) {
                            // Previous data takes its amounts and parent total from the old
                            // portfolio, but its name, colour, rotation, movement flag and holding
                            // count from the current asset.
                            AssetItem.AssetData(
                                    id = asset.id,
                                    title = asset.name,
                                    value = prevAssetItem.amount,
                                    movementAmount = prevAssetItem.dailyMovementAmount,
                                    movementPercentage = prevAssetItem.dailyMovementPercent,
                                    isMovementDataAccurate = asset.hasMovement,
                                    parentValue = previousPortfolio.value,
                                    isCached = isCached,
                                    color = colorForIndex(index),
                                    rotate = percentages[index],
                                    holdingListSize = asset.assetHoldingList.size,
                                    isMultipleAssets = showPercentages)
                        } else null,
                        AssetItem.AssetData(
                            id = asset.id,
                            title = asset.name,
                            value = asset.amount,
                            movementAmount = asset.dailyMovementAmount,
                            movementPercentage = asset.dailyMovementPercent,
                            isMovementDataAccurate = asset.hasMovement,
                            parentValue = portfolio.value,
                            isCached = isCached,
                            color = colorForIndex(index),
                            rotate = percentages[index],
                            holdingListSize = asset.assetHoldingList.size,
                            isMultipleAssets = showPercentages
                    )
                )
            })
        }
        return items
    }

    /**
     * If the first list is empty, items stays empty, so the next emission is again sent as a full
     * update instead of a diff.
     */
    private fun updateItems(itemList: List<BaseItem<*, *>>) {
        if (items.isEmpty()) {
            items.addAll(itemList)
            view?.updateContent(itemList)
        } else {
            view?.also {
                smoother.applyDiff(items, itemList, it.smootherImpl)
            }
        }
    }

    /**
     * Cycles through the three asset colours; for example index 4 gives 4 % 3 = 1, the second
     * colour.
     */
    private fun colorForIndex(idx: Int): Int = if (idx < assetColors.size) {
        assetColors[idx]
    } else {
        assetColors[idx % assetColors.size]
    }

    /**
     * Returns, for each asset, the running total of percentOf(360f) over all earlier assets, so
     * the first entry is always 0 and the last asset's own share is never added. For example, a
     * total of 200 with amounts 50 and 150 gives the first asset 50*100/200 = 25.00, which then
     * feeds the second entry. A zero total makes every percent 0, so every entry is 0.
     */
    private fun percentCalculator(assetList: List<Asset>, assetSumAmount: BigDecimal): List<Float> {
        val total = 100.toBigDecimal()
        val values = ArrayList<Float>()
        var sum = 0f
        for (asset in assetList) {
            values.add(sum)
            val percent = if (assetSumAmount.compareTo(BigDecimal.ZERO) == 0) 0f else {
                // Uses scale 2 with HALF_UP; for example, 1 of 3 gives 100/3 = 33.33.
                val amount = asset.amount.multiply(total).divide(assetSumAmount, 2, RoundingMode.HALF_UP).toFloat()
                amount
            }
            sum += (percent.percentOf(360f))
        }

        return values.toList()
    }

    private fun handleLoadError(error: Throwable) {
        view?.hideProgress()
        showError(error)
    }

    override fun onAssetColorChanged(assetId: Long, assetColor: Int) {
        view?.showAsset(assetId, smaId, accountId, assetColor)
    }

    /**
     * This subscription handles only completion and errors, and both paths hide progress; items
     * reach the view only through loadPortfolioData's stream.
     */
    override fun onLoad() {
        if (isSubscribed(assetsDisposable)) {
            return
        }

        assetsDisposable = wealthRepository
            .updateSmaDetails(accountId, smaId)
            .observeOn(uiScheduler)
            .subscribe(onError = ::handleLoadError, onComplete = { view?.hideProgress() },
            analytics = analytics)
    }

    fun List<BaseItem<*, *>>.hasErrorItem() = any { it is ErrorTryAgainItem }

    /**
     * Only error items react to a click, and they retry the refresh; other positions and
     * out-of-range indexes are ignored.
     */
    override fun onClick(position: Int) {
        if (isViewAttached && items.isIndexInBounds(position) && (items[position] is ErrorTryAgainItem)) {
            view?.showProgress()
            onLoad()
        }
    }

    /**
     * Progress is shown at once and hidden only after an emission reports a backend call. The
     * doOnNext touches the view, so it runs on the ui scheduler. Items are built on io and
     * delivered back on ui. The subscription goes into the composite.
     */
    fun loadPortfolioData() {
        view?.showProgress()
        wealthRepository
            .watchSmaDetails(accountId, smaId)
            .observeOn(uiScheduler)
            .doOnNext { if (it.hasBackendCallBeenMade()) view?.hideProgress() }
            .observeOn(ioScheduler)
            .switchMapDelayed()
            .map {
                // The build must run before the assignment so that it compares against the
                // portfolio from the emission before this one.
                val data = buildAssetItems(portfolio, it)
                portfolio = it.data
                data
            }
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<List<BaseItem<*, *>>>(analytics) {
                override fun onSubscribe(c: Disposable) {
                    addToComposite(c)
                }

                // Emissions that arrive while no view is attached are dropped; a list with an
                // error item scrolls the view back to the top.
                override fun onNext(items: List<BaseItem<*, *>>) {
                    if (isViewAttached) {
                        updateItems(items)
                        if (items.hasErrorItem()) {
                            view?.scrollBackToTop()
                        }
                    }
                }
            })
    }

    /**
     * super.onAttach runs first so that view calls made while loading have a view. Each attach
     * starts a new watch.
     */
    override fun onAttach(view: AssetListView) {
        super.onAttach(view)
        view.showTitle(smaId)
        view.setTitle(smaAmount.formatBigDecimal())
        loadPortfolioData()
    }

    companion object {
        /**
         * Fixed palette that colorForIndex cycles through by asset index.
         */
        private val assetColors = intArrayOf(ColorRes.assetPrimary, ColorRes.assetSecondary, ColorRes.assetTertiary)
    }
}
