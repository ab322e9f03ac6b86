/*
 * Runs a transaction search list from the state held in its fields. currentSearch decides whether
 * results or recent searches are showing, pagination and lastError gate paging, and
 * isInSelectionMode with selectedIds drive row selection. Searches run on the io scheduler and
 * land on the UI scheduler, where a result for a query that is no longer current is dropped.
 * Rebuilt rows reach the view through showSearchResults, and selection changes also push a count
 * summary and a select-all state. The view is nullable throughout, so calls made while it is
 * detached change state without rendering.
 */
package app.search.items

import analytics2.Analytics
import android.view.View
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.errors2.DefaultErrorHandler
import app.session.AppEnvironment
import app.stats.StatsRepository
import app.transaction3.TransactionRepositoryImpl
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.repository.transaction.model.TransactionList
import au.com.valrevan.search.model.SearchModel
import au.com.valrevan.search.view.item.RecentSearchItem
import au.com.valrevan.search.view.item.TransactionSearchItem
import au.com.valrevan.telrario.item.BaseItem
import com.valrevan.service.api.stats.model.Span
import com.valrevan.service.api.transaction.model.TokenPagination
import reactive.Scheduler
import selection.Selection
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * The transaction search screen's presenter. With no search it shows the recent searches; a
 * submitted search loads the search's stats (first page only), the accounts and a page of
 * transactions, and further pages come with onLoadMore. A long click on a transaction (when
 * multi-select is on) starts selection mode, capped at multiSelectMaxLimit transactions.
 */
