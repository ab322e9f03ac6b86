/*
 * Drives a search screen over one account's transactions, keeping a serializable ViewModelState as
 * the single source that every change passes through updateState, which saves it to
 * SavedStateHandle and rebuilds the Compose-facing DorveNorScreenState. On creation the saved
 * state is restored and initialLoading fetches the tutorial flag, categories and tags only when
 * nothing has been loaded yet. searchTransactions resets the list and fetches a first page, and
 * loadMoreTransactions appends the next page using the stored page token. Both share searchJob, so
 * starting one cancels the other. Attachment thumbnails are fetched per row on demand and written
 * straight into the page state rather than into ViewModelState.
 */
package tooltip3

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.categories.TransactionTextFormatter
import au.com.valrevan.mbo.repository.account.model.MboCategories
import au.com.valrevan.mbo.repository.transaction.model.MboTransaction
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionDto
import au.com.valrevan.onboarding.model.tooltip.ToolTipModel
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.repository.time.model.DateRange
import app.util3.Clock
import app.util3.ImmutableList
import app.util3.ReadOnlyMap
import app.util3.RxViewModel
import app.util3.ResourceProvider as StringProvider
import app.util3.formatDate
import app.core.ApiException2
import app.core.nullIfBlank
import designsystem.CommonStrings
import errorui.ErrorStrings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.collect
import app.clock.TimeProvider
import mbo.accounts.viewmodel.toTransactionListItem as toTransactionListItemWithDefaults
import app.transaction.TransactionRepository
import search.filters.ui.FilterResult as AllTags
import search.filters.ui.SearchFilterValues
import searchresources.SearchStrings
import app.search.ui.DorveNorScreenState
import timber.log.Timber
import app.search.filters.TransactionDirection
import accounts.ui.MboPaginationFooterState
import accounts.ui.MboTransactionItemData
import accounts.ui.markDuplicateDescriptions
import accounts.ui.MboInlineAttachmentItemData
import transaction.TransactionDetail
import transaction.TransactionListItem
import app.categories.TransactionTextFormatter.isDocumentName
import app.search.ui.SearchScreenState
import java.util.Date
import java.io.Serializable
import java.util.Calendar

