/*
 * Runs the asset details screen for one asset class of a wealth account. On attach it shows header
 * items and the asset colour, then reads the map from getAccountNicknames to find this asset's
 * sort choice, builds the sort labels and starts the holdings stream. That stream combines the
 * asset and market-update observables, sorts holdings, binds the header and builds list items,
 * which updateItems merges into the shared items list. Choosing a sort option writes it into the
 * map under assetKey, saves it, and reloads the preference, which restarts the stream. Subclasses
 * supply the portfolio refresh, the asset stream and holding navigation.
 */
package app.wealth.presenter

import app.util3.formatBigDecimal
import accounts2.AccountApi
import analytics2.Analytics
import app.auth.UserService2
import app.codes.StringRes
import app.diff.ItemListDiffer
import app.errors2.DefaultErrorHandler
import app.util3.debounced
import app.util3.formatBalance
import app.util3.percentString
import app.wealth.WealthRepository
import app.wealth.layout.AssetDetailsLayoutManager
import app.wealth.view.AssetSummaryView
import au.com.valrevan.banking.wealth.view.item.AlsHoldingItem
import au.com.valrevan.banking.wealth.view.item.AssetHoldingItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.ErrorTryAgainItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.wealth.model.Asset
import au.com.valrevan.repository.wealth.model.AssetHolding
import au.com.valrevan.repository.wealth.model.MarketUpdate
import com.valrevan.service.api.makeUserFriendly
import com.valrevan.service.api.preference.model.WealthPortfolioSortOptionsDto
import com.valrevan.service.api.preference.model.WealthPortfolioSortOptionsDto.WealthPortfolioSortOption
import com.valrevan.service.api.preference.model.WealthPortfolioSortOptionsDto.WealthPortfolioSortOption.A_TO_Z
import com.valrevan.service.api.preference.model.WealthPortfolioSortOptionsDto.WealthPortfolioSortOption.HIGH_TO_LOW
import com.valrevan.service.api.preference.model.WealthPortfolioSortOptionsDto.WealthPortfolioSortOption.LOW_TO_HIGH
import com.valrevan.service.api.preference.model.WealthPortfolioSortOptionsDto.WealthPortfolioSortOption.NOT_SORTED
import com.valrevan.service.api.preference.model.WealthPortfolioSortOptionsDto.WealthPortfolioSortOption.Z_TO_A
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import java.security.InvalidParameterException
import java.util.ArrayList
import java.util.Collections
import lists.isIndexInBounds
import app.core.BsbFormatter
import app.core.ModelWrapper

/**
 * The presenter for Wealth asset details screen.
 *
 */