class SearchPresenterImpl(
    private val searchModel: SearchModel,
    private val statsModel: StatsRepository,
    private val schedulerUi: Scheduler,
    private val schedulerIo: Scheduler,
    private val analytics: Analytics,
    private val errorHandler: DefaultErrorHandler,
    private val mSearch: String?,
    private val transactionModel: TransactionRepositoryImpl,
    private val searchItemsBuilder: SearchItemsBuilder,
    private val enableMultiSelect: Boolean,
    private val multiSelectMaxLimit: Int,
    private val environment: AppEnvironment,
    private val accountIds: ArrayList<String>?,
    private val needToSaveSearch: Boolean,
    private val needToAutoSearch: Boolean,
    private val excludeHideFromInsights: Boolean,
    private val resetToDefaultSearch: Boolean,
    private val featureFlagManager: FeatureFlags,
    private val autoSearchDebounceInMs: Long,
) : SearchPresenter() {

    /**
     * Holds the trimmed text of the last submitted search. Null means the recent searches are on
     * screen.
     */
    private var currentSearch: String? = null
    /**
     * Token paging for the current search. It is replaced on each new search or clear, and rebuilt
     * after each loaded page with the running row count and the next token.
     */
    private var pagination = newPagination()
    /**
     * The rows last built for the list. Each rebuild assigns a new list here, and selection, the
     * counts and select-all all read their transaction rows from it.
     */
    private var items = ArrayList<BaseItem<*, *>>()
    private var isLoading = false
    /**
     * Message of the last failed request. While it is set, onLoadMore starts no page, until
     * search(), onFooterRetry or onClearSearch clears it.
     */
    private var lastError: String? = null
    private var isInSelectionMode = false
    /**
     * Transaction ids in the order they were chosen. toggleSelection keeps them unique and never
     * adds one beyond multiSelectMaxLimit.
     */
    private val selectedIds = ArrayList<String>()
    private var selectedSpan: Span? = null
    private var currentPage = 0

    private var searchDisposable: Disposable? = null
    private var autoSearchDisposable: Disposable? = null

    /**
     * Reads the TRANSACTION_V5 flag each time it is called, so a flag change takes effect from the
     * next new search or clear, not in the middle of paging.
     */
    private fun newPagination() = TokenPagination(
        isV5 = featureFlagManager.isFeatureEnabled(FeatureFlag.TRANSACTION_V5.flagName)
    )

    override fun onAttach(view: app.transactions.TransactionView) {
        super.onAttach(view)
        // A non-blank preset query is shown in the field. With auto search on, it is submitted at
        // once and the recents are skipped.
        val search = mSearch
        if (!search.isNullOrBlank()) {
            view.showSearchQuery(search)
            if (needToAutoSearch) {
                onSearchSubmitted(search)
                return
            }
        }
        showInitialItems()
    }

    /** Recent searches (with the natural-search hint) while no search is running. */
    private fun showInitialItems() {
        // Takes one list of recent searches, and a failure counts as an empty list. The rows are
        // applied only if no search was submitted while the list was loading.
        searchModel.getRecentSearches()
            .take(1)
            .onErrorReturn { emptyList() }
            .observeOn(schedulerUi)
            .subscribe(analytics, onNext = { recentSearches ->
                if (currentSearch == null) {
                    items = searchItemsBuilder.buildInitialItems(
                        recentSearches,
                        emptyArray(),
                        featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName),
                    )
                    view?.hideLoading()
                    view?.hideEmptyState()
                    view?.showSearchResults(items)
                }
            })
    }

    private fun search(search: String, isLoadMore: Boolean) {
        unSubscribe(searchDisposable)
        isLoading = true
        lastError = null
        // Only a new search resets paging and shows the loading state; a further page keeps both
        // and extends the current rows.
        if (!isLoadMore) {
            pagination = newPagination()
            view?.showLoading()
            view?.hideEmptyState()
        }
        val page = pagination
        // Stats are only shown above the first page; a stats failure leaves them out.
        val statsSource: Observable<List<Stats>> = if (isLoadMore) {
            Observable.just(emptyList())
        } else {
            statsModel.getStats(search, excludeHideFromInsights)
                .map { listOf(it) }
                .onErrorReturn { emptyList() }
                .toObservable()
        }
        // Accounts and transactions each give at most one value, so the zip emits once per
        // request. An error from either one fails the whole search, unlike a stats error.
        val accountsSource: Observable<List<Account>> = searchModel.getAccounts().take(1)
        val transactionsSource: Observable<TransactionList> = searchModel.search(
            search = search,
            pagination = page,
            selectedAccountIds = accountIds,
            excludeHideFromInsights = excludeHideFromInsights,
        ).take(1)
        searchDisposable = Observable.zip(statsSource, accountsSource, transactionsSource,
            io.reactivex.functions.Function3<List<Stats>, List<Account>, TransactionList, TransactionSearchData> { stats, accounts, transactions ->
                TransactionSearchData(app.option.Option.of(stats.firstOrNull()), transactions, accounts)
            })
            .subscribeOn(schedulerIo)
            .observeOn(schedulerUi)
            .subscribe(analytics,
                onError = { throwable -> onSearchFailed(throwable, isLoadMore) },
                onNext = { data -> onSearchLoaded(search, data, isLoadMore) })
    }

    private fun onSearchLoaded(search: String, data: TransactionSearchData, isLoadMore: Boolean) {
        // Drops a result whose query is no longer current, for example a load for "coffee" that
        // lands after "rent" was submitted.
        if (search != currentSearch) return
        isLoading = false
        val transactions = data.transactions
        // Adds this page's rows to the count so far: 20 already counted plus a page of 15 gives
        // 35. The new nextToken decides whether more pages are offered.
        pagination = TokenPagination(
            limit = pagination.limit,
            count = pagination.count + transactions.transactionList.size,
            nextToken = transactions.nextToken,
            isV5 = pagination.isTransactionV5,
        )
        // showFromAccountName is false only when exactly one account id was passed in; a null list
        // or two ids still show each row's source account.
        items = searchItemsBuilder.buildSearchItems(
            stats = data.stats.getOrNull(),
            transactionList = transactions,
            errorMessage = null,
            existingItems = items,
            accounts = data.accounts,
            transactionRepositoryImpl = transactionModel,
            isLoadMore = isLoadMore,
            hasMoreContentAvailable = transactions.nextToken != null,
            isInSelectionMode = isInSelectionMode,
            selected = selectedIds,
            environment = environment.name,
            featureFlagManager = featureFlagManager,
            showFromAccountName = accountIds == null || accountIds.size != 1,
        )
        view?.hideLoading()
        if (items.isEmpty()) {
            view?.showEmptyMessage()
        } else {
            view?.hideEmptyState()
            view?.showSearchResults(items)
        }
        updateCountSummary()
    }

    private fun onSearchFailed(throwable: Throwable, isLoadMore: Boolean) {
        isLoading = false
        val message = errorHandler.getErrorMessage(throwable, null)
        lastError = message
        view?.hideLoading()
        // A failed further page keeps the rows already shown. A first page, or a failure with
        // nothing to keep, goes to a snack bar with a retry action instead.
        if (isLoadMore && items.isNotEmpty()) {
            // The failed page shows as a retry footer below the rows already loaded.
            items = searchItemsBuilder.appendFooter(items.filter { it !is au.com.valrevan.ui.search.model.item.FooterLoadingSearchItem }, message, true)
            view?.showSearchResults(items)
        } else {
            view?.showSnackBarMessage(message)
            view?.showRetry()
        }
    }

    override fun onSearchSubmitted(search: String?) {
        // Null or blank text is ignored. Otherwise the pending auto-search is dropped and any
        // selection is left, so the new query starts with no rows chosen.
        val text = search?.trim()
        if (text.isNullOrEmpty()) return
        unSubscribe(autoSearchDisposable)
        clearSelection()
        currentSearch = text
        // Saving the recent search runs on its own on the io scheduler and does not hold up the
        // search below.
        if (needToSaveSearch) {
            searchModel.saveRecentSearch(text)
                .subscribeOn(schedulerIo)
                .subscribe(analytics)
        }
        search(text, isLoadMore = false)
    }

    /** Typing searches on its own once the text has been still for autoSearchDebounceInMs. */
    override fun onSearchTextChanged(text: String) {
        // Each keystroke drops the pending timer, so only the last text waits out the whole delay.
        // With 500 ms, typing "cof", "coff" and "coffee" quickly submits only "coffee", 500 ms
        // after the last key.
        unSubscribe(autoSearchDisposable)
        // Blanking the field clears a running search and brings back the recents; with no search
        // running, it does nothing.
        if (text.isBlank()) {
            if (currentSearch != null) onClearSearch()
            return
        }
        // Text equal to the current search after trimming starts no timer, so retyping the same
        // query does not reload it.
        if (!needToAutoSearch || text.trim() == currentSearch) return
        autoSearchDisposable = Observable.timer(autoSearchDebounceInMs, TimeUnit.MILLISECONDS, schedulerIo)
            .observeOn(schedulerUi)
            .subscribe(analytics, onNext = { onSearchSubmitted(text) })
    }

    override fun onClearSearch() {
        unSubscribe(searchDisposable)
        unSubscribe(autoSearchDisposable)
        clearSelection()
        currentSearch = null
        isLoading = false
        lastError = null
        pagination = newPagination()
        view?.clearSearch()
        showInitialItems()
    }

    override fun onRetry() {
        val search = currentSearch
        if (search != null) search(search, isLoadMore = false) else showInitialItems()
    }

    override fun onLoadMore() {
        val search = currentSearch ?: return
        // No page starts while one is loading, after a failure, before any row has been counted,
        // or when pagination reports no more.
        if (isLoading || lastError != null || pagination.count == 0 || !pagination.hasMore()) return
        search(search, isLoadMore = true)
    }

    override fun onFooterRetry() {
        val search = currentSearch ?: return
        if (isLoading) return
        // Clears the failure and removes the failed footer, then asks for the same page again.
        // Pagination was not advanced when that page failed.
        lastError = null
        items = ArrayList(items.filter { it !is au.com.valrevan.ui.search.model.item.FooterFailedSearchItem })
        search(search, isLoadMore = true)
    }

    override fun onSearchFocused() {
        if (currentSearch == null && items.isEmpty()) showInitialItems()
    }

    override fun onAttachmentClicked(attachmentId: String, attachmentName: String, accountId: String, img: View) {
        view?.showAttachmentPreview(attachmentId, attachmentName, accountId, img)
    }

    override fun onCategorySelected(category: String) {
        view?.showSearchQuery(category)
        onSearchSubmitted(category)
    }

    override fun onItemClicked(v: View, item: BaseItem<*, *>, position: Int) {
        // A recent-search row fills the field and submits. The failed footer retries. A
        // transaction row toggles only in selection mode, and other clicks do nothing here.
        when {
            searchItemsBuilder.isRecentSearch(item) -> {
                val text = (item as RecentSearchItem).searchText
                view?.showSearchQuery(text)
                onSearchSubmitted(text)
            }
            item is au.com.valrevan.ui.search.model.item.FooterFailedSearchItem -> onFooterRetry()
            item is TransactionSearchItem && isInSelectionMode -> toggleSelection(item.item.transaction.id)
        }
    }

    override fun onItemLongClicked(v: View, searchItem: BaseItem<*, *>, position: Int) {
        if (!enableMultiSelect || searchItem !is TransactionSearchItem) return
        // The first long click starts selection mode with an empty selection, then toggles the
        // pressed row on.
        if (!isInSelectionMode) {
            isInSelectionMode = true
            selectedIds.clear()
        }
        toggleSelection(searchItem.item.transaction.id)
    }

    private fun transactionIds(): List<String> =
        items.filterIsInstance<TransactionSearchItem>().map { it.item.transaction.id }

    private fun toggleSelection(transactionId: String) {
        // Removing a row is always allowed, but adding stops at the cap: with a cap of 25, a 26th
        // row stays unselected.
        if (selectedIds.contains(transactionId)) {
            selectedIds.remove(transactionId)
        } else if (selectedIds.size < multiSelectMaxLimit) {
            selectedIds.add(transactionId)
        }
        applySelection()
        // Select-all shows as on when the selection fills the smaller of the loaded row count and
        // the cap. With 30 rows and a cap of 25, choosing 25 turns it on; with 10 rows, choosing
        // 10 does.
        view?.renderState(SelectionAction.SetSelectAll(selectedIds.size == transactionIds().size.coerceAtMost(multiSelectMaxLimit)))
    }

    /** Rewrites every transaction row with its selection state and shows the list again. */
    private fun applySelection() {
        // In selection mode, each transaction row is copied as Selected(true or false); outside
        // it, as Default. Other rows are kept as they are.
        items = ArrayList(items.map { item ->
            if (item is TransactionSearchItem) {
                item.copyModifyingSelectionState(
                    if (isInSelectionMode) Selection.Selected(selectedIds.contains(item.item.transaction.id))
                    else Selection.Default
                )
            } else item
        })
        view?.showSearchResults(items)
        updateCountSummary()
    }

    private fun updateCountSummary() {
        // Both counts are sent as strings: the chosen ids, and the transaction rows loaded so far
        // across all pages.
        view?.updateCountSummary(isInSelectionMode, selectedIds.size.toString(), transactionIds().size.toString())
    }

    private fun clearSelection() {
        if (!isInSelectionMode) return
        isInSelectionMode = false
        selectedIds.clear()
        applySelection()
        view?.renderState(SelectionAction.ClearSelection)
    }

    override fun onSelectAllClicked() {
        val all = transactionIds().take(multiSelectMaxLimit)
        // If the first cap-many loaded rows are already selected, select-all turns off; otherwise
        // it selects them. With a cap of 25 and rows 6 to 30 chosen, it selects rows 1 to 25.
        onSelectAllToggled(!(all.isNotEmpty() && selectedIds.containsAll(all)))
    }

    override fun onSelectAllToggled(select: Boolean) {
        // Both choices enter selection mode. The selection is replaced rather than merged.
        isInSelectionMode = true
        selectedIds.clear()
        if (select) selectedIds.addAll(transactionIds().take(multiSelectMaxLimit))
        applySelection()
        view?.renderState(SelectionAction.SetSelectAll(select))
    }

    override fun onTransactionsSelected(transactionIds: List<String>) {
        // An empty list is ignored. Otherwise the progress dialog is hidden on both success and
        // error.
        if (transactionIds.isEmpty()) return
        view?.showProgressDialog(null)
        searchModel.getTransactions(transactionIds)
            .take(1)
            .subscribeOn(schedulerIo)
            .observeOn(schedulerUi)
            .subscribe(analytics,
                onError = { throwable ->
                    view?.hideProgressDialog()
                    view?.showSnackBarMessage(errorHandler.getErrorMessage(throwable, null))
                },
                onNext = { transactions ->
                    view?.hideProgressDialog()
                    view?.showSelectedTransactions(transactions)
                })
    }

    /** Back leaves selection mode first, then the search, then the screen. */
    override fun onBackPressed() {
        val v = view ?: return
        when {
            isInSelectionMode -> clearSelection()
            // The search is cleared only when resetToDefaultSearch is set and the view reports its
            // search field as active.
            resetToDefaultSearch && currentSearch != null && v.isSearchActive() -> onClearSearch()
            else -> v.onBackPressedHandled()
        }
    }

    /** Chosen transactions go back to the caller; outside selection mode this starts it. */
    override fun onFilterClicked() {
        // With rows chosen, a copy of the ids is sent. In selection mode with nothing chosen, the
        // click does nothing.
        if (isInSelectionMode && selectedIds.isNotEmpty()) {
            onTransactionsSelected(ArrayList(selectedIds))
        } else if (enableMultiSelect && !isInSelectionMode) {
            isInSelectionMode = true
            applySelection()
        }
    }

    override fun onSpanSelected(node: Node, span: Span) {
        // Choosing the same span again triggers no refresh.
        if (selectedSpan == span) return
        selectedSpan = span
        view?.refreshList()
    }

    override fun onPageChanged(currentPage: Int) {
        this.currentPage = currentPage
        view?.refreshList()
    }

    override fun onDetach() {
        unSubscribe(searchDisposable)
        // isLoading goes back to false here; if it stayed true, onLoadMore would refuse every
        // later page.
        isLoading = false
        unSubscribe(autoSearchDisposable)
        super.onDetach()
    }
}
