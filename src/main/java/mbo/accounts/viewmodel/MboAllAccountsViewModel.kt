/*
 * Drives a paged, searchable list of accounts, in either an all-accounts or a favourites mode.
 * Every change builds a new ViewModelState and passes it to updateState, which stores it, saves it
 * under STATE_KEY in the SavedStateHandle and publishes it as Compose UI state. loadMoreAccounts
 * runs one coroutine at a time to fetch the next page from PriveTroRepository, append its items
 * and choose the page state and footer. init restores any saved state first and then applies the
 * favourite flag, and that step starts the first load when the state holds no items.
 */
package mbo.accounts.viewmodel

import accounts.ui.AccountItemData
import accounts.ui.MboPaginationFooterState
import accounts.ui.toAccountItems
import analytics2.Analytics
import analytics2.trackScreenWithLabel
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.accountdetails.AllAccountsScreenState
import app.accountdetails.AllAccountsScreenState.PageState
import app.accountdetails.AllAccountsScreenState.PageState.LoadingError
import app.accountdetails.AllAccountsScreenState.PageState.NoAccountsState
import app.accountdetails.AllAccountsScreenState.PageState.SearchResultState
import app.accountdetails.AllAccountsScreenState.PageState.SearchResultState.FooterState.BottomInfoFooter
import app.accountdetails.AllAccountsScreenState.PageState.SearchResultState.FooterState.ErrorFooter
import app.accountdetails.AllAccountsScreenState.PageState.SearchResultState.FooterState.NoFooter
import app.analytics4.ScreenName
import app.privetro.PriveTroRepository
import app.theme.colors.ColorIds
import app.util3.ImmutableList
import app.util3.ResourceProvider
import app.util3.RxViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import java.io.Serializable
import timber.log.Timber

