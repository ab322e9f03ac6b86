package app.pbsearch.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.pbsearch.di.SearchInsightsListener
import app.search.compose.PBInlineAttachmentItemData
import app.search.compose.PBTransactionIconData
import app.search.compose.PBTransactionItemData
import app.search.compose.SearchMainScreen
import app.search.compose.SearchMainScreenState

/**
 * The transaction search's main screen under the names PBSearchNavigation gives its events:
 * draws [SearchMainScreen] from [searchMainScreenState]. The search field's text changes reach
 * [onQueryChanged] and its search action [searchTextChanged]; its clear [refreshResults]; a recent
 * search [accountChanged], its delete [categoryChanged] and a suggested search [merchantChanged];
 * the insights switch [onlyMineInsightsClicked]; an attachment [onFileUploaded], a row's icon
 * (selection) [onUpdateAttachment] and the row [onTransactionClicked]; the select-all button
 * [setSortDescending]; the info icon and the info sheet's dismissal [onInfoIconClicked]; the
 * result list's retry [onRetryClicked]. The screen has no control for [clearRecentSearches], and the
 * next page is asked for by the screen's host as the list reaches its end ([onLoadMore]).
 */
@Composable
fun searchMainScreen(
    searchMainScreenState: SearchMainScreenState,
    lazyListState: LazyListState,
    backgroundColor: Color,
    contentColor: Color,
    onBackIconClicked: () -> Unit,
    onInfoIconClicked: () -> Unit,
    onLoadMore: () -> Unit,
    onClickEdit: () -> Unit,
    setSortDescending: (Boolean) -> Unit,
    refreshResults: () -> Unit,
    onQueryChanged: (String) -> Unit,
    searchTextChanged: (String) -> Unit,
    filterIconClicked: () -> Unit,
    accountChanged: (String) -> Unit,
    categoryChanged: (String) -> Unit,
    merchantChanged: (String) -> Unit,
    onlyMineInsightsClicked: (Boolean) -> Unit,
    clearRecentSearches: () -> Unit,
    onFileUploaded: (PBInlineAttachmentItemData) -> Unit,
    onUpdateAttachment: (PBTransactionIconData) -> Unit,
    onTransactionClicked: (PBTransactionItemData) -> Unit,
    onRetryClicked: () -> Unit,
    listener: SearchInsightsListener,
) {
    SearchMainScreen(
        state = searchMainScreenState,
        lazyColumnListState = lazyListState,
        backgroundColor = backgroundColor,
        noResultsDarkBackgroundColor = contentColor,
        onBackClick = onBackIconClicked,
        onFirstTopBarBack = onInfoIconClicked,
        onSearchInfoDismiss = onInfoIconClicked,
        onClickEdit = onClickEdit,
        onClickSelectAll = setSortDescending,
        onClickClearRecentSearch = refreshResults,
        onClickRecentSearch = searchTextChanged,
        onClickFilters = onQueryChanged,
        showFilters = filterIconClicked,
        onClickRecentItem = accountChanged,
        onClickRecentItemDelete = categoryChanged,
        onClickSuggestedSearch = merchantChanged,
        onInsightsToggled = onlyMineInsightsClicked,
        onClickTryAgain = onRetryClicked,
        onTransactionLongPressed = onFileUploaded,
        onTransactionSelected = onUpdateAttachment,
        onTransactionLongPress = onTransactionClicked,
        markToolTipAsShown = {},
        searchInsightsListener = listener,
    )
}
