package app.giftcard

import analytics2.Analytics
import app.aichat.base.UnreadCountWatcher
import app.clock.TimeProvider
import app.diff.ItemListDiffer
import app.marketplace.MarketplaceMapper
import app.marketplace.view.SupplierView
import app.marketplace2.MarketplaceService2
import app.rx.AnalyticsObserver
import app.rx.blockingValue
import app.scheduler.SchedulerProvider
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.marketplace.catalogue.view.item.MarketplaceTransactionItem
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.marketplace.model.MarketplaceTransaction
import au.com.valrevan.repository.marketplace.model.Supplier
import au.com.valrevan.repository.marketplace.model.MarketplaceCatalogue
import au.com.valrevan.repository.marketplace.model.MarketplaceTransactionList
import au.com.valrevan.repository.marketplace.model.SpecialSuppliers
import lists.isIndexInBounds
import marketplace.analytics.ArchiveShareEvent
import marketplace.analytics.ArchiveViewEvent
import marketplace.analytics.ArchivedScreenEvent
import marketplace.analytics.ArchivedUnarchiveEvent
import marketplace.analytics.CatalogueCategoryClickEvent
import marketplace.analytics.CatalogueInfoIconClickEvent
import marketplace.analytics.CatalogueMarketplaceTabEvent
import marketplace.analytics.CatalogueMyCardsTabEvent
import marketplace.analytics.CatalogueScreenEvent
import marketplace.analytics.CatalogueSearchClickEvent
import marketplace.analytics.CatalogueSeeMoreClickEvent
import marketplace.analytics.ExpandOrCollapseCardEvent
import marketplace.analytics.MyCardsArchiveEvent
import marketplace.analytics.MyCardsEgiftCardExpandedEvent
import marketplace.analytics.MyCardsShareClickEvent
import marketplace.analytics.MyCardsViewClickEvent
import marketplace.analytics.SupplierClickEvent
import app.core.ModelWrapper
import supplier.text.isCashbackSupplier
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