abstract class AssetDetailsPresenter internal constructor(
    val assetId: Long,
    val accountId: String,
    private val assetColor: Int,
    val wealthRepository: WealthRepository,
    private val accountsRepository: AccountApi,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val analytics: Analytics,
    private val errorHandler: DefaultErrorHandler,
    private val assetDetailsLayoutManager: AssetDetailsLayoutManager,
    private val userRepository: UserService2
) : OptionsPresenter() {

    /**
     * Holds the loadOptions refresh, so isSubscribed can tell whether a refresh is still running.
     */
    private var subscription: Disposable? = null

    /**
     * Kept apart from the composite so each new load can dispose the previous holdings stream,
     * leaving one stream feeding renderItems.
     */
    private var holdingsSubscription: Disposable? = null

    override fun onAttach(view: AssetSummaryView) {
        super.onAttach(view)
        // Headers are added only while items is empty, so a re-attach keeps the list already
        // built.
        if (items.isEmpty()) {
            updateItems(assetDetailsLayoutManager.buildHeaderItems())
        }
        showAssetColor()
        loadSortPreference()
    }

    private val assetKey: String
        get() {
            // Key under which this asset's sort choice is stored in the preference map; any id
            // outside 1 to 9 throws, so both reading and saving the choice fail for it.
            return when (assetId) {
                1L -> "australianListedSecurities"
                2L -> "managedFunds"
                3L -> "cash"
                7L -> "australianFixedInterest"
                8L -> "internationalFixedInterest"
                5L -> "etos"
                6L -> "internationalListedSecurities"
                9L -> "instalmentWarrants"
                4L -> "otherAssets"
                else -> throw InvalidParameterException("assetId $assetId should map to an asset key")
            }
        }

    override fun onOptionSelected(optionIndex: Int) {
        // Indices follow the label order built in showSortLabels; any other index becomes
        // NOT_SORTED.
        val option = when (optionIndex) {
            0 -> WealthPortfolioSortOption.A_TO_Z
            1 -> WealthPortfolioSortOption.Z_TO_A
            2 -> WealthPortfolioSortOption.LOW_TO_HIGH
            3 -> WealthPortfolioSortOption.HIGH_TO_LOW
            else -> WealthPortfolioSortOption.NOT_SORTED
        }
        // Copies the current map and replaces only this asset's entry, so other assets keep their
        // choices; for example, index 2 with assetId 3 stores the LOW_TO_HIGH option value under
        // "cash".
        userRepository.getAccountNicknames()
            .observeOn(uiScheduler)
            .map { it.toMutableMap().apply { put(assetKey, option.optionValue) } }
            .subscribe { saveSortOption(it) }
            .let { this.addToComposite(it) }
    }

    override fun loadOptions() {
        // While a refresh is running, further calls do nothing.
        if (isSubscribed(subscription)) {
            return
        }

        view?.showProgress()
        // The merge completes only after both the portfolio refresh and the market refresh
        // complete, and an error from either one goes to onLoadError.
        val completable = Completable
            .merge(listOf(createPortfolioObservable(), wealthRepository.refreshMarket()))
            .observeOn(uiScheduler)
        subscription = completable.subscribe(
            analytics,
            onError = { onLoadError(it) },
            onComplete = { hideProgress() }
        )
    }

    private fun onLoadError(throwable: Throwable) {
        view?.dismissProgress()
        showError(throwable)
    }

    private fun hideProgress() {
        view?.dismissProgress()
    }

    private fun showError(throwable: Throwable) {
        view?.showSnackBarMessage(
            throwable.makeUserFriendly(
                errorHandler
            )
        )
    }

    private val items = ArrayList<BaseItem<*, *>>()
    private val diffUtil = ItemListDiffer()

    private fun updateItems(itemList: List<BaseItem<*, *>>) {
        // The first non-empty list is stored and sent to the view whole. Later lists go to
        // diffUtil with the current items, and nothing happens while no view is attached.
        if (items.isEmpty()) {
            items.addAll(itemList)
            view?.updateContent(itemList)
        } else {
            view?.let {
                diffUtil.applyDiff(
                    items,
                    itemList,
                    it.smootherImpl
                )
            }
        }
    }

    private var lastAsset: Asset? = null

    private fun bindAsset(
        previousAsset: Asset?,
        currentAssetWrapper: ModelWrapper<Asset?>,
        account: Account?
    ) {
        // Does nothing when the wrapper holds no asset; on the first bind the previous amount
        // passed to showAmountChange is null.
        currentAssetWrapper.component1()?.also { asset ->
            this.view?.showAmountChange(
                previousAsset?.amount,
                asset.amount
            )
            // Only asset id 1 gets the invested-and-growth subtitle, and its growth percentage is
            // shown only for WEALTH_VISION_TRADING accounts; other accounts get showGrowth(null).
            if (assetId == 1L) {
                val subtitle =
                    view?.getResourceString(
                        StringRes.amountInvestedAndGrowth,
                        asset.amountInvested?.formatBigDecimal().orEmpty(),
                        asset.growth?.formatBigDecimal().orEmpty()
                    )
                this.view?.setSubTitle(subtitle)
                val growth = if (account?.accountTypeEnum == AccountType.WEALTH_VISION_TRADING) {
                    asset.growthAsPercentage?.toFloat()?.percentString()
                } else null
                this.view?.showGrowth(growth)
            }
            this.view?.showAssetName(asset.name)
            this.view?.showAcronym(BsbFormatter.initials(asset.name, false))
        }
    }

    abstract fun createPortfolioObservable(): Completable

    abstract fun createAssetObservable(): Observable<ModelWrapper<Asset?>>

    override fun onClick(position: Int) {
        // Clicks are ignored while detached or when the position is outside items.
        if (!isViewAttached || !items.isIndexInBounds(position)) {
            return
        }

        val item = items[position]
        when {
            item is ErrorTryAgainItem -> {
                view?.showProgress()
                loadOptions()
            }
            // A holding opens its details only when isSma is set; other holding clicks do nothing.
            item is AssetHoldingItem && item.currentData.isSma -> {
                openHoldingDetails(item)
            }
            item is AlsHoldingItem -> {
                // Toggles a row by copying items, replacing the clicked entry with a new item
                // whose isExpanded is flipped, and diffing the copy in.
                val alsHoldingEntities = ArrayList<BaseItem<*, *>>()
                alsHoldingEntities.addAll(items)
                alsHoldingEntities[position] = AlsHoldingItem(
                    !item.isExpanded,
                    item.previousData,
                    item.currentData,
                    item.lastMarketUpdate
                )
                updateItems(alsHoldingEntities)
            }
        }
    }

    abstract fun openHoldingDetails(item: AssetHoldingItem)

    private fun showAssetColor() {
        view?.setAssetColor(assetColor)
    }

    private fun loadSortPreference() {
        userRepository.getAccountNicknames()
            .observeOn(uiScheduler)
            .subscribe { onSortMapLoaded(it) }
            .let { addToComposite(it) }
    }

    /**
     * With no saved choice, map[assetKey] is null and that null is passed to fromOptionValue.
     */
    private fun onSortMapLoaded(map: Map<String, String>) {
        val sortOption =
            WealthPortfolioSortOption.fromOptionValue(map[assetKey] as String?)

        showSortLabels(sortOption)
        loadAssetHoldings(sortOption)
    }

    private fun loadAssetHoldings(sortOption: WealthPortfolioSortOption) {
        view?.showProgress()
        // Disposing first keeps an earlier sort's stream from rendering over the new one.
        holdingsSubscription?.dispose()
        accountsRepository.getAccount(accountId)
            .flatMapObservable { buildHoldingsStream(it, sortOption) }
            .observeOn(uiScheduler)
            .subscribe({ renderItems(it) }, { onLoadError(it) })
            .also { holdingsSubscription = it }
            .let { addToComposite(it) }
    }

    private fun buildHoldingsStream(
        account: Account,
        sortOption: WealthPortfolioSortOption
    ): Observable<ArrayList<BaseItem<*, *>>> {
        // combineLatest emits whenever either source emits. Titles are set on the UI scheduler,
        // holdings are sorted on the IO scheduler, emissions are debounced, the header is bound on
        // the UI scheduler, and items are built on the IO scheduler; loadAssetHoldings renders
        // them on the UI scheduler.
        return Observables.combineLatest(
            createAssetObservable(),
            wealthRepository.watchMarketUpdates()
        ) { assetWrapper, marketWrapper -> assetWrapper to marketWrapper }
            .observeOn(uiScheduler)
            .doOnNext { emitCombined(it) }
            .observeOn(ioScheduler)
            .map {
                (it.first.data)?.let {
                    // Sorts the asset's holding list in place by value, largest first, whatever
                    // sortOption is.
                    Collections.sort(it.assetHoldingList) { o1, o2 -> compareByValueDesc(o1, o2) }
                }
                it
            }
            .debounced()
            .observeOn(uiScheduler)
            .doOnNext {
                bindPair(account, it)
            }
            .observeOn(ioScheduler)
            .map {
                buildItemList(account, sortOption, it)
            }
    }

    private fun buildItemList(
        account: Account,
        sortOption: WealthPortfolioSortOption,
        pair: Pair<ModelWrapper<Asset?>, ModelWrapper<MarketUpdate?>>
    ): ArrayList<BaseItem<*, *>> {
        // lastAsset is passed before it is replaced, so the builder receives both the previous and
        // the current asset; it is updated only after the items are built.
        return assetDetailsLayoutManager
            .buildItems(assetId, lastAsset, pair.first, pair.second, account, errorHandler, sortOption)
            .also { lastAsset = pair.first.data }
    }

    private fun bindPair(
        account: Account,
        it: Pair<ModelWrapper<Asset?>, ModelWrapper<MarketUpdate?>>
    ) {
        // Runs before buildItemList for the same emission, so lastAsset still holds the previously
        // built asset.
        bindAsset(lastAsset, it.first, account)
    }

    private fun emitCombined(
        it: Pair<ModelWrapper<Asset?>, ModelWrapper<MarketUpdate?>>
    ) {
        // Progress stays visible until the asset wrapper reports that a backend call has been
        // made.
        if (it.first.hasBackendCallBeenMade()) {
            view?.dismissProgress()
        }

        it.first.data?.also { data ->
            val title = data.name
            val titleInfoText = data.amount.formatBalance()
            view?.showTitle(title)
            view?.setTitle(titleInfoText)
        }
    }

    /**
     * A successful save reloads the preference, which rebuilds the labels and restarts the
     * holdings stream with the new option; a failure is shown as a snackbar.
     */
    private fun saveSortOption(assetNicknames: Map<String, String>) {
        userRepository.setPortfolioSortOptions(WealthPortfolioSortOptionsDto(assetNicknames))
            .subscribe({ loadSortPreference() }, { showError(it) })
            .let { addToComposite(it) }
    }

    private fun renderItems(holdingEntities: ArrayList<BaseItem<*, *>>) {
        if (isViewAttached) {
            updateItems(holdingEntities)
            // When an error item is present, the list scrolls back to the top.
            if (items.hasErrorItem()) {
                view?.scrollBackToTop()
            }
        }
    }

    private fun buildSortLabel(
        option: WealthPortfolioSortOption,
        sortOption: WealthPortfolioSortOption,
        assetId: Long
    ): String {

        // Only the label matching the current option gets the selected prefix; the others get an
        // empty string.
        val firstPart = when (option) {
            sortOption -> view?.getResourceString(StringRes.sortOptionSelected)
            else -> ""
        }

        val secondPart = view?.let {
            when (option) {
                // NOT_SORTED has no label; showSortLabels never passes it as option.
                NOT_SORTED -> throw InvalidParameterException("Shouldn't call this function on WealthPortfolioSortOption.NOT_SORTED")
                A_TO_Z -> it.getResourceString(StringRes.sortAToZ)
                Z_TO_A -> it.getResourceString(StringRes.sortZToA)
                LOW_TO_HIGH -> it.getResourceString(StringRes.sortLowToHigh)
                HIGH_TO_LOW -> it.getResourceString(StringRes.sortHighToLow)
            }
        }

        val thirdPart = view?.let {
            when (option) {
                NOT_SORTED -> throw InvalidParameterException("Shouldn't call this function on WealthPortfolioSortOption.NOT_SORTED")
                // Name sorts describe what is named for each asset id, and unlisted ids fall back
                // to the holding name; value sorts use other-assets value for id 4 and holding
                // value otherwise.
                A_TO_Z, Z_TO_A -> when (assetId) {
                    1L -> it.getResourceString(StringRes.sortListedSecuritiesName)
                    2L -> it.getResourceString(StringRes.sortManagedFundsName)
                    3L,
                    7L,
                    8L -> it.getResourceString(StringRes.sortHoldingName)
                    4L -> it.getResourceString(StringRes.sortOtherAssetsName)
                    5L,
                    6L,
                    9L -> it.getResourceString(StringRes.sortSecurityName)
                    else -> it.getResourceString(StringRes.sortHoldingName)
                }
                LOW_TO_HIGH, HIGH_TO_LOW -> when (assetId) {
                    4L -> it.getResourceString(StringRes.sortOtherAssetsValue)
                    else -> it.getResourceString(StringRes.sortHoldingValue)
                }
            }
        }

        // Returns an empty string when no view is attached.
        return view?.getResourceString(
            StringRes.sortOptionLabel,
            firstPart ?: "",
            secondPart ?: "",
            thirdPart ?: ""
        )
            ?: ""
    }

    private fun showSortLabels(sortOption: WealthPortfolioSortOption) {
        // This order must match the index mapping in onOptionSelected.
        val options = listOf(
            buildSortLabel(A_TO_Z, sortOption, assetId),
            buildSortLabel(Z_TO_A, sortOption, assetId),
            buildSortLabel(LOW_TO_HIGH, sortOption, assetId),
            buildSortLabel(HIGH_TO_LOW, sortOption, assetId)
        )

        view?.showSortOptions(options)
    }

    fun List<BaseItem<*, *>>.hasErrorItem(): Boolean {
        // True when at least one ErrorTryAgainItem is present.
        return firstOrNull { it is ErrorTryAgainItem } != null
    }

    companion object {
        /**
         * Orders by value descending, with nulls last. For values 5 and 10, compare(5, 10) is
         * 10.compareTo(5), which is positive, so 10 comes first.
         */
        private fun compareByValueDesc(
            o1: AssetHolding?,
            o2: AssetHolding?
        ) = when {
            o1 == null && o2 == null -> 0
            o2 == null -> -1
            o1 == null -> 1
            else -> o2.value.compareTo(o1.value)
        }
    }
}
