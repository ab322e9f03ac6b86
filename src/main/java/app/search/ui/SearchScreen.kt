/*
 * Renders the transaction search screen from a single SearchScreenState and reports user actions
 * back through callbacks. SearchScreen draws the top bar and search input, then picks a body for
 * the current pageState: an error view, an empty-keyword or no-results view with suggestions, or
 * the result list. It also lays a full-screen loading overlay over the body while a new search
 * runs. Paging works as a loop: SearchResultList reports each row as it is composed, SearchScreen
 * keeps the highest reported index, and it calls onScrollToBottom once that index comes near the
 * end of the loaded transactions. A change of searchRequestId scrolls the list back to its first
 * item.
 */
package app.search.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.compose.AppDivider
import components.LoadingIndicator
import errorstate.ErrorStateView
import listitem.AnimatedListItem
import modifiers.applyListDefaults
import searchbar.SearchInputBar
import theme.AppTheme
import transaction.PaginationErrorFooter
import transaction.TransactionAction
import transaction.TransactionDetail
import transaction.TransactionListItem
import transaction.TransactionRow
import transaction.TransactionStickyHeader
import common.R as CommonR
import feedback.R as FeedbackR
import icons.R as IconsR
import illustrations.R as IllustrationsR
import search.R as SearchR

/**
 * Owns the list scroll state and the pagination bookkeeping, so SearchResultList can stay a plain
 * renderer. Nullable callbacks are optional, and a null one simply does nothing when its event
 * fires.
 */
