package app.payee4

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import common.ErrorResources
import app.constants3.PayeeListItem
import app.util3.ImmutableList
import app.util3.ResourceProvider
import app.util3.RxViewModel
import payables.interactors.PayableDirection
import payables.interactors.PayableListSource
import payables.interactors.PayableListSource.Companion.PayableListPage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import payments.ui.screen.MboPayableListScreenState as PayableListScreenState
import payments.ui.screen.MboPayableListScreenState.ListSectionState
import payments.ui.screen.MboPayableListScreenState.ListSectionState.SearchResultState
import payments.ui.screen.MboPayableListScreenState.ListSectionState.SearchResultState.FooterState.NoFooter
import payments.ui.screen.MboPayableListScreenState.ScreenType
import java.io.Serializable

/**
 * View model for the MBO payment list screen.
 */
class MboPayableListViewModel(
    private val savedState: SavedStateHandle,
    private val payableListInteractor: PayableListSource,
    private val stringProvider: ResourceProvider,
) : RxViewModel() {

    companion object {
        /**
         * Empty search result section, used as the base of a loading section.
         */
        private val emptySearchResultState = SearchResultState(
            title = null,
            payableItemDataList = ImmutableList(emptyList()),
            footerState = null
        )

        /**
         * Factory that is used to build instances of the MboPayableListViewModel.
         *
         * This allows us to create a factory from a type that implements the [MboPayableListViewModelFactory]
         */
        class CustomMboPayableListViewModelFactory(
            private val owner: SavedStateRegistryOwner,
            private val defaultArgs: Bundle?,
            private val assistedFactory: MboPayableListViewModelFactory,
            private val payableListInteractor: PayableListSource
        ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            // The cast is unchecked because the assisted factory returns the concrete type rather
            // than T.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle,
            ): T {
                // The key and class are ignored, so this factory only ever produces this view
                // model. The handle comes from the registry owner passed to the base class.
                return assistedFactory.create(handle, payableListInteractor) as T
            }
        }
        /**
         * Each type has its own job slot, so loads of different types can overlap.
         */
        enum class LoadingType {
            FAVOURITES,
            ALL,
            BOTH
        }
    }

    /**
     * Factory to build an instance of an [MboPayableListViewModel].
     */
    interface MboPayableListViewModelFactory {
        fun create(
            savedStateHandle: SavedStateHandle,
            payableListInteractor: PayableListSource
        ): MboPayableListViewModel
    }

    /**
     * The view model state.
     *
     * While technically not part of the screen state, it is needed on the screen to perform actions.
     * However, much like the screen state, it needs to stored when the application enters the background.
     */
    data class ViewModelState(
        val payableListScreenState: PayableListScreenState,
        val favouritePayableListLastPage: PayableListPage? = null,
        val allPayableListLastPage: PayableListPage? = null,
        val previousSearchKeywords: String? = null,
    ) : Serializable

    /**
     * The initial state for the view model. This is only seeded with fixed properties.
     */
    private val initialViewModelState = ViewModelState(
        payableListScreenState = PayableListScreenState(
            screenTitle = payableListInteractor.heading,
            searchHint = payableListInteractor.title,
            isInitialLoading = true,
            favoriteListSectionState = null,
            allListSectionState = null
        )
    )

    /**
     * Flag to indicate this list model can contain favourites.
     */
    private val hasFavourites = payableListInteractor.isFavouriteEnabled

    /**
     * The current view model state flow.
     */
    private val viewModelStateFlow = mutableStateOf(initialViewModelState)

    /**
     * The current view model state.
     */
    private val state: ViewModelState
        get() = viewModelStateFlow.value

    /**
     * The current screen state, which is obtained from the view model state.
     */
    val payableListScreenState: PayableListScreenState
        get() = state.payableListScreenState

    // Job to track the "favourites" payable loading
    private var favouritesLoadingJob: Job? = null

    // Job to track the "all" payable loading
    private var allLoadingJob: Job? = null

    // Job to track the loading of both the "favourites" and the "all" payables
    private var bothLoadingJob: Job? = null

    /**
     * Initializes the view model state.
     */
    init {
        // A restored state is applied without being saved again. It is stored under the same key
        // that updateViewModelState writes.
        setViewModelState(savedState.get("state_key") ?: initialViewModelState)
        Logger.tag("MboPayableListViewModel").debug("ViewModel initial loading")
        // Update the screen with the initial state values.
        updateScreenState { applyInitialState(it) }
        // The BOTH load runs the full-screen loading state together with both sections.
        loadPayables(LoadingType.BOTH)
    }

    /**
     * Updates the view model state.
     */
    private fun setViewModelState(newState: ViewModelState) {
        viewModelStateFlow.value = newState
    }

    /**
     * Updates a [ViewModelState].
     */
    private fun updateViewModelState(updateFunction: (ViewModelState) -> ViewModelState) {
        // Every change is written to the saved state handle, so the screen survives process death.
        // ViewModelState is Serializable for this reason.
        setViewModelState(updateFunction(state))
        savedState["state_key"] = state
    }

    /**
     * Update a [PayableListScreenState].
     */
    private fun updateScreenState(updateFunction: (PayableListScreenState) -> PayableListScreenState) {
        // Screen changes go through the view model state, so they are saved as well.
        updateViewModelState { it.copy(payableListScreenState = updateFunction(it.payableListScreenState)) }
    }

    /**
     * Applies the initial state to a [PayableListScreenState] based on the interactor's list type.
     */
    private fun applyInitialState(screenState: PayableListScreenState): PayableListScreenState {
        // Only PAY_TO gets the sticky search bar and the add button. TRANSFER_TO and PAY_TO show
        // the source account.
        val listType = payableListInteractor.listType
        return screenState.copy(
            isStickySearchBar = listType == PayableDirection.PAY_TO,
            showAddPayeeButton = listType == PayableDirection.PAY_TO,
            showFromAccount = listOf(PayableDirection.TRANSFER_TO, PayableDirection.PAY_TO)
                .contains(listType),
            selectedAccount = payableListInteractor.selectedPayable
        )
    }

    /**
     * Reset the search text and load the favourite and all list after clicking the close button on the search bar.
     */
    fun resetSearch() {
        // Clear the search text.
        updateScreenState { it.copy(searchKeyWords = "") }

        // Clear search result states
        updateViewModelState {
            ViewModelState(
                payableListScreenState = it.payableListScreenState.copy(
                    favoriteListSectionState = null,
                    allListSectionState = null
                )
            )
        }

        loadPayables(LoadingType.BOTH)
    }

    /**
     * Invoked when the screen returns to the foreground and the view model has to re-evaluate state.
     */
    fun onScreenResumed() {
        // The account is compared before the update below overwrites selectedAccount.
        val isSameAccount = payableListInteractor.selectedPayable == payableListScreenState.selectedAccount
        updateScreenState { it.copy(selectedAccount = payableListInteractor.selectedPayable) }
        // Trigger a new search, if the active account changed and the screen has already been re-visited.
        if (!isFirstLoad &&
            (payableListInteractor.listType == PayableDirection.PAY_TO || !isSameAccount)
        ) {
            // Explicitly trigger a new search for the latest value of "searchKeywords".
            searchPayables(payableListScreenState.searchKeyWords, isAutoSearch = false)
        }
        // The first resume does not search, because init has already started a load. On later
        // resumes PAY_TO always searches again, while other list types search only when the
        // account changed.
        isFirstLoad = false
    }

    /**
     * Invoked when the partial retry button is clicked on the screen.
     *
     * @param isFavourites flag to indicate whether to retry loading favourites or all payables list
     */
    fun onClickPartialRetry(isFavourites: Boolean) {
        Logger.tag("MboPayableListViewModel").debug("onClickPartialRetry called, isFavourites: $isFavourites")
        loadPayables(if (isFavourites) LoadingType.FAVOURITES else LoadingType.ALL)
    }

    /**
     * Invoked when a payable item is clicked.
     */
    fun onClickPayableItem(payableItemData: PayeeListItem) {
        Logger.tag("MboPayableListViewModel").debug("onClickPayableItem called, payableItemData: $payableItemData")
        // The selection runs in viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch {
            payableListInteractor.onPayableSelected(payableItemData)
        }
    }

    /**
     * Invoked when the retry button is clicked on the error screen.
     */
    fun onClickRetry() {
        Logger.tag("MboPayableListViewModel").debug("onClickRetry called")

        loadPayables(LoadingType.BOTH)
    }

    /**
     * Handles key words changes on the view.
     */
    fun onKeyWordsChanged(keyWords: String) {
        Logger.tag("MboPayableListViewModel").debug("onKeyWordsChanged called, keyWords: $keyWords")
        // Triggered every time search text changes on UI, do not complicate things here.
        updateScreenState { it.copy(searchKeyWords = keyWords) }
    }

    /**
     * Whether the "all" payable list is being loaded.
     */
    private fun isLoadingAllPayables(): Boolean {
        val allListSectionState = payableListScreenState.allListSectionState
        // NoFooter on a SearchResultState is the in-progress marker, and it is set by
        // buildLoadingState. Any other footer, including null, means no load is running for that
        // section.
        return allListSectionState is SearchResultState && allListSectionState.footerState is NoFooter
    }

    /**
     * Called when the recycler view is scrolled to the bottom to trigger the loading of more payable items.
     */
    fun onScrollToBottom() {
        // Prevent multiple calls to loading the "all" list while the previous call is still in progress
        if (isLoadingAllPayables()) {
            Logger.tag("MboPayableListViewModel")
                .debug("onScrollToBottom called, but already loading all payables, skipping")
            return
        }
        Logger.tag("MboPayableListViewModel").debug("onScrollToBottom called, loading more payables")
        // This is reached only when no "all" load is marked as running.
        loadPayables(LoadingType.ALL)
    }

    /**
     * Returns the all section result state.
     */
    private fun allSectionResult(): ListSectionState? {
        return payableListScreenState.allListSectionState
    }

    /**
     * Returns the favourite section result state.
     */
    private fun favouriteSectionResult(): ListSectionState? {
        return payableListScreenState.favoriteListSectionState
    }

    /**
     * Whether this is the first load of the screen.
     */
    private var isFirstLoad = true

    /**
     * Builds the loading state for a section.
     */
    private fun buildLoadingState(isFavourites: Boolean): SearchResultState {
        // An existing section keeps its items while more are loading. Otherwise an empty section
        // is built, titled with subtitle for favourites or footer for the "all" list.
        val result = if (isFavourites) favouriteSectionResult() else allSectionResult()
        return (result as? SearchResultState ?: if (isFavourites) {
            emptySearchResultState.copy(title = payableListInteractor.subtitle)
        } else {
            emptySearchResultState.copy(title = payableListInteractor.footer)
        }).copy(
            footerState = NoFooter
        )
    }

    /**
     * Helper to update a specific section result in the screen state.
     */
    private fun updateSectionResults(
        isFavourites: Boolean,
        updateFunction: (ListSectionState?) -> ListSectionState?
    ) {
        updateScreenState {
            if (isFavourites) {
                it.copy(favoriteListSectionState = updateFunction(it.favoriteListSectionState))
            } else {
                it.copy(allListSectionState = updateFunction(it.allListSectionState))
            }
        }
    }

    /**
     * Clears the loading footer of a section; a section without items is removed.
     *
     * @param section the section to check
     */
    private fun clearEmptyResultState(section: ListSectionState?): ListSectionState? {
        // Only sections that still carry the loading marker are changed. Sections whose footer was
        // set by a result, such as an error or end footer, are returned as they are.
        return if (section is SearchResultState && section.footerState is NoFooter) {
            if (section.payableItemDataList.isNotEmpty()) {
                section.copy(footerState = null)
            } else null
        } else {
            section
        }
    }

    /**
     * Hides the loading footer of a payable list section, if it was set.
     */
    private fun hideProgressbarSection(isFavourites: Boolean) {
        updateSectionResults(isFavourites) { clearEmptyResultState(it) }
    }

    /**
     * Shows a progress bar to enable the triggering of multiple simultaneously loads.
     *
     * @param loadingType what type of payable list to load: favourites, all or both.
     */
    private fun showProgressbar(loadingType: LoadingType) {
        Logger.tag("MboPayableListViewModel").debug("showProgressbar called, loadingType: $loadingType")
        updateScreenState { screenState ->
            when (loadingType) {
                // Single-list loads show progress inside their section, while BOTH swaps the whole
                // screen to LoadingScreen and leaves the sections alone.
                LoadingType.FAVOURITES->
                    // Set screen type to ContentScreen to ensure the loading state is visible.
                    screenState.copy(screenType = ScreenType.ContentScreen, favoriteListSectionState = buildLoadingState(true))
                LoadingType.ALL -> screenState.copy(
                        screenType = ScreenType.ContentScreen, allListSectionState = buildLoadingState(false)
                    )
                LoadingType.BOTH -> screenState.copy(
                        screenType = ScreenType.LoadingScreen,
                    )
            }
        }
    }

    /**
     * Hides a progress bar to signal the completion of a load.
     */
    private fun hideProgressbar(loadingType: LoadingType) {
        // we skip this for initial loading scenario because these are handled when both load calls complete
        if(payableListScreenState.isInitialLoading) return
        Logger.tag("MboPayableListViewModel").debug("hideProgressbar called, loadingType: $loadingType")
        when (loadingType) {
            LoadingType.FAVOURITES -> hideProgressbarSection(true)
            LoadingType.ALL -> hideProgressbarSection(false)
            LoadingType.BOTH -> {
                // Only LoadingScreen is switched back, so error or empty screens set by the result
                // survive.
                if (payableListScreenState.screenType == ScreenType.LoadingScreen) {
                    updateScreenState { it.copy(screenType = ScreenType.ContentScreen) }
                }
                hideProgressbarSection(true)
                hideProgressbarSection(false)
            }
        }
    }

    /**
     * Updates the screen state with the delta of the search.
     */
    private suspend fun updateSingleSearchResultState(
        isFavourites: Boolean,
        loadingListResult: Either<Throwable, PayableListPage>,
    ) {
        val payableListType = if (isFavourites) payableListInteractor.subtitle else payableListInteractor.footer
        val payableSearchResult = if (isFavourites) favouriteSectionResult() else allSectionResult()

        // On failure the items already shown are kept, and only the footer changes.
        val existingPayableList = (payableSearchResult as? SearchResultState)?.payableItemDataList
            ?: ImmutableList(emptyList())

        // Favourites are appended in arrival order. The "all" list is re-sorted as a whole and its
        // letter headers are rebuilt.
        val newPayableListItems: ImmutableList<PayeeListItem> = when (loadingListResult) {
            is Either.Left -> existingPayableList
            is Either.Right -> {
                if (isFavourites) {
                    val newList = loadingListResult.value.payableItems
                    ImmutableList( existingPayableList + newList )
                } else {
                    mergeNewPayableListAndAddHeaders(
                        existingPayableList,
                        loadingListResult.value.payableItems
                    )
                }
            }
        }
        when (loadingListResult) {
            // Partial retry state
            is Either.Left -> {
                Logger.tag("MboPayableListViewModel").debug("Loading payables failed, showing error footer for: $payableListType")
                // The retry footer replaces the NoFooter marker, so a scroll to the bottom or a
                // partial retry can start a new load.
                updateSectionResults(isFavourites) {
                    SearchResultState(
                        title = payableListType,
                        payableItemDataList = existingPayableList,
                        footerState = if (isFavourites) {
                            payableListInteractor.leftAction
                        } else {
                            payableListInteractor.rightAction
                        }
                    )
                }
            }

            is Either.Right -> {
                // The stored page supplies the next page token and hasNextPage for the next "all"
                // load.
                updateViewModelState { viewModelState ->
                    if (isFavourites) {
                        viewModelState.copy(favouritePayableListLastPage = loadingListResult.value)
                    } else {
                        viewModelState.copy(allPayableListLastPage = loadingListResult.value)
                    }
                }

                // First set the screen state to indicate that the initial loading is complete.
                updateScreenState { it.copy(isInitialLoading = false) }

                // Remove the section that has no payables
                if (newPayableListItems.isEmpty()) {
                    if (isFavourites) {
                        Logger.tag("MboPayableListViewModel").debug("No favourite payables found, hiding favourite list section")
                        updateScreenState { it.copy(favoriteListSectionState = null) }
                    } else {
                        updateScreenState { it.copy(allListSectionState = null) }
                    }

                    // If both section lists are null, show the "no matched payables" empty state.
                    if (payableListScreenState.favoriteListSectionState == null &&
                        payableListScreenState.allListSectionState == null
                    ) {
                        Logger.tag("MboPayableListViewModel").debug("No payables found for both sections: showing no matched payables")

                        // When both sections came back empty, the interactor's header section
                        // takes the place of the "all" list.
                        updateScreenState {
                            it.copy(allListSectionState = payableListInteractor.header)
                        }
                    }
                } else {
                    // Result ready
                    val hasNextPage = loadingListResult.value.hasNextPage
                    Logger.tag("MboPayableListViewModel").debug("Updating search result state for: $payableListType, newPayableItemDataList size: ${newPayableListItems.size}")
                    // The end message is shown only under the "all" list, once no further page
                    // exists. A null footer lets onScrollToBottom request the next page.
                    updateSectionResults(isFavourites) {
                        SearchResultState(
                            title = payableListType,
                            payableItemDataList = newPayableListItems,
                            footerState = if (isFavourites || hasNextPage) null else payableListInteractor.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Updates the screen state with the results of the search.
     *
     * @param favouriteListResult the result of the favourite search.
     * @param allListResult the result of the all search.
     */
    private suspend fun updateSearchResultStates(
        favouriteListResult: Either<Throwable, PayableListPage>?,
        allListResult: Either<Throwable, PayableListPage>?
    ) {
        // If both list have failed, we can only proceed by showing an error state covering the entire screen.
        val FavouriteSearchHasFailed = (!hasFavourites || favouriteListResult is Either.Left)
        // With favourites disabled, the favourite side counts as failed, so a failure of the "all"
        // list alone shows the full-screen error. A null result (list not requested) never counts
        // as a failure.
        val AllListSearchHasFailed = allListResult is Either.Left
        if (FavouriteSearchHasFailed && AllListSearchHasFailed) {
            Logger.tag("MboPayableListViewModel").debug("Both favourite and all list results are errors, showing error screen")
            updateScreenState {
                it.copy(
                    screenType = payableListInteractor.hint,
                    favoriteListSectionState = null,
                    allListSectionState = null
                )
            }
            // The sections are cleared and the screen type comes from the interactor.
            // hideProgressbar then leaves this screen type alone, because it only replaces
            // LoadingScreen.
            return
        } else if (listOf(PayableDirection.TRANSFER_FROM, PayableDirection.PAY_FROM).contains(
                payableListInteractor.listType) && payableListScreenState.isInitialLoading) {
            // Specific handling for TRANSFER_FROM and PAY_FROM list types
            val isAllPayablesEmpty =
                allListResult is Either.Right && allListResult.value.payableItems.isEmpty()

            // This is checked only during the initial load. An empty "all" list later on goes
            // through the normal section update instead.
            if (isAllPayablesEmpty) {
                Logger.tag("MboPayableListViewModel").debug("No payables available, showing no payables screen")
                updateScreenState {
                    it.copy(
                        isInitialLoading = false,
                        screenType = payableListInteractor.emptyStateTexts,
                        favoriteListSectionState = null,
                        allListSectionState = null
                    )
                }
                return
            }
        } else if (payableListInteractor.listType == PayableDirection.PAY_TO) {
            // Specific handling for PAY_TO list type
            val isSearchKeyWordsEmpty = payableListScreenState.searchKeyWords.isEmpty()

            // With keywords present, an empty result falls through and shows the "no matched
            // payables" section instead of this screen.
            if (isSearchKeyWordsEmpty && allListResult is Either.Right && allListResult.value.payableItems.isEmpty()) {
                Logger.tag("MboPayableListViewModel").debug("No payees available, showing no payees screen")
                updateScreenState {
                    it.copy(
                        isInitialLoading = false,
                        screenType = ScreenType.EmptyScreen,
                        favoriteListSectionState = null,
                        allListSectionState = null
                    )
                }
                return
            }
        }

        // Update the state with the favourite payable items results
        if (payableListInteractor.isFavouriteEnabled && favouriteListResult != null) {
            // Favourite results are applied before the "all" results. The "all" update reads the
            // favourite section to decide on the empty state.
            updateSingleSearchResultState(true, favouriteListResult)
        }

        // Update the state with the all payable items results.
        allListResult?.let { updateSingleSearchResultState(false, allListResult) }
    }

    /**
     * Used to load the next page for the specific type of list.
     *
     * @param isForFavourites flag to indicate whether to load favourites or all list
     *
     * @return Either an error or the loaded page, depending on if the list could be loaded.
     */
    private suspend fun loadMorePayables(isForFavourites: Boolean): Either<Throwable, PayableListPage> {
        return try {
            val searchKeyWords = payableListScreenState.searchKeyWords
            // consider next page token for all list
            val nextPageToken = if (!isForFavourites) state.allPayableListLastPage?.nextPageToken else null
            Logger.tag("MboPayableListViewModel").debug(
                "Loading payables, isForFavourites: $isForFavourites, " +
                        "searchKeyWords: $searchKeyWords, nextPageToken: $nextPageToken, " +
                        "previousSearchKeywords: ${state.previousSearchKeywords}"
            )
            // The keywords are recorded before the load runs, so a failed load still counts as the
            // previous search for the duplicate check in searchPayables.
            updateViewModelState { it.copy(previousSearchKeywords = searchKeyWords) }
            // The load counts as a search when keywords are present, and also during the initial
            // load when the keywords are empty.
            val isSearching =
                searchKeyWords.isNotEmpty() || payableListScreenState.isInitialLoading
            // Only the items of the last stored page are passed, not the whole accumulated
            // section.
            val currentItems = if (isForFavourites) {
                state.favouritePayableListLastPage?.payableItems
            } else {
                state.allPayableListLastPage?.payableItems
            }
            payableListInteractor.loadPage(
                isForFavourites,
                isSearching,
                searchKeyWords,
                nextPageToken,
                currentItems
            ).right()
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than wrapped, so a cancelled load does not show up
            // as a partial-retry failure.
            throw e
        } catch (e: Throwable) {
            Logger.error(e)
            e.left()
        }
    }

    /**
     * Merges the new payable items with the existed payable items and adds headers for each letter.
     *
     * @param existingList the existed payable items
     * @param newList the new payable items
     */
    suspend fun mergeNewPayableListAndAddHeaders(
        existingList: List<PayeeListItem>,
        newList: List<PayeeListItem>
    ): ImmutableList<PayeeListItem> {
        // The sort and header pass run on the default dispatcher, off the calling thread.
        return withContext(Dispatchers.Default) {
            // The sort compares trimmed, upper-cased names. sortedWith is stable, so equal names
            // keep their existing order, existing items first.
            val sortedList = (existingList + newList).sortedWith { o1, o2 ->
                compareValues(
                    o1.getDisplayName().trim().uppercase(), o2.getDisplayName().trim().uppercase()
                )
            }
            var previousFirstLetter: Char? = null
            ImmutableList(
                sortedList.mapIndexed { index, payable ->
                    if (payable.getDisplayName().isNotEmpty()) {
                        val firstLetter = payable.getDisplayName().first().uppercaseChar()
                        // key is the position in the sorted list. header holds the letter
                        // only on the first item of each letter group. For example, "amy", "Ann",
                        // "bob" get 0/"A", 1/null and 2/"B".
                        payable.copyEx(
                            key = index,
                            header = if (previousFirstLetter == null || firstLetter != previousFirstLetter) firstLetter.toString() else null
                        ).apply {
                            if (previousFirstLetter == null || firstLetter != previousFirstLetter)
                                previousFirstLetter = firstLetter
                        }
                    } else {
                        // Items with an empty name are kept unchanged and do not reset the current
                        // letter group.
                        payable
                    }
                }
            )
        }
    }

    /**
     * Loads payables based on the specified loading type.
     *
     * @param loadingType which list(s) to load
     */
    fun loadPayables(loadingType: LoadingType) {
        // Only the previous job of the same loading type is cancelled. Loads of other types keep
        // running alongside it.
        when (loadingType) {
            LoadingType.FAVOURITES -> {
                favouritesLoadingJob?.cancel()
                favouritesLoadingJob = null
            }
            LoadingType.ALL -> {
                allLoadingJob?.cancel()
                allLoadingJob = null
            }
            LoadingType.BOTH -> {
                bothLoadingJob?.cancel()
                bothLoadingJob = null
            }
        }
        val loadingJob = viewModelScope.launch {
            // Step 1: Determine which loads should be executed
            val shouldLoadFavourite = loadingType == LoadingType.FAVOURITES || loadingType == LoadingType.BOTH
            val shouldLoadAll = loadingType == LoadingType.ALL || loadingType == LoadingType.BOTH

            // Favourites are not paged. They are skipped once the section holds items, and also
            // while the section carries the NoFooter loading marker. With favourites disabled they
            // are never requested.
            val shouldFavourite = hasFavourites && shouldLoadFavourite && run {
                val section = favouriteSectionResult() as? SearchResultState
                val items = section?.payableItemDataList
                if (section != null && items != null && items.isNotEmpty()) {
                    false
                } else {
                    section?.footerState !is NoFooter
                }
            }

            var shouldAll = shouldLoadAll
            if (shouldAll) {
                val allListState = (allSectionResult() as? SearchResultState)
                // Skips the "all" load while that section still shows the NoFooter loading marker
                // from an earlier request.
                shouldAll = allListState?.footerState !is NoFooter
                if (shouldAll) {
                    // Paging stops once a stored page reports no next page. A null last page,
                    // after a new search or a reset, counts as not at the end, so loading starts
                    // again from the first page.
                    val hasReachedEnd = state.allPayableListLastPage?.let { !it.hasNextPage } == true
                    // if it has reached the end we don't do further updates
                    shouldAll = !hasReachedEnd
                }
            }
            // An "all" load with nothing to fetch leaves the section and its footer as they are.
            if (loadingType == LoadingType.ALL && !shouldAll) return@launch

            // This must run after the checks above. The loading section it builds carries the
            // NoFooter marker, and the checks treat that marker as "already loading", so calling
            // it earlier would cancel the very load it announces.
            showProgressbar(loadingType)

            // Step 2: Initialize all required variables
            val loadFavouritesDeferred = if (shouldFavourite) {
                // Both lists load concurrently. loadMorePayables turns failures into Left, so
                // await only throws on cancellation.
                async { loadMorePayables(isForFavourites = true) }
            } else null

            val loadAllDeferred = if (shouldAll) {
                async { loadMorePayables(isForFavourites = false) }
            } else null

            val favouritesLoadResult = loadFavouritesDeferred?.await()
            val allLoadResult = loadAllDeferred?.await()
            // A failure while updating the results shows the error screen
            try {
                updateSearchResultStates(favouritesLoadResult, allLoadResult)
            } catch (exception:Throwable) {
                // If the job was cancelled, this rethrows the cancellation, so a superseded load
                // never replaces the screen with the error state.
                ensureActive()
                Logger.error(exception)
                // Setting isInitialLoading back to true also makes the hideProgressbar call in
                // finally return early, so the error screen type stays in place.
                updateScreenState {
                    it.copy(
                        isInitialLoading = true,
                        screenType = payableListInteractor.hint,
                        favoriteListSectionState = null,
                        allListSectionState = null
                    )
                }
            } finally {
                // This runs even when the job is cancelled, so a superseded load still clears its
                // loading markers unless the initial load is in progress.
                hideProgressbar(loadingType)
            }
        }
        // The job is stored after launch, so the next call of the same type can cancel it.
        when (loadingType) {
            LoadingType.FAVOURITES -> favouritesLoadingJob = loadingJob
            LoadingType.ALL -> allLoadingJob = loadingJob
            LoadingType.BOTH -> bothLoadingJob = loadingJob
        }
    }

    /**
     * Triggers a new search once the user has typed the minimum number of characters.
     *
     * @param keyWords the keywords to search for.
     * @param isAutoSearch whether this was triggered automatically by the view.
     */
    fun searchPayables(keyWords: String, isAutoSearch: Boolean) {
        // Check if we need to hide the search results.
        // 1. If search keywords are the same as previous search keywords, skip the search.
        if (isAutoSearch && keyWords == state.previousSearchKeywords) {
            Logger.tag("MboPayableListViewModel")
                .debug("Search keywords are the same as previous(\"$keyWords\"), skipping search")
            updateScreenState { it.copy(searchHelpText = null, screenType = ScreenType.ContentScreen) }
            return
        }

        // 2. If the keywords are shorter than the minimum length, hide the search results and show the search help text.
        // Prompt minimum characters trigger only if user alters search text.
        if (isAutoSearch && keyWords.isNotEmpty() && keyWords.length < payableListInteractor.spanCount) {
            // spanCount is used as the minimum keyword length. Empty keywords bypass this check,
            // so clearing the text reloads the full lists.
            updateScreenState {
                it.copy(
                    screenType = ScreenType.HideSearchResult(
                        stringProvider.getResourceString(
                            ErrorResources.searchMinimumCharactersHint
                        )
                    )
                )
            }
            return
        }
        Logger.tag("MboPayableListViewModel").debug("Trigger a search for keywords:\"$keyWords\"")
        // A pending "all" page load belongs to the previous keywords.
        allLoadingJob?.cancel()
        // Resets the screen sections and the loaded pages before the new search.
        updateViewModelState {
            // Clearing the sections removes any loading marker, and clearing the last pages
            // restarts paging, so the following BOTH load is not skipped by its checks.
            it.copy(
                payableListScreenState = it.payableListScreenState.copy(
                    searchHelpText = null,
                    screenType = ScreenType.ContentScreen,
                    favoriteListSectionState = null,
                    allListSectionState = null
                ),
                favouritePayableListLastPage = null,
                allPayableListLastPage = null
            )
        }
        loadPayables(
            loadingType = LoadingType.BOTH,
        )
    }

    /**
     * Cleanup once the screen is finished.
     */
    override fun onCleared() {
        super.onCleared()
        // Cleanup initial payable list interactor state.

        CoroutineScope(Dispatchers.Main.immediate).launch {
            payableListInteractor.initialize()
        }
    }
}