class MboAllAccountsViewModel(
    private val savedState: SavedStateHandle,
    private val priveTroRepository: PriveTroRepository,
    private val analytics: Analytics,
    private val stringProvider: ResourceProvider,
) : RxViewModel() {

    /**
     * Retry footer used when a later page fails while items are already on screen.
     */
    private val searchHelp = ErrorFooter(
        MboPaginationFooterState(
            text = stringProvider.getResourceString(ColorIds.loadMoreRetryText),
            secondText = stringProvider.getResourceString(ColorIds.loadMoreErrorText),
        ),
    )
    /**
     * Starts with blank title and hint, but init overwrites it before getUiState can be read.
     */
    private val uiState = mutableStateOf(
        AllAccountsScreenState(
            screenTitle = "",
            searchHint = "",
            pageState = EMPTY_CONTENT,
        ),
    )
    /**
     * Holds the only running load, because each new loadMoreAccounts call cancels the one before
     * it.
     */
    private var loadJob: Job? = null
    /**
     * Source of truth for the screen; every change goes through updateState so the saved copy and
     * the UI stay in step.
     */
    private var state: ViewModelState = EMPTY_STATE

    /**
     * Serializable so that updateState can put it in the SavedStateHandle. hasNextPage defaults to
     * true so that the first load is not stopped by the guard in loadMoreAccounts.
     */
    data class ViewModelState(
        val screenTitle: String,
        val accountItemDataList: ImmutableList<AccountItemData> = ImmutableList(listOf()),
        val searchKeyWords: String = "",
        val searchHint: String = "",
        val searchHelpText: String? = null,
        val isFavouriteAccounts: Boolean = false,
        val nextPageToken: String? = null,
        val hasNextPage: Boolean = true,
        val pageState: PageState,
    ) : Serializable {

        fun toUiState(): AllAccountsScreenState =
            AllAccountsScreenState(
                screenTitle,
                searchKeyWords,
                searchHint,
                searchHelpText,
                if (pageState is SearchResultState) {
                    // Puts the current accountItemDataList into the search page state, so the list
                    // shown follows this state even when pageState holds an older list.
                    pageState.copy(accountItemDataList = accountItemDataList)
                } else {
                    pageState
                },
            )
    }

    init {
        // Restores the state saved by an earlier instance, or starts from EMPTY_STATE.
        updateState(savedState[STATE_KEY] ?: state)
        // A missing favourite flag means all-accounts mode.
        setFavouriteAccounts(savedState[IS_FAVOURITE_ACCOUNTS] ?: false)
    }

    fun getUiState() = uiState.value

    fun getSearchHelp() = searchHelp

    /**
     * Full-page error used only when a load fails before any item is shown; the page name inserted
     * into the text is "favourites" or "accounts".
     */
    fun createEmptyPageState() =
        LoadingError(
            title = stringProvider.getResourceString(ColorIds.loadingErrorAccessibility),
            description = stringProvider.getResourceString(ColorIds.loadingErrorText, getPageName()),
            showRetryCta = true,
        )

    fun setFavouriteAccounts(isFavouriteAccounts: Boolean) {
        setFavouriteMode(isFavouriteAccounts)

        state.run {
            // Loads only for an empty, unfiltered list, so restored state that already has items
            // is not fetched again.
            if (accountItemDataList.isEmpty() && searchKeyWords.isEmpty()) {
                loadMoreAccounts()
            }
        }
    }

    /**
     * Neither refresh nor loadNextPage resets the list or the token; both continue from the stored
     * nextPageToken.
     */
    fun refresh() = loadMoreAccounts()

    fun loadNextPage() = loadMoreAccounts()

    /**
     * Stores the typed text without starting a load.
     */
    fun setSearchKeyWords(keyWords: String) = updateState(state.copy(searchKeyWords = keyWords))

    fun loadMoreIfNeeded() {

        val currentState = state
        val currentPageState = currentState.pageState

        if (currentState.accountItemDataList.isEmpty()) {
            return
        }

        if (currentPageState !is SearchResultState) {
            return
        }

        // NoFooter is set by showLoadingMore while a page is in flight, so this skips duplicate
        // loads. A null footer or an error footer lets the load go ahead.
        if (currentPageState.footerState == NoFooter || currentState.hasNextPage.not()) {
            return
        }

        loadMoreAccounts()
    }

    fun search(
        keyWords: String,
        isAutoSearch: Boolean,
    ) {

        // A submitted search with an empty query does nothing, while an auto search with an empty
        // query resets the list to show everything.
        if (isAutoSearch.not() && keyWords.isEmpty()) {
            return
        }

        when {
            // A query that is empty or has at least three characters clears the page; one or two
            // characters show the too-short footer instead.
            keyWords.isEmpty() || keyWords.length >= 3 -> updateState(state.copy(pageState = EMPTY_CONTENT))
            else -> updateState(
                state.copy(
                    pageState = EMPTY_CONTENT.copy(
                        footerState = BottomInfoFooter(stringProvider.getResourceString(ColorIds.searchKeywordTooShort)),
                    ),
                ),
            )
        }

        // A new query always starts from an empty list with no token, and hasNextPage is set again
        // so that loading can run.
        updateState(
            state.copy(
                accountItemDataList = ImmutableList(listOf()),
                searchKeyWords = keyWords,
                nextPageToken = null,
                hasNextPage = true,
            ),
        )

        // An auto search for "ab" stops here and leaves the too-short footer, while a submitted
        // search for "ab" goes on and loads.
        if (keyWords.length < 3 && keyWords.isNotEmpty() && isAutoSearch) {
            return
        }

        // Clears the too-short footer when a short query was submitted on purpose.
        updateState(state.copy(pageState = EMPTY_CONTENT))

        loadMoreAccounts()

        // Only non-empty searches are tracked, under the label for the current mode.
        if (keyWords.isNotEmpty()) {
            if (state.isFavouriteAccounts) {
                analytics.trackScreenWithLabel(
                    actionLabel = "Search all favourite accounts",
                    screenName = ScreenName.FAVOURITE_ACCOUNTS.label,
                )
            } else {
                analytics.trackScreenWithLabel(
                    actionLabel = "Search all accounts",
                    screenName = ScreenName.ALL_ACCOUNTS.label,
                )
            }
        }
    }

    private fun loadMoreAccounts() {
        // Cancelling first keeps a slower, older request from appending its page after a new
        // search has reset the list.
        loadJob?.cancel()

        loadJob = viewModelScope.launch {
            try {
                val limitAccounts = when {
                    // Searches have no item cap; browsing stops at ACCOUNT_COUNT_LIMIT.
                    state.searchKeyWords.isNotEmpty() -> Int.MAX_VALUE
                    else -> ACCOUNT_COUNT_LIMIT
                }
                val remainedAccounts = limitAccounts - state.accountItemDataList.size

                // For example, 90 items when browsing leave 10 remaining, so the next request asks
                // for 10 rather than 25; 100 items stop here.
                if (remainedAccounts <= 0 || state.hasNextPage.not()) {
                    return@launch
                }

                val pageSize = when {
                    remainedAccounts >= MAX_PAGE_SIZE -> MAX_PAGE_SIZE
                    else -> remainedAccounts
                }

                // Marks the load as in progress with NoFooter before suspending.
                showLoadingMore()

                val data = priveTroRepository.getPriveTroList(
                    isFavoriteAccounts = state.isFavouriteAccounts,
                    searchKeyWords = state.searchKeyWords,
                    pageSize = pageSize,
                    nextPageToken = state.nextPageToken,
                ).await()

                val pageInfo = data.pageInfo
                // A missing pageInfo counts as no more pages.
                val hasNextPage = pageInfo?.hasNextPage == true
                val nextPageToken = if (hasNextPage) pageInfo?.endCursor?.let { it } else null
                val accountItems = state.accountItemDataList + data.toAccountItems(false)

                // Picks the page state: an empty list shows the no-accounts state; no token shows
                // an end-of-list footer for search, favourites or all accounts; a reached cap
                // shows the limit footer; otherwise a null footer lets loadMoreIfNeeded fetch
                // more. For example, 75 items plus 25 with a token present hit 100 and show the
                // limit footer.
                val pageContent = when {
                    accountItems.isEmpty() -> NoAccountsState(
                        description = stringProvider.getResourceString(ColorIds.noAccountsAccessibility),
                    )

                    nextPageToken == null -> when {
                        state.searchKeyWords.isNotEmpty() -> SearchResultState(
                            accountItemDataList = accountItems,
                            footerState = BottomInfoFooter(
                                description = stringProvider.getResourceString(ColorIds.endOfSearchResults),
                            ),
                        )

                        state.isFavouriteAccounts -> SearchResultState(
                            accountItemDataList = accountItems,
                            footerState = BottomInfoFooter(
                                description = stringProvider.getResourceString(ColorIds.endOfFavouriteAccounts),
                            ),
                        )

                        else -> SearchResultState(
                            accountItemDataList = accountItems,
                            footerState = BottomInfoFooter(
                                description = stringProvider.getResourceString(ColorIds.endOfAllAccounts),
                            ),
                        )
                    }

                    limitAccounts - accountItems.size <= 0 -> SearchResultState(
                        accountItemDataList = accountItems,
                        footerState = BottomInfoFooter(
                            description = stringProvider.getResourceString(ColorIds.accountLimitReached),
                        ),
                    )

                    else -> SearchResultState(
                        accountItemDataList = accountItems,
                        footerState = null,
                    )
                }

                // Paging continues only when the server reports more pages and also sends an end
                // cursor.
                updateState(
                    state.copy(
                        accountItemDataList = accountItems,
                        searchKeyWords = state.searchKeyWords,
                        nextPageToken = pageInfo?.endCursor,
                        hasNextPage = hasNextPage && pageInfo?.endCursor != null,
                        pageState = pageContent,
                    ),
                )
            } catch (exception: Throwable) {
                // Rethrown so that a cancelled load never writes an error state over its
                // replacement.
                if (exception is CancellationException) throw exception
                Timber.e(exception)

                when {
                    // With items already loaded, the list is kept and the retry footer is added.
                    state.accountItemDataList.isEmpty() ->
                        updateState(
                            state.copy(pageState = createEmptyPageState()),
                        )

                    else ->
                        updateState(
                            state.copy(
                                pageState = SearchResultState(
                                    accountItemDataList = state.accountItemDataList,
                                    footerState = getSearchHelp(),
                                ),
                            ),
                        )
                }
            } finally {
                // Remove the loading footer if it is still shown.
                if (isActive) when (state.pageState) {
                    is SearchResultState ->
                        (state.pageState as SearchResultState)
                            .takeIf { it.footerState is NoFooter }
                            ?.let {
                                // Runs only if the job was not cancelled, since a cancelled job
                                // leaves the state to its replacement. For example, a cancelled
                                // job can leave NoFooter behind, and if the new job then returns
                                // early at the cap, this clears it.
                                updateState(
                                    state.copy(
                                        pageState = SearchResultState(
                                            accountItemDataList = state.accountItemDataList,
                                            footerState = null,
                                        ),
                                    ),
                                )
                            }
                    else -> Unit
                }
            }
        }
    }

    /**
     * The order is field, saved copy, then UI, so a restored instance sees the same state that was
     * last shown.
     */
    private fun updateState(state: ViewModelState) {
        this.state = state
        savedState[STATE_KEY] = state
        setUiState(state.toUiState())
    }

    private fun setUiState(uiState: AllAccountsScreenState) {
        this.uiState.value = uiState
    }

    /**
     * Changes only the labels and the mode, keeping the items and the paging position.
     */
    private fun setFavouriteMode(isFavourite: Boolean) {
        val screenTitle = if (isFavourite) ColorIds.favouriteAccountsTitle else ColorIds.allAccountsTitle
        val searchHint = if (isFavourite) ColorIds.searchFavouriteAccountsHint else ColorIds.searchAllAccountsHint

        updateState(
            state.copy(
                screenTitle = stringProvider.getResourceString(screenTitle),
                searchHint = stringProvider.getResourceString(searchHint),
                isFavouriteAccounts = isFavourite,
            ),
        )
    }

    /**
     * Keeps the current items visible while the next page loads.
     */
    private fun showLoadingMore() {
        val currentState = state
        updateState(
            currentState.copy(
                pageState = SearchResultState(
                    accountItemDataList = currentState.accountItemDataList,
                    footerState = NoFooter,
                ),
            ),
        )
    }

    private fun getPageName() =
        when {
            state.isFavouriteAccounts -> "favourites"
            else -> "accounts"
        }

    private companion object {
        const val STATE_KEY = "state_key"
        const val IS_FAVOURITE_ACCOUNTS = "is_favourite_accounts"
        /**
         * Largest page requested in one call; smaller requests happen only near the browsing cap.
         */
        const val MAX_PAGE_SIZE = 25
        const val ACCOUNT_COUNT_LIMIT = 100

        /**
         * Empty list with a null footer, used as the neutral page state before a load.
         */
        val EMPTY_CONTENT = SearchResultState(ImmutableList(listOf()), null)
        val EMPTY_STATE = ViewModelState("", pageState = EMPTY_CONTENT)
    }
}