@Composable
fun SearchScreen(
    screenState: SearchScreenState,
    onTransactionDisplayed: ((TransactionListItem) -> Unit)?,
    onClickTransaction: ((TransactionListItem) -> Unit)?,
    onClickTransactionAction: ((TransactionAction) -> Unit)?,
    onClickTransactionDetail: ((TransactionDetail) -> Unit)?,
    onClickFilter: () -> Unit,
    onClickSearch: (String) -> Unit,
    onClickClear: (() -> Unit)? = null,
    onSearchKeywordChanged: (String) -> Unit,
    onForceRefresh: () -> Unit,
    onScrollToBottom: () -> Unit,
    onRetryLoadMore: (() -> Unit)? = null,
    onClickBack: () -> Unit,
) {
    val listState = rememberLazyListState()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Starts at the current request id, so the first composition does not scroll. Because it is
    // saveable, it survives activity recreation: if 5 was saved and the state still carries 5, the
    // scroll position is kept; when the state moves to 6, the effect below scrolls to the top and
    // stores 6.
    var scrolledSearchRequestId by rememberSaveable { mutableLongStateOf(screenState.searchRequestId) }
    // Highest TransactionListItem.index reported as displayed so far. It is plain remember, so it
    // starts again at 0 after recreation.
    var lastDisplayedIndex by remember { mutableStateOf(0) }

    // Scroll back to the top when a new search result set arrives
    LaunchedEffect(screenState.searchRequestId) {
        // The effect also runs on first composition and on re-entry, not only on a key change, so
        // this comparison is what stops a restored screen from jumping to the top.
        if (screenState.searchRequestId != scrolledSearchRequestId) {
            scrolledSearchRequestId = screenState.searchRequestId
            // Jumps without animation, and the jump runs in the effect's coroutine.
            listState.scrollToItem(0)
        }
    }

    // Hide the keyboard while the result list is being scrolled
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) {
            // The controller can be null when none is available; the safe call then skips hiding.
            keyboardController?.hide()
        }
    }

    // When a new result set is shorter than the old one, the stored index would point past the end
    // and make every later check think the end is near. For example, with an index of 40 and a new
    // list of 10 items, it resets to 0. Writing state here during composition triggers another
    // recomposition with the corrected value.
    if (lastDisplayedIndex >= screenState.transactions.size) {
        lastDisplayedIndex = 0
    }

    // Request the next page once a displayed item is within 6 items of the end
    LaunchedEffect(lastDisplayedIndex) {
        // The effect is keyed only on lastDisplayedIndex, so the load, error and size conditions
        // are read only when that index changes. With 20 items, index 14 gives 14 + 6 = 20 >= 20,
        // so the next page is requested; index 13 gives 19, so it is not. An empty list, a load in
        // progress or a pagination error suppresses the request.
        if (screenState.transactions.isNotEmpty() &&
            !screenState.isLoading &&
            screenState.paginationError == null &&
            lastDisplayedIndex + 6 >= screenState.transactions.size
        ) {
            onScrollToBottom()
        }
    }

    // The test tag identifies the whole screen in UI tests.
    Scaffold(
        modifier = Modifier.testTag("TEST_TAG_TRANSACTION_SEARCH_SCREEN"),
        backgroundColor = AppTheme.colors.surface,
        scaffoldState = rememberScaffoldState(),
        topBar = {
            Column(
                modifier = Modifier.background(AppTheme.colors.background),
            ) {
                TopAppBar(
                    modifier = Modifier.statusBarsPadding(),
                    backgroundColor = AppTheme.colors.background,
                    elevation = 0.dp,
                ) {
                    IconButton(onClick = onClickBack) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                    Text(
                        text = screenState.title,
                        modifier = Modifier.weight(1f),
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.title,
                    )
                    // This empty box reserves space at the end of the bar, opposite the back
                    // button, so the weighted, centre-aligned title has space on both sides.
                    Box(
                        modifier = Modifier
                            .padding(start = AppTheme.spacing.small)
                            .size(AppTheme.spacing.large),
                    )
                }
                // The search bar is hidden only during the two initial-loading states.
                // InitialLoading is compared by equality, while InitialLoadingError is matched by
                // type.
                AnimatedVisibility(
                    visible = screenState.pageState != SearchScreenState.SearchContentState.InitialLoading &&
                        screenState.pageState !is SearchScreenState.SearchContentState.InitialLoadingError,
                ) {
                    Box(
                        modifier = Modifier.padding(
                            horizontal = AppTheme.spacing.large,
                            vertical = AppTheme.spacing.medium,
                        ),
                    ) {
                        // Searching forwards the keyword first and then clears focus, which takes
                        // focus off the text field so the keyboard can close after submitting.
                        SearchInputBar(
                            keyword = screenState.keyword,
                            filterCount = screenState.activeFilterCount,
                            suggestions = screenState.keywordSuggestions,
                            showFilterButton = true,
                            isFilterApplied = screenState.isFilterApplied,
                            onClickFilter = onClickFilter,
                            onKeywordChanged = onSearchKeywordChanged,
                            onClickClear = onClickClear,
                            onSearch = { keyword ->
                                onClickSearch(keyword)
                                focusManager.clearFocus()
                            },
                        )
                    }
                }
            }
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(AppTheme.colors.background),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Cross-fades whenever pageState changes. The lambda's pageState is the state that
            // particular content belongs to, so during a fade the outgoing content still sees its
            // own state rather than screenState.pageState.
            AnimatedContent(
                targetState = screenState.pageState,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "Transaction search page state",
            ) { pageState ->
                when (pageState) {
                    is SearchScreenState.SearchContentState.InitialLoading -> Unit
                    is SearchScreenState.SearchContentState.InitialLoadingError -> {
                        // Unlike UnknownError below, this view never offers a retry button.
                        ErrorStateView(
                            modifier = Modifier
                                .padding(top = AppTheme.spacing.xxLarge)
                                .testTag("TEST_TAG_INIT_LOADING_ERROR"),
                            iconResId = FeedbackR.drawable.ic_error,
                            title = pageState.title,
                            iconContentDescription = "Error icon",
                            description = pageState.description,
                        )
                    }
                    is SearchScreenState.SearchContentState.NoTransactions -> {
                        SearchNoTransactions(pageState)
                    }
                    is SearchScreenState.SearchContentState.EmptyKeyword -> {
                        SearchEmptyKeyword(pageState)
                    }
                    is SearchScreenState.SearchContentState.UnknownError -> {
                        val title = pageState.title
                        val description = pageState.description
                        val retryText = stringResource(CommonR.string.retry)
                        // Retry text and handler are both set or both null, decided by showRetry,
                        // so the error view gets either a working button or no button at all.
                        ErrorStateView(
                            modifier = Modifier
                                .padding(top = AppTheme.spacing.xxLarge)
                                .testTag("TEST_TAG_TRANSACTION_SEARCH_UNKNOWN_ERROR"),
                            iconResId = FeedbackR.drawable.ic_error,
                            title = title,
                            iconContentDescription = "Error icon",
                            description = description,
                            buttonText = if (pageState.showRetry) retryText else null,
                            onClickButton = if (pageState.showRetry) onForceRefresh else null,
                        )
                    }
                    is SearchScreenState.SearchContentState.Results -> {
                        // The wrapper forwards each displayed row to the caller and raises
                        // lastDisplayedIndex only upward. Scrolling back up, or a row being
                        // composed again, never lowers it, so the pagination check always works
                        // from the furthest row reached.
                        SearchResultList(
                            screenState = screenState,
                            listState = listState,
                            onRetryLoadMore = onRetryLoadMore,
                            onTransactionDisplayed = { item ->
                                onTransactionDisplayed?.invoke(item)
                                if (item.index > lastDisplayedIndex) {
                                    lastDisplayedIndex = item.index
                                }
                            },
                            onClickTransaction = onClickTransaction,
                            onClickTransactionAction = onClickTransactionAction,
                            onClickTransactionDetail = onClickTransactionDetail,
                        )
                    }
                }
            }

            // The overlay appears only for a new search. Loading further pages shows a spinner
            // footer inside the list instead. Because it is drawn after AnimatedContent in the
            // same Box, it sits on top of the current page content.
            if (screenState.isNewSearch && screenState.isLoading) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    LoadingIndicator()
                    // The explanatory message appears only when the page showing underneath is a
                    // results list. Other page states get the spinner alone.
                    if (screenState.pageState == SearchScreenState.SearchContentState.Results) {
                        Spacer(modifier = Modifier.height(AppTheme.spacing.xLarge))
                        Text(
                            text = stringResource(SearchR.string.search_loading_message),
                            modifier = Modifier.padding(AppTheme.spacing.xLarge),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.body,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lists every suggestion under a heading in a plainly scrolling Column, so all suggestions are
 * composed at once rather than lazily.
 */
@Composable
private fun SearchEmptyKeyword(
    content: SearchScreenState.SearchContentState.EmptyKeyword,
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
        Row(
            modifier = Modifier.padding(
                start = AppTheme.spacing.large,
                top = AppTheme.spacing.xxSmall,
                end = AppTheme.spacing.large,
                bottom = AppTheme.spacing.medium,
            ),
        ) {
            Text(
                text = "Suggestions",
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.subtitle,
            )
        }
        content.suggestions.forEach { suggestion ->
            SearchSuggestionItem(suggestion)
        }
    }
}

/**
 * Shows a fixed 276dp block with the empty-results illustration, title and description centred in
 * it, then the suggestions below. The whole view scrolls as one column.
 */
@Composable
private fun SearchNoTransactions(
    content: SearchScreenState.SearchContentState.NoTransactions,
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
        Column(
            modifier = Modifier
                .testTag("TEST_TAG_TRANSACTION_SEARCH_RESULT_EMPTY")
                .fillMaxWidth()
                .height(276.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(IllustrationsR.drawable.ic_search_empty),
                contentDescription = "empty search results icon",
                colorFilter = ColorFilter.tint(AppTheme.colors.iconPrimary),
            )
            Text(
                text = content.title,
                modifier = Modifier.padding(top = AppTheme.spacing.xLarge),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body,
            )
            Text(
                text = content.description,
                modifier = Modifier.padding(top = AppTheme.spacing.medium),
                color = AppTheme.colors.textTertiary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.caption,
            )
        }
        Text(
            text = "Suggestions",
            modifier = Modifier.padding(
                start = AppTheme.spacing.large,
                end = AppTheme.spacing.large,
                bottom = AppTheme.spacing.medium,
            ),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.subtitle,
        )
        content.suggestions.forEach { suggestion ->
            SearchSuggestionItem(suggestion)
        }
    }
}

/**
 * The opt-in is needed for stickyHeader. Each transaction may open a group, and the group's header
 * stays pinned while its rows scroll under it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SearchResultList(
    screenState: SearchScreenState,
    listState: LazyListState,
    onRetryLoadMore: (() -> Unit)?,
    onTransactionDisplayed: ((TransactionListItem) -> Unit)?,
    onClickTransaction: ((TransactionListItem) -> Unit)?,
    onClickTransactionAction: ((TransactionAction) -> Unit)?,
    onClickTransactionDetail: ((TransactionDetail) -> Unit)?,
) {
    LazyColumn(
        modifier = Modifier
            .testTag("TEST_TAG_TRANSACTION_SEARCH_RESULT_LIST")
            .windowInsetsPadding(WindowInsets.navigationBars)
            .fillMaxSize()
            .applyListDefaults(),
        state = listState,
    ) {
        screenState.transactions.forEachIndexed { index, item ->
            val headerTitle = item.headerTitle
            // A transaction starts a new group when either its header title or its subtitle is
            // non-blank. The emitted order is then: a spacer (not for the first item), the sticky
            // header, a divider, and finally the row itself.
            if (!headerTitle.isNullOrBlank() || !item.headerSubtitle.isNullOrBlank()) {
                // the first group has no separator above its header
                if (index != 0) {
                    item {
                        Spacer(modifier = Modifier.height(AppTheme.spacing.large))
                    }
                }
                // The header is keyed by headerTitle. When only a subtitle is present that key is
                // null, and the header is then positioned without a key. The subtitle is shown as
                // the label and the title as the value, with a null shown as an empty string.
                stickyHeader(key = item.headerTitle) {
                    TransactionStickyHeader(
                        label = item.headerSubtitle ?: "",
                        value = item.headerTitle ?: "",
                    )
                }
                item {
                    AppDivider(Modifier)
                }
            }

            // The row key is the item's index when useIndexAsKey is set, and its id otherwise.
            // Keys let the lazy list keep a row's state and scroll position attached to the same
            // item when the list changes.
            item(key = if (item.useIndexAsKey) item.index else item.id) {
                AnimatedListItem(screenState.transactions.isNotEmpty()) {
                    TransactionRow(
                        if (item.index == 0) {
                            Modifier.testTag("TEST_TAG_TRANSACTION_SEARCH_FIRST_ITEM")
                        } else {
                            Modifier
                        },
                        item,
                        onClickTransaction,
                        onClickTransactionAction,
                        onClickTransactionDetail,
                    )
                    // Keyed on Unit, so the effect runs each time this row enters composition:
                    // when it first scrolls into view, and again if it leaves and later returns.
                    // That is how SearchScreen learns how far the user has scrolled.
                    LaunchedEffect(Unit) {
                        onTransactionDisplayed?.invoke(item)
                    }
                }
            }
        }

        // The footer shows at most one thing. A spinner for loading more pages takes priority;
        // otherwise a pagination error footer appears, whose retry calls onRetryLoadMore when one
        // was given.
        if (screenState.isLoading && !screenState.isNewSearch) {
            item {
                LoadingIndicator()
            }
        } else if (screenState.paginationError != null) {
            item {
                PaginationErrorFooter(
                    error = screenState.paginationError,
                    onRetry = { onRetryLoadMore?.invoke() },
                )
            }
        }

        // A final spacer is always added, so the last row or footer does not sit against the
        // bottom edge.
        item {
            Spacer(modifier = Modifier.height(AppTheme.spacing.xxLarge))
        }
    }
}

/**
 * Shows one suggestion as a keyword line and a filter-name line, each with an icon, followed by a
 * divider. It takes no click handler, so the row is display-only. Its internal visibility lets
 * other files in the same module use it.
 */
@Composable
internal fun SearchSuggestionItem(
    suggestion: SearchScreenState.SearchSuggestion,
) {
    Column(
        modifier = Modifier.padding(horizontal = AppTheme.spacing.large),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.padding(vertical = AppTheme.spacing.small),
        ) {
            Icon(
                painter = painterResource(IconsR.drawable.ic_search),
                contentDescription = "suggestion keyword icon",
                tint = AppTheme.colors.iconPrimary,
            )
            // The start padding on an otherwise empty Spacer creates the horizontal gap between
            // the icon and the text column.
            Spacer(modifier = Modifier.padding(start = AppTheme.spacing.small))
            Column {
                Row {
                    Text(
                        text = suggestion.keyword,
                        modifier = Modifier.weight(1f),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.body,
                    )
                }
                Row(
                    modifier = Modifier.padding(top = AppTheme.spacing.xSmall),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(IconsR.drawable.ic_filter),
                        contentDescription = "suggestion filter icon",
                        modifier = Modifier.padding(end = AppTheme.spacing.medium),
                        tint = AppTheme.colors.iconSecondary,
                    )
                    Text(
                        text = suggestion.filterName,
                        modifier = Modifier.weight(1f),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.body,
                    )
                }
            }
        }
        // A divider follows every suggestion, including the last one.
        AppDivider(Modifier)
    }
}