class MarketplacePresenter(
        private val marketplaceRepository: MarketplaceService2,
        private val kronosRepository: TimeProvider,
        private val openWithRedemptionHistory: Boolean,
        private val schedulers: SchedulerProvider,
        private val layoutManager: MarketplaceMapper,
        private val analyticsImpl: Analytics,
        private val canShowArchiveCards: Boolean,
        private val goToMyCards: Boolean,
        private val goToArchived: Boolean,
    private val miawRepository: MiawRepository) : MarketplaceSearchPresenter() {

    private var subscription: Disposable? = null
    private val smootherHelper = ItemListDiffer()
    private val items = ArrayList<BaseItem<*, *>>()
    private val paginator: UnreadCountWatcher
    private var state = PresenterState ()

    init {
        // Tracked once per presenter instance, so reattaching the same presenter does not log
        // another screen view.
        analyticsImpl.trackScreenView(CatalogueScreenEvent())
        // The watcher shares the presenter's composite disposable and forwards each unread count
        // with its conversation id to the view, if one is attached.
        paginator = object: UnreadCountWatcher(miawRepository, schedulers.mainThread(), schedulers.io(), mCompositeDisposable){
            override fun onUnreadCounts(count: Int, conversationId: String) {
                view?.showUnreadCount(count, conversationId)
            }
        }
    }

    /**
     * All three flags false means no tab has been chosen yet. Selecting a tab sets exactly one
     * flag.
     */
    data class PresenterState(
        val inMarketsTab: Boolean = false,
        val inMyCardsTab: Boolean = false,
        val inArchivedTab: Boolean = false
    )

    override fun onAttach(view: SupplierView) {
        super.onAttach(view)
        if (canShowArchiveCards) {
            view.showRetry()
        } else {
            view.showError()
        }
        /**
         * This must run before the branch below, which reads state to pick the tab to show.
         */
        restoreDefaultTab()
        observeTabSelection()
        startPaginator()

        // Unsupported and not opened on redemption history: only show the selected tab
        if (!marketplaceRepository.isSupported() && !openWithRedemptionHistory) {
            // If both goToMyCards and goToArchived were set, both flags are true, and My Cards is
            // checked first so it wins.
            if (state.inMyCardsTab)
                view.showContent()
            else if (state.inArchivedTab)
                view.showArchiveTab()
            else
                view.showMarketsTab()
        } else {
            // Supported, or opened on redemption history: show content and sync transactions.
            view.showContent()
            subscribeToItems()
        }
    }

    override fun showCategory(category: String) {
        analyticsImpl.trackEvent(CatalogueCategoryClickEvent(category))
        view?.showCategory(category)
    }

    override fun showTransaction(transaction: MarketplaceTransaction) {
        // The event reflects the action about to happen. An archived card gets the unarchive
        // event.
        val event = if (transaction.archived) {
            ArchivedUnarchiveEvent()
        } else {
            MyCardsArchiveEvent()
        }
        analyticsImpl.trackEvent(event)
        view?.showLoading()
        // Passing the negated flag toggles the card's archive state. Items are resynced only on
        // success.
        marketplaceRepository.archiveTransaction(transaction.accountId, transaction.id, transaction.type, !transaction.archived)
                .observeOn(schedulers.mainThread())
                .subscribe(analyticsImpl, onError = { onTransactionError(it) }, onComplete = { onTransactionComplete() })
    }

    override fun loadInitialItems() {
        analyticsImpl.trackEvent(CatalogueInfoIconClickEvent())
        view?.showEmptyState()
    }

    override fun refresh() {
        analyticsImpl.trackEvent(CatalogueSearchClickEvent())
        view?.showProgress()
    }

    override fun loadCategoryItems(category: String) {
        analyticsImpl.trackEvent(CatalogueSeeMoreClickEvent(category))
        view?.showCategory(category)
    }

    override fun openGiftCard(giftCardUrl: String, isArchived: Boolean) {
        if (isArchived) {
            analyticsImpl.trackEvent(ArchiveShareEvent())
        } else {
            analyticsImpl.trackEvent(MyCardsShareClickEvent())
        }
        view?.showGiftCard(giftCardUrl)
    }

    override fun checkSupplier(supplier: Supplier, canPurchase: Boolean) {
        analyticsImpl.trackEvent(SupplierClickEvent(supplier, canPurchase, "catalogue"))
        // Success and error both end in showing the supplier. Purchase is offered only when
        // canPurchase holds and the supplier is not a cashback one.
        marketplaceRepository.selectSupplier(supplier.supplierCode)
                .observeOn(schedulers.mainThread())
                .subscribe(analyticsImpl, onError = { onSupplierError(supplier, canPurchase, it) }, onComplete = { onSupplierLoaded(supplier, canPurchase) })
    }

    override fun toggleGiftCardArchive(giftCardUrl: String, isArchived: Boolean) {
        if (isArchived) {
            analyticsImpl.trackEvent(ArchiveViewEvent())
        } else {
            analyticsImpl.trackEvent(MyCardsViewClickEvent())
        }
        view?.showArchiveToggle(giftCardUrl)
    }

    override fun clearSearch() {
        // A sync already in flight is not restarted, so repeated calls cannot stack requests.
        if (isSubscribed(subscription))
            return

        view?.showLoading()
        subscription = selectLoadSource()
            .observeOn(schedulers.mainThread())
            .subscribe(onError = { onCardsError(it) }, onComplete = { onCardsComplete() })
    }

    override fun onClick(position: Int) {
        // The position may come from a list that has since been replaced, so it is bounds-checked
        // against the current items.
        if (isViewAttached && items.isIndexInBounds(position)) {
            val item = items[position]
            if (item is MarketplaceTransactionItem) {
                // Logs the state after the toggle, e.g. an expanded card reports false.
                analyticsImpl.trackEvent(ExpandOrCollapseCardEvent(item.item.supplierName, !item.isExpanded))
                // This copies the list and swaps only the clicked item for one with the opposite
                // expanded flag. The current items stay untouched as the old side of the diff.
                val list = ArrayList<BaseItem<*, *>>()
                list.addAll(items)
                if (!item.isExpanded) {
                    analyticsImpl.trackEvent(MyCardsEgiftCardExpandedEvent())
                }
                list[position] = MarketplaceTransactionItem(item.item, !item.isExpanded, canShowArchiveCards, marketplaceRepository, kronosRepository, analyticsImpl)
                applyItems(list)
            }
        }
    }

    override fun onDetach() {
        view?.hideProgress()
        super.onDetach()
    }

    private fun selectLoadSource(): Completable {
        // This blocks until the tab observable yields its value. Tab 0 syncs accounts, then
        // catalogue. Every other index syncs transactions.
        val index = view!!.observeTabSelection().blockingValue<Int>()
        if (index == 0) {
            // concat starts the catalogue sync only after the accounts sync completes. If accounts
            // fails, the catalogue sync is skipped.
            return Completable.concat(listOf(
                    marketplaceRepository.syncAccounts(),
                    marketplaceRepository.syncCatalogue()))
        }

        return marketplaceRepository.syncTransactions()
    }

    /**
     * Selected by tab 1. This maps transactions including archive entries, depending on
     * canShowArchiveCards.
     */
    private fun loadMarketsCards() {
        view?.showLoading()
        marketplaceRepository.getMarketplaceTransactions()
            .observeOn(schedulers.mainThread())
            .doOnNext { markets -> onMarketsLoaded(markets) }
            .observeOn(schedulers.io())
            .map { markets -> mapMarketsItems(markets) }
            .observeOn(schedulers.mainThread())
            .subscribe(object : AnalyticsObserver<List<BaseItem<*, *>>>(analyticsImpl) {

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(items: List<BaseItem<*, *>>) {
                    view?.hideProgress()
                    applyItems(items)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.hideProgress()
                }
            })
    }

    /**
     * Progress is hidden as soon as the model reports a backend call, before the items are mapped.
     */
    private fun onMarketsLoaded(model: ModelWrapper<MarketplaceTransactionList>) {
        if (model.hasBackendCallBeenMade()) {
            view?.hideProgress()
        }
    }

    private fun mapMarketsItems(model: ModelWrapper<MarketplaceTransactionList>) : List<BaseItem<*, *>> = layoutManager.mapTransactionsWithArchive(model, canShowArchiveCards)


    /**
     * Selected by tab 2. This maps transactions without the archive flag.
     */
    private fun loadMyCards() {
        view?.showLoading()
        marketplaceRepository.getMarketplaceTransactions()
            .observeOn(schedulers.mainThread())
            .doOnNext { cards -> onMyCardsLoaded(cards) }
            .observeOn(schedulers.io())
            .map { cards -> mapMyCardsItems(cards) }
            .observeOn(schedulers.mainThread())
            .subscribe(object : AnalyticsObserver<List<BaseItem<*, *>>>(analyticsImpl) {

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(items: List<BaseItem<*, *>>) {
                    view?.hideProgress()
                    applyItems(items)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.hideProgress()
                }
            })
    }

    private fun onMyCardsLoaded(model: ModelWrapper<MarketplaceTransactionList>) {
        if (model.hasBackendCallBeenMade()) {
            view?.hideProgress()
        }
    }

    private fun mapMyCardsItems(model: ModelWrapper<MarketplaceTransactionList>) : List<BaseItem<*, *>> = layoutManager.mapTransactions(model)

    private fun loadCombinedCards() {
        view?.showLoading()
        // combineLatest emits only once both catalogue and special suppliers have emitted. After
        // that, any new value from either source rebuilds the whole list.
        Observable.combineLatest(marketplaceRepository.getMarketplaceCatalogue(), marketplaceRepository.getSpecialSuppliers(), object : BiFunction<ModelWrapper<MarketplaceCatalogue>, ModelWrapper<SpecialSuppliers>, List<BaseItem<*, *>>> {
            override fun apply(t1: ModelWrapper<MarketplaceCatalogue>, t2: ModelWrapper<SpecialSuppliers>): List<BaseItem<*, *>> {
                return layoutManager.mapCatalogue(t1, t2)
            }
        })
                .observeOn(schedulers.mainThread())
                .subscribe(object : AnalyticsObserver<List<BaseItem<*, *>>>(analyticsImpl) {

                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }

                    override fun onNext(items: List<BaseItem<*, *>>) {
                        view?.hideProgress()
                        applyItems(items)
                    }
                })
    }

    /**
     * Both indicators are cleared. The list is not resynced after a failed archive change.
     */
    private fun onTransactionError(it: Throwable) {
        view?.hideProgress()
        view?.hideLoading()
    }

    private fun onTransactionComplete() {
        subscribeToItems()
    }

    private fun onSupplierError(supplier: Supplier, canPurchase: Boolean, it: Throwable) {
        view?.showSupplier(supplier, canPurchase && !supplier.isCashbackSupplier())
    }

    private fun onSupplierLoaded(supplier: Supplier, canPurchase: Boolean) {
        view?.showSupplier(supplier, canPurchase && !supplier.isCashbackSupplier())
    }

    private fun onCardsError(it: Throwable) {
        view?.hideProgress()
    }

    private fun onCardsComplete() {
        view?.hideProgress()
    }

    /**
     * distinctUntilChanged keeps a reselected tab from reloading or logging again. Indexes other
     * than 0 to 2 change nothing.
     */
    private fun observeTabSelection() {
        view?.observeTabSelection()
                ?.subscribeOn(schedulers.mainThread())
                ?.distinctUntilChanged()
                ?.subscribe(object : AnalyticsObserver<Int>(analyticsImpl) {
                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }
                    override fun onNext(t: Int) {
                        when (t) {
                            0 -> {
                                // Markets
                                state = state.copy(inMarketsTab = true, inMyCardsTab = false, inArchivedTab = false)
                                loadCombinedCards()
                                analyticsImpl.trackEvent(CatalogueMarketplaceTabEvent())
                            }
                            1 -> {
                                // My Cards
                                state = state.copy(inMarketsTab = false, inMyCardsTab = true, inArchivedTab = false)
                                loadMarketsCards()
                                analyticsImpl.trackEvent(CatalogueMyCardsTabEvent())
                            }
                            2 -> {
                                //  Archived
                                state = state.copy(inMarketsTab = false, inMyCardsTab = false, inArchivedTab = true)
                                loadMyCards()
                                analyticsImpl.trackEvent(ArchivedScreenEvent())
                            }
                        }
                    }
                })
    }

    /**
     * The first list fills items and goes to the view whole. Later lists go through the differ,
     * with the current items as the old list. While detached, later lists are dropped.
     */
    private fun applyItems(itemList: List<BaseItem<*, *>>) {
        if (items.isEmpty()) {
            items.addAll(itemList)
            view?.updateContent(itemList)
        } else {
            view?.let {
                smootherHelper.applyDiff(items, itemList, it.getSmootherImpl())
            }
        }
    }

    private fun subscribeToItems() {
        view?.showLoading()
        // This replaces subscription, so clearSearch's guard tracks this sync too.
        subscription = marketplaceRepository.syncTransactions()
            .observeOn(schedulers.mainThread())
            .subscribe(onError = { onItemsError(it) }, onComplete = { onItemsComplete() })
    }

    private fun onItemsError(it: Throwable) {
        view?.hideProgress()
    }

    private fun onItemsComplete() {
        view?.hideProgress()
        // The repository is reset only after a successful sync, never on error.
        marketplaceRepository.reset()
    }

    private fun restoreDefaultTab() {
        // Defaults apply only while no tab is set, so a reattach keeps the last selected tab.
        if (!state.inMarketsTab && !state.inArchivedTab && !state.inMyCardsTab) {
            state = state.copy(inMyCardsTab = goToMyCards, inArchivedTab = goToArchived)
        }
    }

    private fun startPaginator(){
        paginator.watchUnreadCounts()
    }

}