class MboTransactionSearchViewModel(
    private val savedState: SavedStateHandle,
    private val kronosRepository: TimeProvider,
    private val mboTransactionRepository: TransactionRepository,
    private val stringProvider: StringProvider,
    private val systemTimeProvider: Clock,
    private val tooltipModel: ToolTipModel
) : RxViewModel() {

    companion object {
        /**
         * String ids for the rotating search bar hints; they are resolved once per ViewModel into
         * searchbarPlaceholders, in this order.
         */
        val resourceIds = listOf(
            SearchStrings.searchbarPlaceholder1,
            SearchStrings.searchbarPlaceholder2,
            SearchStrings.searchbarPlaceholder3,
            SearchStrings.searchbarPlaceholder4,
            SearchStrings.searchbarPlaceholder5,
            SearchStrings.searchbarPlaceholder6
        )

        /**
         * Wraps a message in a footer that carries only that text; the searches use it for the
         * message shown when the last page has been reached.
         */
        fun String.createFooterState(): MboPaginationFooterState {
            return MboPaginationFooterState(this)
        }

        /** The years the filters offer: this calendar year and the one before, latest first. */
        fun filterYears(): List<String> {
            val year = Calendar.getInstance()[Calendar.YEAR]
            return listOf(year.toString(), (year - 1).toString())
        }
    }

    /**
     * Holds whichever first-page or next-page search is running; each new search cancels it first,
     * so an older request stops applying its results once a newer one has started.
     */
    private var searchJob: Job? = null

    // Ids of attachments whose thumbnails are being loaded
    private var loadingAttachmentIds: MutableSet<String> = LinkedHashSet()

    val searchbarPlaceholders = ImmutableList(
        resourceIds.map { resId ->
            stringProvider.getResourceString(resId)
        }
    )

    /**
     * Footer with the generic error text and an action label; loadMoreTransactions shows it when a
     * next-page request fails while rows are already listed, so those rows stay visible.
     */
    val footerState = MboPaginationFooterState(
        stringProvider.getResourceString(CommonStrings.genericError),
        stringProvider.getResourceString(SearchStrings.errorFooterAction)
    )

    /**
     * Page shown until an account node is known: buildPageState returns this exact object whenever
     * the view state has no account.
     */
    private val initialPageState = DorveNorScreenState(
        title = "",
        searchKeyword = "",
        searchKeywordLimit = 100,
        requestId = 0L,
        searchbarPlaceholders = searchbarPlaceholders,
        areFiltersApplied = false,
        isLoading = false,
        isForceRefresh = false,
        isInSelectionMode = false,
        pageState = DorveNorScreenState.SearchContentState.Loading
    )

    /**
     * Compose state holders, so reads of pageState, showTutorial and categoryMap during
     * composition recompose when the setters below replace the values.
     */
    private val pageStateFlow = mutableStateOf(initialPageState)
    private val showTutorialFlow = mutableStateOf(false)
    private val viewStateFlow = mutableStateOf(ViewModelState())

    /**
     * Starts empty and is replaced only in updateState, when the categories object changes and
     * converts to a map.
     */
    private val categoryMapFlow = mutableStateOf(ReadOnlyMap<String, ImmutableList<String>>(
        emptyMap()
    ))

    val categoryMap: ReadOnlyMap<String, ImmutableList<String>>
        get() = categoryMapFlow.value

    val pageState: DorveNorScreenState
        get() = pageStateFlow.value

    val showTutorial: Boolean
        get() = showTutorialFlow.value

    /** What the search screen draws: [pageState] in the screen's form, with the filters' count. */
    val screenState: SearchScreenState
        get() = pageState.toSearchScreenState(getViewState().filters)

    /**
     * True as soon as any category is selected in the current filters, whether or not a search has
     * run with them.
     */
    val hasCategoryFilter: Boolean
        get() = getViewState().filters.selectedCategories.isNotEmpty()

    /** The row behind a result list item: the one at its index with its id, else the first with its id. */
    fun itemData(item: TransactionListItem): MboTransactionItemData? {
        val items = pageState.transactionItemDataList
        // Trying the item's index first finds the row directly in the usual case; the id scan
        // covers rows whose index no longer matches, and null comes back when no row has that id.
        return items.getOrNull(item.index)?.takeIf { it.transactionId == item.id }
            ?: items.firstOrNull { it.transactionId == item.id }
    }

    /** The attachment behind a row's detail (its value is the attachment id). */
    fun attachmentData(detail: TransactionDetail): MboInlineAttachmentItemData? =
        pageState.transactionItemDataList.firstOrNull { it.transactionId == detail.transactionId }
            ?.attachments?.firstOrNull { it.attachmentId == detail.value }

    init {
        // The whole ViewModelState is written under this key on every updateState, so a recreated
        // ViewModel continues with its filters, results and paging.
        val restoredState = savedState.get<ViewModelState>("state_key")
        // isLoading is forced off because no request from before the restore is running anymore;
        // without this, loadMoreTransactions would refuse to run.
        updateState(
            (restoredState ?: ViewModelState()).copy(
                isLoading = false
            )
        )
        // initialLoading does nothing when the restored state differs from a default
        // ViewModelState, so a restored screen does not reload.
        initialLoading(savedState.get<PriveTro>("account_node"))
    }

    private fun getAccountResourceId(): String {
        // Every request needs the account's resource id; the exception thrown here is caught by
        // the calling coroutine's try block like any failed request.
        return getViewState().accountNode?.resourceId
            ?: throw ApiException2("Account resourceId is null")
    }

    /**
     * Full-screen error used only when initialLoading fails, for example when the tutorial check
     * or the category request throws.
     */
    private fun showMessageState() {
        updateState(
            getViewState().copy(
                pageState = DorveNorScreenState.SearchContentState.InitialLoadingError(
                    title = stringProvider.getResourceString(ErrorStrings.errorTitle),
                    description = stringProvider.getResourceString(CommonStrings.genericError)
                )
            )
        )
    }

    /**
     * isLoading is the guard loadMoreTransactions checks, so each search sets it through here and
     * clears it through finishLoading once done.
     */
    private fun startRefresh(isForceRefresh: Boolean = false) {
        updateState(
            getViewState().copy(
                isLoading = true,
                isForceRefresh = isForceRefresh
            )
        )
    }

    private fun finishLoading() {
        updateState(
            getViewState().copy(
                isLoading = false,
                isForceRefresh = false
            )
        )
    }

    /**
     * Builds the screen state from a view state, reusing rows from the current page state where
     * possible so unchanged rows keep their object, including any thumbnail already set on them.
     */
    private fun buildPageState(
        viewState: ViewModelState,
        oldTransactions: List<MboTransaction>
    ): DorveNorScreenState {
        // With no account there is nothing to title or list yet, so the initial placeholder page
        // is returned as it stands.
        val account = viewState.accountNode ?: return initialPageState
        val title = account.nickname ?: ""
        val items = mutableListOf<MboTransactionItemData>()

        viewState.transactions.forEachIndexed { index, transaction ->
            val previous = if (index > 0) viewState.transactions[index - 1] else null
            // The current page rows are read at the same index as oldTransactions, since each row
            // was built from the transaction at that index.
            val item = if (index < oldTransactions.size) {
                val old = oldTransactions[index]
                val oldItem = pageState.transactionItemDataList[index]
                // Example: old [A, B] and new [A, B2, C]: row 0 is reused, row 1 is rebuilt from
                // B2 with the old row passed in, and row 2 is built fresh with B2 as its previous
                // transaction.
                if (transaction == old) {
                    oldItem
                } else {
                    transaction.toTransactionListItemWithDefaults(index, previous, oldItem)
                }
            } else {
                transaction.toTransactionListItemWithDefaults(index, previous)
            }
            items.add(item)
        }

        // Rows pass through markDuplicateDescriptions only after all of them are built, since the
        // marking depends on the whole list.
        return DorveNorScreenState(
            title = title,
            searchKeyword = viewState.filters.searchKeyword,
            searchKeywordLimit = 100,
            requestId = viewState.requestId,
            searchbarPlaceholders = viewState.searchbarPlaceholders,
            areFiltersApplied = viewState.areFiltersApplied,
            isLoading = viewState.isLoading,
            isForceRefresh = viewState.isForceRefresh,
            isInSelectionMode = viewState.isInSelectionMode,
            footerState = viewState.footerState,
            transactionItemDataList = ImmutableList(
                items.markDuplicateDescriptions()
            ),
            pageState = viewState.pageState
        )
    }

    /**
     * The single way view state changes: stores it, saves it for restore, redraws the page and
     * refreshes the category map.
     */
    private fun updateState(state: ViewModelState) {
        // Both comparisons must read the old state before setViewState replaces it; buildPageState
        // needs the old transaction list to decide which rows to reuse.
        val categoriesUnchanged = getViewState().categories == state.categories
        val oldTransactions = getViewState().transactions
        setViewState(state)
        savedState["state_key"] = state
        setPageState(
            buildPageState(state, oldTransactions)
        )

        // Categories rarely change, so the map is rebuilt only when the categories object differs
        // from before; a null categories value or a failed conversion leaves the previous map in
        // place.
        if (!categoriesUnchanged) {
            val categories = state.categories ?: return
            val categoryMap = categories.toCategoryMap() ?: return
            val immutableCategoryMap = HashMap<String, ImmutableList<String>>()
            for ((key, values) in categoryMap) {
                immutableCategoryMap[key] = ImmutableList(values)
            }
            setCategoryMap(ReadOnlyMap(immutableCategoryMap))
        }
    }

    /**
     * Error page with a retry action, used when a search fails and there are no rows to keep
     * showing.
     */
    private fun showNoResultState() {
        updateState(
            getViewState().copy(
                pageState = DorveNorScreenState.SearchContentState.LoadingError(
                    title = stringProvider.getResourceString(ErrorStrings.errorTitle),
                    description = stringProvider.getResourceString(ErrorStrings.loadingErrorMessage),
                    showRetryCta = true
                )
            )
        )
    }

    /**
     * Suggestions for the empty-keyword and no-results pages: a year-range one, shown only when
     * the year lookup succeeds, then two fixed ones.
     */
    private fun buildPageItems(): ArrayList<DorveNorScreenState.SearchSuggestion> {
        val suggestions = ArrayList<DorveNorScreenState.SearchSuggestion>()
        val yearRange = getYearRange(kronosRepository.getCurrentCalendarYear())
        if (yearRange != null) {
            val (startYear, endYear) = yearRange
            suggestions.add(
                DorveNorScreenState.SearchSuggestion(
                    keyword = stringProvider.getResourceString(SearchStrings.yearSuggestionTitle),
                    filter = stringProvider.getResourceString(
                        SearchStrings.yearSuggestionDescription,
                        *arrayOf(startYear, endYear)
                    )
                )
            )
        }
        suggestions.add(
            DorveNorScreenState.SearchSuggestion(
                keyword = stringProvider.getResourceString(SearchStrings.secondSuggestionTitle),
                filter = stringProvider.getResourceString(SearchStrings.secondSuggestionDescription)
            )
        )
        suggestions.add(
            DorveNorScreenState.SearchSuggestion(
                keyword = stringProvider.getResourceString(SearchStrings.thirdSuggestionTitle),
                filter = stringProvider.getResourceString(SearchStrings.thirdSuggestionDescription)
            )
        )
        return suggestions
    }

    /**
     * Takes the calendar year of the range's start, Y, and returns the strings (Y-1, Y); any
     * exception is logged and turns into null, which drops the year suggestion.
     */
    private fun getYearRange(dateRange: DateRange): Pair<String, String>? {
        return try {
            val endYear = dateRange.start[Calendar.YEAR]
            (endYear - 1).toString() to endYear.toString()
        } catch (error: Exception) {
            Timber.e(error)
            null
        }
    }

    /**
     * Safe to call more than once: it proceeds only while the state still equals a default
     * ViewModelState, and the check runs before the coroutine starts.
     */
    fun initialLoading(account: PriveTro?) {
        if (getViewState() != ViewModelState()) {
            return
        }

        viewModelScope.launch {
            startRefresh(isForceRefresh = true)
            try {
                // The tutorial flag is awaited first; if it throws, the account is never stored
                // and the full-screen error page is shown instead.
                val shouldShowTutorial = tooltipModel.canSeeTip(
                    TooltipItem.MBO_ACCOUNT_SEARCH_TUTORIAL
                ).await()

                setShowTutorial(shouldShowTutorial)
                updateState(
                    getViewState().copy(
                        accountNode = account,
                        searchbarPlaceholders = searchbarPlaceholders
                    )
                )
                // loadCategories suspends until categories arrive, and its failure lands in the
                // catch below; loadAllTags starts its own coroutine and handles its own errors, so
                // finishLoading can run before the tags arrive.
                loadCategories()
                loadAllTags()
            } catch (error: Throwable) {
                Timber.e(error)
                showMessageState()
            }

            finishLoading()
        }
    }

    /**
     * Tags load on their own, and a failure records AllTags.Failed instead of an error page, so
     * searching still works without them.
     */
    fun loadAllTags() {
        viewModelScope.launch {
            try {
                val tags = mboTransactionRepository.getTagsFromLibrary().await()
                updateState(
                    getViewState().copy(allTags = AllTags.Success(ImmutableList(tags)))
                )
            } catch (error: Throwable) {
                Timber.e(error)
                updateState(getViewState().copy(allTags = AllTags.Failed()))
            }
        }
    }

    /**
     * Fetches thumbnails for one result row's image attachments, in parallel, when that row is
     * loaded; the row is found by position first, then by id.
     */
    fun onLoadTransactionItem(position: Int, transactionId: String) {
        viewModelScope.launch {
            try {
                val items = pageState.transactionItemDataList
                val item = items.getOrNull(position)?.takeIf { it.transactionId == transactionId }
                    ?: items.firstOrNull { it.transactionId == transactionId }
                    ?: throw ApiException2(
                        "Transaction with id($transactionId) not found in transaction list of account resourceId(${getAccountResourceId()})"
                    )

                // Only attachments that have no thumbnail yet and whose name isDocumentName does
                // not accept are fetched; the rest map to null and are not awaited.
                item.attachments.mapNotNull { attachment ->
                    if (attachment.thumbnail == null &&
                        !attachment.attachmentName.isDocumentName()
                    ) {
                        val attachmentId = attachment.attachmentId
                        // The id stays in loadingAttachmentIds until its load ends, since the
                        // finally block removes it on success, failure and cancellation.
                        loadingAttachmentIds.add(attachmentId)
                        async {
                            try {
                                // Each emitted bitmap is written into the page state at once, so a
                                // source that emits several times updates the thumbnail several
                                // times.
                                mboTransactionRepository.getAttachmentImage(
                                    getAccountResourceId(),
                                    transactionId,
                                    attachmentId
                                ).collect { bitmap ->
                                    val currentPageState = pageState
                                    // Only pageState changes here, not ViewModelState, so
                                    // thumbnails are not saved for restore; buildPageState keeps
                                    // them only on rows it reuses unchanged.
                                    setPageState(
                                        currentPageState.copy(
                                            transactionItemDataList = ImmutableList(
                                                pageState.transactionItemDataList.map { transactionItem ->
                                                    if (transactionItem.transactionId == transactionId) {
                                                        transactionItem.copy(
                                                            attachments = ImmutableList(
                                                                transactionItem.attachments.map { itemAttachment ->
                                                                    if (itemAttachment.attachmentId == attachmentId) {
                                                                        itemAttachment.copy(thumbnail = bitmap)
                                                                    } else {
                                                                        itemAttachment
                                                                    }
                                                                }
                                                            )
                                                        )
                                                    } else {
                                                        transactionItem
                                                    }
                                                }
                                            )
                                        )
                                    )
                                }
                            } catch (error: Throwable) {
                                // Each attachment catches its own errors, so one failed image does
                                // not cancel the other fetches or their shared parent coroutine.
                                Timber.e(error)
                            } finally {
                                loadingAttachmentIds.remove(attachmentId)
                            }
                        }
                    } else {
                        null
                    }
                }.awaitAll()
            } catch (error: Throwable) {
                Timber.e(error)
            }
        }
    }

    /**
     * Applying filters from the filter sheet drops the typed keyword, then searches if
     * hasAnyFilter reports any filter set, or shows the empty-keyword suggestions without making a
     * request.
     */
    fun applyFilters() {
        updateState(
            getViewState().copy(
                filters = getViewState().filters.copy(searchKeyword = "")
            )
        )

        if (getViewState().filters.hasAnyFilter()) {
            applyFilterSet(getViewState().filters)
            return
        }

        updateState(
            getViewState().copy(
                pageState = DorveNorScreenState.SearchContentState.EmptyKeyword(
                    suggestions = buildPageItems()
                )
            )
        )
    }

    /**
     * Stores the given filters, marks whether any are set, then runs a first-page search with no
     * keyword argument so these stored filters are used as they are.
     */
    fun applyFilterSet(filters: SearchFilterValues) {
        updateState(
            getViewState().copy(
                filters = filters,
                areFiltersApplied = filters.hasAnyFilter()
            )
        )
        searchTransactions()
    }

    /**
     * Records the tutorial as shown through tooltipModel and hides it straight away, without
     * waiting for that call.
     */
    fun dismissTutorial() {
        tooltipModel.markAsShown(TooltipItem.MBO_ACCOUNT_SEARCH_TUTORIAL)
        setShowTutorial(false)
    }

    /**
     * Appends the next page to the current results; it does nothing while a search is loading or
     * when the last response reported no further page.
     */
    fun loadMoreTransactions() {
        if (getViewState().isLoading || !getViewState().hasNextPage) return

        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            try {
                startRefresh()
                val selectedCategoryIds = getViewState().selectedCategoryIds()
                val accountResourceId = getAccountResourceId()
                val nextPageToken = getViewState().nextPageToken
                val searchKeyword = getViewState().filters.searchKeyword.nullIfBlank()
                val startDate = getViewState().dateFrom()
                val endDate = getViewState().dateTo()
                val minAmount = getViewState().minAmount()
                val maxAmount = getViewState().maxAmount()
                val categoryIds = selectedCategoryIds?.map { it.first }
                val subcategoryIds = selectedCategoryIds?.map { it.second }
                val direction = getViewState().direction()
                val tags = getViewState().filterTags()

                mboTransactionRepository.searchTransactions(
                    accountResourceId,
                    50,
                    nextPageToken.orEmpty(),
                    true,
                    searchKeyword,
                    startDate,
                    endDate,
                    minAmount,
                    maxAmount,
                    categoryIds,
                    subcategoryIds,
                    direction,
                    tags
                ).asFlow().collect { page ->
                    val transactions = getViewState().transactions +
                        (page.edges?.map { it.node } ?: emptyList())
                    // A next page counts only with both the flag and a cursor: hasNextPage true
                    // with a null endCursor gives false, which stops further loads.
                    val hasNextPage = page.pageInfo?.hasNextPage == true &&
                        page.pageInfo?.endCursor != null
                    // The end-of-list message appears only on the last page of a non-empty list; a
                    // list still paging, or an empty one, has no footer.
                    val loadMessage = if (!hasNextPage && transactions.isNotEmpty()) {
                        stringProvider.getResourceString(SearchStrings.noMoreTransactions)
                    } else {
                        null
                    }

                    // This branch is reached only when the list was empty before and the page
                    // brought nothing.
                    if (transactions.isEmpty()) {
                        showErrorState()
                    } else {
                        updateState(
                            getViewState().copy(
                                transactions = transactions,
                                hasNextPage = hasNextPage,
                                nextPageToken = page.pageInfo?.endCursor,
                                footerState = loadMessage?.createFooterState(),
                                pageState = DorveNorScreenState.SearchContentState.Idle
                            )
                        )
                    }
                }
            } catch (error: Throwable) {
                // Rethrowing cancellation skips finishLoading and the searchJob reset, since a
                // cancelled search has been replaced by a newer one that now owns both.
                if (error is CancellationException) throw error
                Timber.e(error)
                // With rows already shown, a failure keeps them and shows the error footer; with
                // none, the retry page is shown.
                if (getViewState().transactions.isEmpty()) {
                    showNoResultState()
                } else {
                    updateState(
                        getViewState().copy(
                            footerState = footerState
                        )
                    )
                }
            }

            finishLoading()
            searchJob = null
        }
    }

    /**
     * Reruns the first-page search with the stored filters; the keyword itself is not cleared
     * here, so whatever onKeywordChanged last stored is searched.
     */
    fun clearSearch() {
        searchTransactions()
    }

    /**
     * Only stores the typed text; no request is made until a search method runs.
     */
    fun onKeywordChanged(keyword: String) {
        updateState(
            getViewState().copy(
                filters = getViewState().filters.copy(
                    searchKeyword = keyword
                )
            )
        )
    }

    /**
     * Refetches the given transactions and swaps them into the current list, recording their ids
     * in updatedTransactionIdList first.
     */
    fun refreshTransaction(transactionIdList: Set<String>) {
        viewModelScope.launch {
            try {
                startRefresh()
                updateState(
                    getViewState().copy(
                        updatedTransactionIdList = getViewState().updatedTransactionIdList.plus(transactionIdList)
                    )
                )

                // supervisorScope returns only after every fetch has finished, and one failure
                // does not cancel the others; each failure stays inside its Deferred until awaited
                // below.
                val deferred = supervisorScope { transactionIdList.map { transactionId ->
                    async {
                        mboTransactionRepository.getTransaction(
                            getAccountResourceId(),
                            transactionId,
                            true
                        ).firstOrError().await()
                    }
                } }

                // Failed fetches are logged and left out, so their existing entries remain
                // unchanged in the merged list.
                val updatedTransactions = deferred.mapNotNull { request ->
                    try {
                        request.await()
                    } catch (error: Throwable) {
                        Timber.e(error)
                        null
                    }
                }.toMutableList()
                // Each existing transaction is replaced by a fetched one with the same id; fetched
                // transactions whose id is not already listed are dropped, and the list's order
                // and length stay the same.
                val mergedTransactions = getViewState().transactions.map { existing ->
                    updatedTransactions
                        .find { it.id == existing.id }
                        ?.also { updatedTransactions.remove(it) }
                        ?: existing
                }

                updateState(getViewState().copy(transactions = mergedTransactions))
            } catch (error: Throwable) {
                Timber.e(error)
            }

            finishLoading()
        }
    }

    /**
     * A null keyword searches with the stored filters; a non-blank keyword replaces the stored
     * keyword first; a blank one, such as three spaces, returns without doing anything.
     */
    fun searchTransactions(
        keyword: String? = null
    ) {
        if (keyword == null || keyword.isNotBlank()) {
            searchJob?.cancel()
            searchJob = viewModelScope.launch {
                try {
                    val filters = keyword?.let {
                        getViewState().filters.copy(searchKeyword = it)
                    } ?: getViewState().filters

                    // The old results, page token and footer are cleared before the request, so a
                    // failed search ends with an empty list and the retry page.
                    updateState(
                        getViewState().copy(
                            filters = filters,
                            transactions = emptyList(),
                            hasNextPage = false,
                            nextPageToken = null,
                            footerState = null,
                            pageState = DorveNorScreenState.SearchContentState.Idle
                        )
                    )
                    startRefresh(isForceRefresh = true)

                    val selectedCategoryIds = getViewState().selectedCategoryIds()
                    val accountResourceId = getAccountResourceId()
                    val searchKeyword = getViewState().filters.searchKeyword.nullIfBlank()
                    val startDate = getViewState().dateFrom()
                    val endDate = getViewState().dateTo()
                    val minAmount = getViewState().minAmount()
                    val maxAmount = getViewState().maxAmount()
                    val categoryIds = selectedCategoryIds?.map { it.first }
                    val subcategoryIds = selectedCategoryIds?.map { it.second }

                    // The page token is empty because this always fetches from the start, and only
                    // the first emission is taken.
                    val page = mboTransactionRepository.searchTransactions(
                        accountResourceId,
                        50,
                        "",
                        true,
                        searchKeyword,
                        startDate,
                        endDate,
                        minAmount,
                        maxAmount,
                        categoryIds,
                        subcategoryIds,
                        getViewState().direction(),
                        getViewState().filterTags()
                    ).asFlow().first()

                    val transactions = page.edges?.map { it.node } ?: emptyList()
                    val hasNextPage = page.pageInfo?.hasNextPage == true &&
                        page.pageInfo?.endCursor != null
                    val loadMessage = if (!hasNextPage && transactions.isNotEmpty()) {
                        stringProvider.getResourceString(SearchStrings.noMoreTransactions)
                    } else {
                        null
                    }

                    if (transactions.isEmpty()) {
                        showErrorState()
                    } else {
                        updateState(
                            getViewState().copy(
                                transactions = transactions,
                                hasNextPage = hasNextPage,
                                nextPageToken = page.pageInfo?.endCursor,
                                requestId = systemTimeProvider.now(),
                                footerState = loadMessage?.createFooterState(),
                                pageState = DorveNorScreenState.SearchContentState.Idle
                            )
                        )
                    }
                } catch (error: Throwable) {
                    // Cancellation means a newer search has started, so the error handling,
                    // finishLoading and the searchJob reset are skipped for this one.
                    if (error is CancellationException) throw error
                    Timber.e(error)
                    if (getViewState().transactions.isEmpty()) {
                        showNoResultState()
                    }
                }

                finishLoading()
                searchJob = null
            }
        }
    }

    /**
     * The no-results page, with suggestions; it also clears paging so loadMoreTransactions will
     * not try to load more.
     */
    private fun showErrorState() {
        updateState(
            getViewState().copy(
                hasNextPage = false,
                nextPageToken = null,
                pageState = DorveNorScreenState.SearchContentState.NoTransactions(
                    title = stringProvider.getResourceString(SearchStrings.noTransactionsTitle),
                    description = stringProvider.getResourceString(SearchStrings.noTransactionsMessage),
                    suggestions = buildPageItems()
                )
            )
        )
    }

    /**
     * Only the first emission is used; storing it through updateState also rebuilds the category
     * map used by the filters.
     */
    private suspend fun loadCategories() {
        val categories = mboTransactionRepository.getCategories(
            false,
            false
        ).awaitFirst()

        updateState(
            getViewState().copy(categories = categories)
        )
    }

    private fun setViewState(state: ViewModelState) {
        viewStateFlow.value = state
    }

    fun getViewState(): ViewModelState {
        return viewStateFlow.value
    }

    private fun setPageState(value: DorveNorScreenState) {
        pageStateFlow.value = value
    }

    private fun setCategoryMap(value: ReadOnlyMap<String, ImmutableList<String>>) {
        categoryMapFlow.value = value
    }

    private fun setShowTutorial(value: Boolean) {
        showTutorialFlow.value = value
    }

    /**
     * Everything the screen depends on, kept Serializable so it can be saved in SavedStateHandle
     * whole; its helper methods turn the filters into search request parameters.
     */
    data class ViewModelState(
        val accountNode: PriveTro? = null,
        val filters: SearchFilterValues = SearchFilterValues(),
        val transactions: List<MboTransaction> = emptyList(),
        val selectedTransactionIdList: List<String> = emptyList(),
        val hasNextPage: Boolean = true,
        val nextPageToken: String? = null,
        val requestId: Long = 0L,
        val searchbarPlaceholders: ImmutableList<String> = ImmutableList(listOf()),
        val areFiltersApplied: Boolean = false,
        val isLoading: Boolean = false,
        val isForceRefresh: Boolean = false,
        val isInSelectionMode: Boolean = false,
        val footerState: MboPaginationFooterState? = null,
        val pageState: DorveNorScreenState.SearchContentState = DorveNorScreenState.SearchContentState.Loading,
        val updatedTransactionIdList: Set<String> = emptySet(),
        val categories: MboCategories? = null,
        val allTags: AllTags = AllTags.Success(ImmutableList(listOf()))
    ) : Serializable {

        /**
         * Formats epoch milliseconds with formatDate and the given pattern; null stays null.
         */
        private fun Long?.toDateTimeString(): String? {
            if (this != null) {
                return Date(this).formatDate("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
            }
            return null
        }

        /**
         * Amounts are sent as their toString text, and null means no bound.
         */
        fun minAmount(): String? {
            return filters.amountFrom?.toString()
        }

        fun maxAmount(): String? {
            return filters.amountTo?.toString()
        }

        // Resolves the selected category names to (category id, subcategory id) pairs
        fun selectedCategoryIds(): List<Pair<String, String>>? {
            // Null when categories are not loaded yet or none are selected; names that
            // findCategoryIds cannot resolve to both ids are dropped, so selecting only unknown
            // names gives an empty list, not null.
            val categories = categories ?: return null
            val selectedCategories = filters.selectedCategories.takeIf { it.isNotEmpty() } ?: return null
            return selectedCategories.mapNotNull { (category, subcategory) ->
                val (categoryId, subcategoryId) = categories.findCategoryIds(category, subcategory)
                if (categoryId != null && subcategoryId != null) {
                    categoryId to subcategoryId
                } else {
                    null
                }
            }
        }

        /**
         * Unlike dateTo, this never returns null: with no start date set, the fixed start string
         * is sent.
         */
        fun dateFrom(): String {
            return filters.dateFrom?.toDateTimeString() ?: "1970-01-01T00:00:00+10:00"
        }

        fun dateTo(): String? {
            return filters.dateTo?.toDateTimeString()
        }

        /**
         * An empty tag selection is sent as null rather than an empty list.
         */
        fun filterTags(): List<String>? {
            return filters.selectedTags.takeIf { it.isNotEmpty() }
        }

        // A direction is only sent when exactly one is selected
        fun direction(): MboTransactionDto.Direction? {
            // Duplicates collapse first: [INCOMING, INCOMING] gives CR, [OUTGOING] gives DR, while
            // [INCOMING, OUTGOING], an empty selection or an unrecognised value gives null.
            val direction = filters.selectedTypes.toSet().takeIf { it.size == 1 }?.firstOrNull() ?: return null
            if (direction == TransactionDirection.INCOMING.value) {
                return MboTransactionDto.Direction.CR
            }
            if (direction == TransactionDirection.OUTGOING.value) {
                return MboTransactionDto.Direction.DR
            }
            return null
        }
    }

}
