/*
 * Holds the state of the transaction search screen and runs its searches, paging, multi-select,
 * insights and attachment loading. Each handler replaces uiState with a copy, mostly through
 * updateScreen, updateList and updateInsights, which rebuild the nested screen, list and insights
 * states. search fetches a page from the repository that mode selects and keeps the running result
 * in foundTransactions. showTransactions then turns that list, selectedIds and the thumbnail cache
 * into rows grouped by day. The plain fields foundTransactions, selectedIds, recentList and
 * thumbnails are read on every redraw, so changes to them are followed by showTransactions or
 * showLanding, and searchJob is cancelled before any new search so only one runs at a time.
 */
package pbsearch.viewmodel

import analytics2.Analytics
import accounts2.AccountApi
import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.errors2.DefaultErrorHandler
import app.search.compose.PBInlineAttachmentItemData
import app.search.compose.PBTransactionIconData
import app.search.compose.SearchLandingState
import app.session.AppEnvironment
import app.stats.StatsRepository
import app.transaction3.TransactionRepositoryImpl
import app.util.StableList
import app.util3.ResourceProvider
import au.com.valrevan.onboarding.model.tooltip.ToolTipModel
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.bitmap.model.BitmapResult
import au.com.valrevan.repository.stats.model.Stats
import com.valrevan.service.api.stats.model.Span
import com.valrevan.service.api.transaction.model.OffsetPagination
import com.valrevan.service.api.transaction.model.TokenPagination
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import search.filters.ui.SearchFilterValues
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale
import app.pbsearch.di.TransactionListener
import app.search.compose.PBTransactionItemData
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.transaction.model.Attachment
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.search.model.SearchMode
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import filetransfer.FileProgress
import io.reactivex.Single
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import timber.log.Timber

/**
 * Built through SearchViewModelFactory: mode and recentSearches are passed in per screen, and the
 * repositories are injected (SearchProviderFactory hands on the eleven others in this order).
 * The screen state is Compose state, so the screens that read [uiState] redraw when it changes.
 */
public class SearchViewModel @AssistedInject constructor(
    @Assisted private val mode: SearchMode,
    public val analytics: Analytics,
    @Assisted private val recentSearches: RecentSearchesRepository,
    private val searchRepository: TransactionRepositoryImpl,
    private val appConfig: AppEnvironment,
    private val errorContext: DefaultErrorHandler,
    private val sessionManager: AccountApi,
    private val userRepository: StatsRepository,
    private val featureFlags: FeatureFlags,
    private val timeProvider: TimeProvider,
    private val resourceProvider: ResourceProvider,
    private val toolTipModel: ToolTipModel,
    private val stateTracker: KeyValueStore2,
) : ViewModel() {

    /** The attachment image that the photo viewer shows. */
    public data class FilterState(val bitmap: Bitmap? = null)

    /**
     * Starts from SearchUiState.create with useTransactionV5 false. Only this class assigns it,
     * and every change assigns a new copy so Compose sees a changed value.
     */
    public var uiState: SearchUiState by mutableStateOf(SearchUiState.create(mode, useTransactionV5 = false))
        private set

    /**
     * Holds only the photo viewer's image. getAttachmentImage sets it to null first, so the viewer
     * never shows the previous attachment while the next one loads.
     */
    public var filterState: FilterState by mutableStateOf(FilterState())
        private set

    /** The accounts the search covers: all of them, or the one of an account search. */
    private var accounts: List<Account> = emptyList()

    /** Every transaction found so far by the current search, in the order shown. */
    private var foundTransactions: List<Transaction> = emptyList()

    /**
     * Ids of the transactions chosen in multi-select mode. A non-empty set is what turns the mode
     * on in showTransactions, toItem and handleBackPress. A first page, clearResults and
     * submitSelectedTransactionIds empty it.
     */
    private var selectedIds: Set<String> = emptySet()

    /**
     * The latest list of recent searches. It is passed back to the repository on save and remove
     * so the repository can return the new list, and showLanding draws it.
     */
    private var recentList: List<String> = emptyList()

    /**
     * The search page load in progress. loadMore checks isActive so two page loads never overlap,
     * and search, clearResults and cancelJobs cancel it.
     */
    private var searchJob: Job? = null

    /** The transactions chosen in multi-select mode, which the batch edit screen receives. */
    public val transactions: List<Transaction>
        get() = foundTransactions.filter { it.id in selectedIds }

    /**
     * Gives change the current main screen state and stores its result in a new uiState, so
     * callers only describe the difference.
     */
    private fun updateScreen(change: (app.search.compose.SearchMainScreenState) -> app.search.compose.SearchMainScreenState) {
        uiState = uiState.copy(searchMainScreenState = change(uiState.searchMainScreenState))
    }

    /**
     * Works one level deeper than updateScreen, on the result list state inside the main screen
     * state.
     */
    private fun updateList(change: (app.search.compose.TransactionSearchListState) -> app.search.compose.TransactionSearchListState) =
        updateScreen { it.copy(transactionSearchListState = change(it.transactionSearchListState)) }

    /** All accounts, then the recent searches; a query that came with the screen is searched at once. */
    public fun initGlobalSearch() {
        // Recent searches and accounts load in separate coroutines, so the landing can appear
        // before the accounts arrive.
        viewModelScope.launch { loadRecentSearches(null) }
        viewModelScope.launch {
            // A GlobalSearch mode with account ids narrows the accounts to those ids, and no ids
            // keeps them all. For example, ids [A] over accounts A and B leaves [A]. An empty
            // result from loadAccounts stays empty.
            accounts = loadAccounts().let { all ->
                val ids = (mode as? SearchMode.GlobalSearch)?.accountIds.orEmpty()
                if (ids.isEmpty()) all else all.filter { it.id in ids }
            }
            // The initial query is searched only after accounts is set, because the global search
            // sends that list. A null or empty query leaves the landing showing.
            val query = mode.getSearchQuery()
            if (!query.isNullOrEmpty()) performSearch(query)
        }
    }

    /** The one account, its recent searches; the screen opens on the filters. */
    public fun initAccountSearch(accountId: String) {
        // Marks the list as an account search before anything loads. No search starts here.
        updateList { it.copy(isAccountSearch = true) }
        viewModelScope.launch { loadRecentSearches(accountId) }
        // Keeps only the accounts whose id matches. If loading fails, loadAccounts returns an
        // empty list, so this one is empty too.
        viewModelScope.launch { accounts = loadAccounts().filter { it.id == accountId } }
    }

    /**
     * Takes the first emission of listAccounts(false). Any failure is logged and becomes an empty
     * list, so callers never see the error.
     */
    private suspend fun loadAccounts(): List<Account> =
        try {
            sessionManager.listAccounts(false).awaitFirst().all
        } catch (e: Throwable) {
            Timber.e(e)
            emptyList()
        }

    /**
     * A null accountId asks for the global recent searches. A failure leaves an empty list, and
     * the landing is redrawn either way.
     */
    private suspend fun loadRecentSearches(accountId: String?) {
        recentList = try {
            recentSearches.getRecentSearches(accountId).awaitFirst()
        } catch (e: Throwable) {
            Timber.e(e)
            emptyList()
        }
        showLanding()
    }

    /**
     * Rebuilds the landing from recentList each time. showTransactions later sets landingState to
     * null once results exist.
     */
    private fun showLanding() {
        updateScreen {
            it.copy(landingState = SearchLandingState(recentSearches = StableList(recentList)))
        }
    }

    /**
     * Stores the typed text both in the filter that search reads and in the screen's shown query,
     * but starts no search. Only an empty text clears the results and brings back the landing.
     */
    public fun onSearchQueryChanged(text: String) {
        uiState = uiState.copy(searchFilter = uiState.searchFilter.copy(searchQuery = text))
        updateScreen { it.copy(searchQuery = text) }
        if (text.isEmpty()) clearResults()
    }

    /** The keyboard's search action: the text is searched. */
    public fun onSearchTextChanged(text: String) = performSearch(text)

    /** Searches [query] from the first page and keeps it among the recent searches. */
    public fun performSearch(query: String) {
        // The query must be in uiState.searchFilter before search runs, because both repository
        // calls read it from there.
        uiState = uiState.copy(searchFilter = uiState.searchFilter.copy(searchQuery = query))
        updateScreen { it.copy(searchQuery = query) }
        // Blank queries are still searched but are not saved. The save runs in its own coroutine
        // alongside the search.
        if (query.isNotBlank()) {
            viewModelScope.launch {
                recentList = try {
                    // If the repository save fails, addToRecentSearches builds the new list
                    // locally instead. The landing is not redrawn here.
                    recentSearches.saveRecentSearch(query, recentList, mode.getAccountSearchId()).await()
                } catch (e: Throwable) {
                    Timber.e(e)
                    recentSearches.addToRecentSearches(query, recentList)
                }
            }
        }
        search(firstPage = true)
    }

    public fun removeFromRecentSearches(text: String) {
        viewModelScope.launch {
            recentList = try {
                // If removal fails, the local list drops the first entry equal to text (List minus
                // one element). The landing is redrawn on both paths.
                recentSearches.removeRecentSearch(text, recentList, mode.getAccountSearchId()).await()
            } catch (e: Throwable) {
                Timber.e(e)
                recentList - text
            }
            showLanding()
        }
    }

    /** The next page, when the last one said there is more and no load is running. */
    public fun loadMore() {
        // No new page starts while a load is running, or when nothing has been found yet, for
        // example before any search or after an empty first page.
        if (searchJob?.isActive == true || foundTransactions.isEmpty()) return
        // hasMore comes from the pagination that search computed after the last page.
        if (!uiState.pagination.hasMore()) return
        search(firstPage = false)
    }

    /** The last search again, from its first page (the retry of a failed search). */
    public fun updateCategoryFilters() = search(firstPage = true)

    /**
     * A non-empty keyword replaces the query; an empty keyword keeps the current one.
     * areFiltersApplied follows hasAnyFilter, and the results restart from the first page.
     */
    public fun applyFilters(filters: SearchFilterValues) {
        uiState = uiState.copy(
            searchFilterValues = filters,
            searchFilter = if (filters.searchKeyword.isNotEmpty()) uiState.searchFilter.copy(searchQuery = filters.searchKeyword) else uiState.searchFilter,
        )
        updateScreen { it.copy(areFiltersApplied = filters.hasAnyFilter()) }
        search(firstPage = true)
    }

    /**
     * A first page clears the pagination and shows the full-screen loader. A later page goes on
     * from the stored pagination and shows the paging spinner. Both error flags are reset before
     * the request.
     */
    private fun search(firstPage: Boolean) {
        // Cancelling first means a slower, older page can never write over newer results.
        searchJob?.cancel()
        // The base pagination is fixed here, so the request and the next pagination computed after
        // it both start from the same value.
        val pagination = if (firstPage) uiState.pagination.clear() else uiState.pagination
        updateList {
            it.copy(
                showLoadingTransactions = firstPage,
                showPagingLoading = !firstPage,
                showPagingError = false,
                searchFullScreenTransactionError = false,
            )
        }
        // mode chooses the call. AccountSearch sends the account id, the pagination and the filter
        // values to advanceSearch. GlobalSearch sends the query, the accounts and the filter's
        // date range to searchTransactions.
        searchJob = viewModelScope.launch {
            try {
                val list = when (mode) {
                    is SearchMode.AccountSearch -> searchRepository.advanceSearch(
                        uiState.searchFilter.toAdvanceSearchFilters(
                            mode.accountId, pagination, uiState.searchFilterValues, "", ""
                        )
                    ).await()
                    is SearchMode.GlobalSearch -> searchRepository.searchTransactions(
                        uiState.searchFilter.searchQuery, accounts, pagination,
                        uiState.searchFilter.fromDate, uiState.searchFilter.toDate,
                    ).awaitFirst()
                }
                // A first page replaces the results and a later page appends to them. For example,
                // 20 found plus a next page of 20 gives 40.
                val found = if (firstPage) list.transactionList else foundTransactions + list.transactionList
                foundTransactions = found
                // A new first page ends multi-select, since the old ids may not be among the new
                // results.
                if (firstPage) selectedIds = emptySet()
                // TokenPagination keeps the total count and the response's nextToken.
                // OffsetPagination moves the offset to the total found and keeps hasMore only
                // while pages come back full. For example, with limit 20 and 40 found, a page of
                // 20 gives offset 40 and hasMore true, but a page of 7 gives hasMore false. Any
                // other pagination type is kept unchanged.
                val next = when (pagination) {
                    is TokenPagination -> pagination.copy(count = found.size, nextToken = list.nextToken)
                    is OffsetPagination -> pagination.copy(
                        count = found.size, offset = found.size,
                        hasMore = list.transactionList.size >= pagination.limit,
                    )
                    else -> pagination
                }
                uiState = uiState.copy(pagination = next)
                // The rows are drawn first, and then thumbnails are fetched only for this page's
                // transactions.
                showTransactions()
                onTransactionsChanged(list.transactionList)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(e)
                // A failed first page shows the full-screen error. A failed later page shows the
                // paging error with the exception message, and the rows already loaded stay.
                updateList {
                    it.copy(
                        showLoadingTransactions = false,
                        showPagingLoading = false,
                        showPagingError = !firstPage,
                        pagingErrorMessage = e.message,
                        searchFullScreenTransactionError = firstPage,
                    )
                }
            }
        }
    }

    /**
     * groupBy keeps days in the order they are first seen in foundTransactions. Because index
     * counts across every day, each item's transactionIndex is its position in the shown list.
     * Each day string is parsed as yyyy-MM-dd for its header.
     */
    private fun showTransactions() {
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        var index = 0
        val models = foundTransactions.groupBy { it.transactionDate }.map { (day, dayTransactions) ->
            val date = runCatching { dayFormat.parse(day) }.getOrNull()
            // A day that parses is formatted by the header's formatDate. A day that fails to parse
            // is shown as its raw string.
            val header = DateHeader(date, null).let { h -> h.copy(formattedDayDate = date?.let { h.formatDate(it) } ?: day) }
            TransactionModel(header, dayTransactions.map { toItem(it, index++) }.toImmutableList())
        }
        // Multi-select is on while at least one transaction is selected.
        val multiSelect = selectedIds.isNotEmpty()
        updateList {
            it.copy(
                showLoadingTransactions = false,
                showPagingLoading = false,
                showTransactions = foundTransactions.isNotEmpty(),
                isMultiSelectMode = multiSelect,
                transactionModelList = app.util3.ImmutableList(models),
            )
        }
        // selectAllState is true while some found transaction is unselected: with 3 of 5 selected
        // it is true, and with 5 of 5 it is false. totalAmount sums the signed amounts of the
        // selected transactions, so CR 50 and DR 20 give 30. The landing is dropped once results
        // exist.
        updateScreen {
            it.copy(
                isMultiSelectMode = multiSelect,
                selectAllState = selectedIds.size < foundTransactions.size,
                selectedCount = selectedIds.size.toString(),
                totalAmount = transactions.fold(BigDecimal.ZERO) { sum, t -> sum + signedAmount(t) }.toPlainString(),
                landingState = if (foundTransactions.isEmpty()) it.landingState else null,
            )
        }
    }

    /**
     * Only the "DR" code is negated; every other code keeps its amount as it is.
     */
    private fun signedAmount(transaction: Transaction): BigDecimal =
        if (transaction.crDrCode == "DR") transaction.amount.negate() else transaction.amount

    /**
     * The shown name falls back from friendlyName to description, then to an empty string. An
     * attachment's thumbnail comes from the cache and stays null until onTransactionsChanged
     * fetches it. isCredit is true only for "CR".
     */
    private fun toItem(transaction: Transaction, index: Int): PBTransactionItemData {
        val name = transaction.friendlyName ?: transaction.description.orEmpty()
        return PBTransactionItemData(
            transactionIndex = index,
            transactionId = transaction.id,
            transactionObj = transaction,
            showMerchantLogo = false,
            isTaggingEnable = false,
            mostFriendlyNameLabel = name,
            status = transaction.mStatus,
            isInSelectionMode = selectedIds.isNotEmpty(),
            isSelected = transaction.id in selectedIds,
            description = AnnotatedString(transaction.description ?: name),
            amount = signedAmount(transaction).toPlainString(),
            isCredit = transaction.crDrCode == "CR",
            category = transaction.categories.orEmpty(),
            tags = transaction.tags?.let { app.util3.ImmutableList(it) },
            note = transaction.notes,
            attachments = app.util3.ImmutableList(transaction.attachmentList.map { attachment ->
                PBInlineAttachmentItemData(
                    transactionId = transaction.id,
                    transactionAccountId = transaction.accountId,
                    attachmentId = attachment.id,
                    icon = if (isImage(attachment.name)) resources.R.drawable.attachment_image_icon else resources.R.drawable.attachment_file_icon,
                    thumbnail = thumbnails[attachment.id],
                    attachmentName = attachment.name,
                )
            }),
        )
    }

    /**
     * Compares the lowercased text after the last dot, so "Receipt.JPG" counts as an image. A name
     * without a dot gives an empty extension and counts as a file.
     */
    private fun isImage(name: String): Boolean =
        name.substringAfterLast('.', "").lowercase() in setOf("jpg", "jpeg", "png", "gif", "webp", "bmp")

    /**
     * Cancels the running search and empties the results, the selection and the pagination. It
     * leaves the query, the filter values and the thumbnail cache as they are, and shows the
     * landing again.
     */
    private fun clearResults() {
        searchJob?.cancel()
        foundTransactions = emptyList()
        selectedIds = emptySet()
        uiState = uiState.copy(pagination = uiState.pagination.clear())
        updateList {
            it.copy(
                showTransactions = false, showLoadingTransactions = false, showPagingLoading = false,
                showPagingError = false, searchFullScreenTransactionError = false, isMultiSelectMode = false,
                transactionModelList = app.util3.ImmutableList(listOf()),
            )
        }
        updateScreen { it.copy(isMultiSelectMode = false) }
        showLanding()
    }

    /** The search field's clear: no query, no results, the landing again. */
    public fun clearSearch() = onSearchQueryChanged("")

    /** The filters back to none, and the search cleared. */
    public fun resetSearchState() {
        // The filter values are reset before clearSearch, which also empties the query and the
        // results.
        uiState = uiState.copy(searchFilterValues = SearchFilterValues())
        updateScreen { it.copy(areFiltersApplied = false) }
        clearSearch()
    }

    /** Back leaves multi-select mode first; it closes the screen only outside it. */
    public fun handleBackPress(): Boolean {
        // Returning false tells the caller the back press was used up in leaving multi-select
        // mode.
        if (selectedIds.isNotEmpty()) {
            selectedIds = emptySet()
            showTransactions()
            return false
        }
        return true
    }

    /**
     * Only the search job is cancelled. Other coroutines run until viewModelScope ends.
     */
    public fun cancelJobs() {
        searchJob?.cancel()
    }

    /**
     * Each call turns the info modal on or off.
     */
    public fun onInfoIconClicked() {
        updateScreen { it.copy(showSearchInfoModal = !it.showSearchInfoModal) }
    }

    /** The filters screen opens: its tutorial shows until it is completed. */
    public fun onFilterIconClicked() {
        // Only raises the flag; onTooltipDismissed lowers it.
        uiState = uiState.copy(showFiltersTutorial = true)
    }

    public fun onTooltipDismissed() {
        uiState = uiState.copy(showFiltersTutorial = false)
    }

    /**
     * Stats are loaded only the first time insights are shown, and later toggles reuse them. A
     * failed load leaves stats null, so showing insights again retries it.
     */
    public fun toggleInsights(value: Boolean) {
        updateList { it.copy(showInsights = value) }
        if (value && uiState.searchMainScreenState.searchInsightsState.stats == null) loadInsights()
    }

    /**
     * The spinner is turned on and any earlier error cleared before the request. A response whose
     * stats field is null is shown as an empty result, not as an error.
     */
    private fun loadInsights() {
        updateInsights { it.copy(showSearchInsightsSpinner = true, searchInsightsError = false) }
        viewModelScope.launch {
            try {
                val stats = loadStats()
                updateInsights {
                    it.copy(stats = stats, showSearchInsightsSpinner = false, emptyInsightsResult = stats.stats == null)
                }
            } catch (e: Throwable) {
                Timber.e(e)
                updateInsights { it.copy(showSearchInsightsSpinner = false, searchInsightsError = true) }
            }
        }
    }

    /**
     * Uses the query as it is when called, together with mode's excludeHideFromInsights.
     */
    private suspend fun loadStats(): Stats =
        userRepository.getStats(uiState.searchFilter.searchQuery, mode.excludeHideFromInsights).await()

    /**
     * Same pattern as updateList, for the insights state inside the main screen state.
     */
    private fun updateInsights(change: (app.search.compose.SearchInsightsState) -> app.search.compose.SearchInsightsState) =
        updateScreen { it.copy(searchInsightsState = change(it.searchInsightsState)) }

    public fun setSelectedStatsTab(position: Int) = updateInsights { it.copy(statsSelectedTab = position) }

    public fun setSelectedTagPosition(position: Int) = setSelectedStatsTab(position)

    /** A chart's category: the results narrow to it. */
    public fun selectNode(label: String) {
        // The label is stored in two places: in the insights state, so the chart marks it, and as
        // categoryStats in the search filter. The results then restart from the first page.
        updateInsights { it.copy(statsSelectedNodeLabel = label) }
        uiState = uiState.copy(searchFilter = uiState.searchFilter.copy(categoryStats = label))
        search(firstPage = true)
    }

    public fun onNodeSpanSelected(node: Node, span: Span) = selectNode(node.label)

    /** A long press or an icon tap: the transaction's selection turns over (multi-select mode). */
    public fun onPbTransactionIconClicked(item: PBTransactionIconData) {
        // Flips the transaction's membership in the selection. Selecting the first transaction
        // turns multi-select on, and removing the last one turns it off.
        selectedIds = if (item.transactionId in selectedIds) selectedIds - item.transactionId else selectedIds + item.transactionId
        showTransactions()
    }

    /** The select-all button: true selects every transaction found, false none. */
    public fun selectAllTransactions(value: Boolean) {
        // Only the transactions loaded so far are selected; pages not yet loaded are not included.
        selectedIds = if (value) foundTransactions.map { it.id }.toSet() else emptySet()
        showTransactions()
    }

    /** The batch edit saved: the selected transactions are read again and the selection ends. */
    public fun submitSelectedTransactionIds() {
        // The ids are copied before the selection is cleared, so the reload still receives them.
        val ids = selectedIds.toList()
        selectedIds = emptySet()
        onTransactionsChanged(ids)
    }

    /** The named transactions changed elsewhere (details, batch edit): they are read again. */
    @JvmName("onTransactionIdsChanged")
    public fun onTransactionsChanged(ids: List<String>) {
        // Fetched transactions replace the ones with the same id in place, so the order stays. Ids
        // not in the results are ignored. A failure is logged, and the rows are redrawn either way
        // so a cleared selection still shows.
        viewModelScope.launch {
            try {
                val changed = searchRepository.getTransactionsByIds(ids).awaitFirst().associateBy { it.id }
                foundTransactions = foundTransactions.map { changed[it.id] ?: it }
            } catch (e: Throwable) {
                Timber.e(e)
            }
            showTransactions()
        }
    }

    /** Attachment thumbnails by attachment id, drawn on the result rows. */
    private var thumbnails: Map<String, Bitmap> = emptyMap()

    private fun updateAttachmentThumbnail(bitmap: Bitmap, attachmentId: String) {
        thumbnails = thumbnails + (attachmentId to bitmap)
        showTransactions()
    }

    /**
     * zip pairs attachments with bitmaps by position, and null bitmaps are skipped. The rows are
     * redrawn only when the transaction has attachments.
     */
    private fun showAttachmentThumbnails(transaction: Transaction, bitmaps: List<Bitmap?>) {
        transaction.attachmentList.zip(bitmaps).forEach { (attachment, bitmap) ->
            if (bitmap != null) thumbnails = thumbnails + (attachment.id to bitmap)
        }
        if (transaction.attachmentList.isNotEmpty()) showTransactions()
    }

    /** The insights of the search on the one day of [calendar]; false when they failed to load. */
    private suspend fun loadStats(calendar: Calendar): Boolean =
        try {
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.time)
            val stats = userRepository.searchStats(
                searchQueryField = com.valrevan.service.api.stats.StatsService.QUERY_PARAM_GLOBAL_SEARCH,
                search = uiState.searchFilter.searchQuery,
                excludeHideFromInsights = mode.excludeHideFromInsights,
                dateFrom = day, dateTo = day, category = null, tags = null,
                amountFrom = null, amountTo = null, direction = null,
            ).await()
            updateInsights { it.copy(stats = stats) }
            true
        } catch (e: Throwable) {
            Timber.e(e)
            false
        }

    private suspend fun searchTransactions(accounts: List<Account>) =
        searchRepository.searchTransactions(uiState.searchFilter.searchQuery, accounts, uiState.pagination.clear(), null, null).awaitFirst()

    private suspend fun searchTransactionsForDate(calendar: Calendar) =
        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.time).let { day ->
            searchRepository.searchTransactions(uiState.searchFilter.searchQuery, accounts, uiState.pagination.clear(), day, day).awaitFirst()
        }

    private fun showSearchResults(statsLoaded: Boolean, list: au.com.valrevan.repository.transaction.model.TransactionList) {
        if (!statsLoaded) updateInsights { it.copy(searchInsightsError = true) }
        foundTransactions = list.transactionList
        showTransactions()
    }

    /**
     * The photo viewer's image load in progress. A new request cancels it.
     */
    private var attachmentImageJob: Job? = null

    private fun setAttachmentImage(bitmap: Bitmap?) {
        filterState = filterState.copy(bitmap = bitmap)
    }

    /**
     * The viewer's image is cleared before loading, and the last non-null bitmap received is kept.
     * If the flow fails, the bitmap kept so far (possibly null) is still published before catch
     * logs the error.
     */
    public fun getAttachmentImage(attachment: PBInlineAttachmentItemData) {
        attachmentImageJob?.cancel()
        setAttachmentImage(null)
        attachmentImageJob = viewModelScope.launch {
            var bitmap: Bitmap? = null
            // The image is published once the bitmap flow has finished without being cancelled, with the last bitmap it emitted.
            searchRepository.getAttachmentBitmap(attachment.attachmentId, attachment.attachmentName, attachment.transactionAccountId).asFlow()
                .onCompletion { cause -> if (cause !is kotlinx.coroutines.CancellationException) setAttachmentImage(bitmap) }
                .catch { Timber.e(it) }
                .collect { result: BitmapResult -> bitmap = result.bitmap ?: bitmap }
        }
    }

    private fun getSearchedTransactions(accounts: List<Account>, calendar: Calendar?) {
        viewModelScope.launch {
            val statsAsync = if (calendar != null) {
                async { loadStats(calendar) }
            } else {
                async { Single.just(true).await() }
            }
            val transactionsAsync = if (calendar == null) {
                async { searchTransactions(accounts) }
            } else {
                async { searchTransactionsForDate(calendar) }
            }
            showSearchResults(statsAsync.await(), transactionsAsync.await())
        }
    }

    private suspend fun getTransactionItems(transaction: Transaction) {
        transaction.attachmentList.forEach { attachment ->
            searchRepository.getAttachmentThumbnail(attachment.id, transaction.accountId).asFlow()
                .onEach { bitmap -> updateAttachmentThumbnail(bitmap!!, attachment.id) }
                .collect()
        }
    }

    /**
     * Takes the first emission for the transaction's account and hands its resourceId to the
     * listener. A row without transactionObj does nothing, and errors are logged.
     */
    public fun onClickTransaction(item: PBTransactionItemData, listener: TransactionListener) {
        viewModelScope.launch {
            try {
                item.transactionObj?.let { transaction ->
                    sessionManager.getAccount(transaction.accountId).toObservable()
                        .take(1)
                        .asFlow()
                        .collectLatest { account: Account ->
                            account.let { account ->
                                listener.onTransactionSelected(transaction, account.resourceId)
                            }
                        }
                }
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }

    /**
     * An image opens in the photo viewer (true: the screen navigates to it); another file is
     * downloaded and handed to the listener to open (false).
     */
    public fun onClickTransactionAttachment(attachment: PBInlineAttachmentItemData, listener: TransactionListener): Boolean {
        // true tells the caller to open the photo viewer, which reads the bitmap from filterState.
        if (isImage(attachment.attachmentName)) {
            getAttachmentImage(attachment)
            return true
        }
        // Each progress emission replaces file, so only the last one is used when the download
        // completes.
        viewModelScope.launch {
            var file: FileProgress? = null
            // Opens the last downloaded file once the download flow has finished successfully.
            searchRepository.downloadAttachment(attachment.attachmentId, attachment.attachmentName, attachment.transactionAccountId).asFlow()
                .onCompletion { cause ->
                    val fileName = file?.fileName
                    val filePath = "${file?.folderName}/${file?.fileName}"
                    if (cause == null && !fileName.isNullOrEmpty() && filePath.isNotEmpty()) {
                        listener.onFileSelected(fileName, filePath)
                    }
                }
                .catch { Timber.e(it) }
                .collect { progress -> file = progress }
        }
        // false: a non-image attachment opens through the listener, not through navigation.
        return false
    }

    private fun onTransactionsChanged(transactions: List<Transaction>) {
        viewModelScope.launch {
            transactions.forEach { transaction ->
                val attachments = transaction.attachmentList.map { attachment ->
                    var thumbnail: Bitmap? = null
                    searchRepository.getAttachmentThumbnail(attachment.id, transaction.accountId).asFlow()
                        .onEach { bitmap -> thumbnail = bitmap }
                        .catch { Timber.e(it) }
                        .collect()
                    thumbnail
                }
                showAttachmentThumbnails(transaction, attachments)
            }
        }
    }

    @AssistedFactory
    public interface SearchViewModelFactory {
        public fun create(mode: SearchMode, recentSearches: RecentSearchesRepository): SearchViewModel
    }

    public companion object {
        /** The account types the filters step offers: none, so a search covers every account type. */
        public val DEFAULT_ACCOUNT_TYPES: List<String> = emptyList()

        /**
         * The modelClass argument is not checked: whatever class is asked for, create returns a
         * new SearchViewModel from assistedFactory under an unchecked cast.
         */
        public fun factory(
            assistedFactory: SearchViewModelFactory,
            mode: SearchMode,
            recentSearches: RecentSearchesRepository,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return assistedFactory.create(mode, recentSearches) as T
            }
        }
    }
}
