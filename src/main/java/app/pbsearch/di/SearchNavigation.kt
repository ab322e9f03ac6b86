/*
 * Builds the search feature's Compose navigation graph with three routes: the main search list, a
 * filters screen that takes a Boolean isUserLanding argument, and a photo viewer for attachments.
 * The start route depends on the view model's search mode, so account searches open straight onto
 * filters. Screen callbacks go through small private helpers that each call one SearchViewModel
 * method, and some of them also navigate. The view model, the results LazyListState and a
 * composition-scoped coroutine scope are shared by every route. isUserLanding decides whether
 * leaving filters finishes the activity or returns to the search list.
 */
package app.pbsearch.di

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.ui.theme.MqTheme
import app.compose.PhotoViewer
import app.util3.ScreenTransitions
import app.util3.composableWithTransitions
import app.util3.wrapBitmap
import au.com.valrevan.search.model.SearchMode
import app.resources.ids.IdsGroupD
import app.search.compose.PBInlineAttachmentItemData
import app.search.compose.PBTransactionIconData
import app.search.compose.PBTransactionItemData
import app.pbsearch.screen.searchMainScreen
import pbsearch.viewmodel.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import search.filters.ui.CategoriesState
import search.filters.ui.FilterResult
import search.filters.ui.SearchFilterValues
import app.searchfilters.SearchFiltersScreen

/**
 * Entry composable for the activity. The caller hoists the list state, so the filters route can
 * scroll the same search results list after filters are applied.
 */
@Composable
fun PBSearchNavigation(
    finishActivity: () -> Unit,
    onClickEdit: () -> Unit,
    lazyColumnListState: LazyListState,
    searchViewModel: SearchViewModel,
    searchInsightsListener: SearchInsightsListener,
    transactionListener: TransactionListener,
) {
    // Remembered so the back stack survives recomposition.
    val navController = rememberNavController()
    // This scope lives as long as the composition and is used only to scroll the results list
    // after filters are saved.
    val scope = rememberCoroutineScope()
    // Theme colours are read here, inside the composable, and handed to the graph builder as plain
    // values.
    val backgroundColor = MqTheme.colors.background
    val onBackgroundColor = MqTheme.colors.bodyText
    // The filters route is given as a pattern with no value, so isUserLanding takes its default of
    // true and cancelling finishes the activity instead of popping back.
    val startDestination = if (searchViewModel.uiState.searchMode is SearchMode.AccountSearch) {
        "MAIN_FILTERS/{isUserLanding}"
    } else "MAIN_SEARCH"

    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        buildNavGraph(
            viewModel = searchViewModel,
            lazyListState = lazyColumnListState,
            backgroundColor = backgroundColor,
            contentColor = onBackgroundColor,
            finishActivity = finishActivity,
            onClickEdit = onClickEdit,
            navController = navController,
            transactionListener = transactionListener,
            searchInsightsListener = searchInsightsListener,
            scope = scope,
        )
    }
}

/**
 * Registers the three destinations. It is a NavGraphBuilder extension, not a composable, so
 * everything it needs arrives as arguments.
 */
private fun NavGraphBuilder.buildNavGraph(
    viewModel: SearchViewModel,
    lazyListState: LazyListState,
    backgroundColor: Color,
    contentColor: Color,
    finishActivity: () -> Unit,
    onClickEdit: () -> Unit,
    navController: NavHostController,
    transactionListener: TransactionListener,
    searchInsightsListener: SearchInsightsListener,
    scope: CoroutineScope,
) {
    composable("MAIN_SEARCH") {
        buildSearchComposable(
            viewModel = viewModel,
            lazyListState = lazyListState,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            finishActivity = finishActivity,
            onClickEdit = onClickEdit,
            navController = navController,
            transactionListener = transactionListener,
            searchInsightsListener = searchInsightsListener,
        )
    }

    // Only this route slides in from the end; the other two use the defaults of composable.
    composableWithTransitions(
        route = "MAIN_FILTERS/{isUserLanding}",
        arguments = listOf(
            navArgument("isUserLanding") {
                configureUserLandingArg()
            }
        ),
        screenTransitions = ScreenTransitions.Slide.SlideInFromEnd,
    ) { backStackEntry ->
        buildFiltersComposable(
            viewModel = viewModel,
            backgroundColor = backgroundColor,
            finishActivity = finishActivity,
            navController = navController,
            scope = scope,
            lazyListState = lazyListState,
            backStackEntry = backStackEntry,
        )
    }

    // Shows the bitmap the view model holds; this route is navigated to only from openAttachment.
    composable("PHOTO_VIEWER") {
        buildAttachmentPreview(viewModel = viewModel, backStackEntry = it)
    }
}

/**
 * Wires the main search screen so that each callback forwards to one helper below, with the filter
 * icon and attachment callbacks also driving navigation.
 */
@Composable
private fun buildSearchComposable(
    viewModel: SearchViewModel,
    lazyListState: LazyListState,
    backgroundColor: Color,
    contentColor: Color,
    finishActivity: () -> Unit,
    onClickEdit: () -> Unit,
    navController: NavHostController,
    transactionListener: TransactionListener,
    searchInsightsListener: SearchInsightsListener,
) {
    // The whole main screen state is taken from uiState and handed over as one object.
    val searchMainScreenState = viewModel.uiState.searchMainScreenState
    searchMainScreen(
        searchMainScreenState = searchMainScreenState,
        lazyListState = lazyListState,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        onBackIconClicked = {
            runIfSearchActive(viewModel = viewModel, onCancel = finishActivity)
        },
        onInfoIconClicked = { onInfoIconClicked(viewModel = viewModel) },
        onLoadMore = { onLoadMore(viewModel = viewModel) },
        onClickEdit = onClickEdit,
        setSortDescending = { setSortDescending(viewModel = viewModel, value = it) },
        refreshResults = { refreshResults(viewModel = viewModel) },
        onQueryChanged = { updateQuery(viewModel = viewModel, text = it) },
        searchTextChanged = { updateFilterText(viewModel = viewModel, text = it) },
        filterIconClicked = {
            resetFiltersAndNavigate(
                viewModel = viewModel,
                navController = navController
            )
        },
        accountChanged = { updateAccountFilter(viewModel = viewModel, text = it) },
        categoryChanged = { updateCategoryFilter(viewModel = viewModel, text = it) },
        merchantChanged = { updateMerchantFilter(viewModel = viewModel, text = it) },
        onlyMineInsightsClicked = {
            setOnlyMine(viewModel = viewModel, value = it)
        },
        clearRecentSearches = { clearRecentSearches(viewModel = viewModel) },
        onFileUploaded = {
            openAttachment(
                viewModel = viewModel,
                transactionListener = transactionListener,
                navController = navController,
                attachmentData = it
            )
        },
        onUpdateAttachment = { onAttachmentChanged(viewModel = viewModel, it = it) },
        onTransactionClicked = {
            onTransactionClicked(
                viewModel = viewModel,
                transactionListener = transactionListener,
                it = it,
            )
        },
        onRetryClicked = { retryLastSearch(viewModel = viewModel) },
        listener = searchInsightsListener,
    )
}

/**
 * Back from the search screen ends the activity only when handleBackPress returns true, and
 * outstanding view model jobs are cancelled before onCancel runs. On false nothing else happens
 * here and the screen stays.
 */
private fun runIfSearchActive(
    viewModel: SearchViewModel,
    onCancel: () -> Unit,
) {
    if (viewModel.handleBackPress()) {
        viewModel.cancelJobs()
        onCancel()
    }
}

private fun onInfoIconClicked(viewModel: SearchViewModel) {
    viewModel.onInfoIconClicked()
}

private fun updateQuery(
    viewModel: SearchViewModel,
    text: String,
) {
    viewModel.onSearchQueryChanged(text)
}

private fun updateFilterText(
    viewModel: SearchViewModel,
    text: String,
) {
    viewModel.onSearchTextChanged(text)
}

/**
 * The flag in the route is false because filters is opened on top of the search list, so cancel
 * and save both pop back to it.
 */
private fun resetFiltersAndNavigate(
    viewModel: SearchViewModel,
    navController: NavHostController
) {
    viewModel.onFilterIconClicked()
    navController.navigate("MAIN_FILTERS/false")
}

/**
 * Account and merchant changes both start a search with the given text through performSearch.
 */
private fun updateAccountFilter(
    viewModel: SearchViewModel,
    text: String,
) {
    viewModel.performSearch(text)
}

private fun updateCategoryFilter(
    viewModel: SearchViewModel,
    text: String,
) {
    viewModel.removeFromRecentSearches(text)
}

private fun updateMerchantFilter(
    viewModel: SearchViewModel,
    text: String,
) {
    viewModel.performSearch(text)
}

private fun setOnlyMine(viewModel: SearchViewModel, value: Boolean) {
    viewModel.toggleInsights(value)
}

private fun clearRecentSearches(viewModel: SearchViewModel) {
    viewModel.resetSearchState()
}

/**
 * Navigates to the photo viewer only when onClickTransactionAttachment returns true; on false the
 * current route is left unchanged.
 */
private fun openAttachment(
    viewModel: SearchViewModel,
    transactionListener: TransactionListener,
    navController: NavHostController,
    attachmentData: PBInlineAttachmentItemData
) {
    if (viewModel.onClickTransactionAttachment(attachmentData, transactionListener))
        navController.navigate("PHOTO_VIEWER")
}

private fun onAttachmentChanged(
    viewModel: SearchViewModel,
    it: PBTransactionIconData,
) {
    viewModel.onPbTransactionIconClicked(it)
}

private fun onLoadMore(viewModel: SearchViewModel) {
    viewModel.loadMore()
}

/**
 * The listener is passed through, together with the clicked item, to onClickTransaction.
 */
private fun onTransactionClicked(
    viewModel: SearchViewModel,
    transactionListener: TransactionListener,
    it: PBTransactionItemData
) {
    viewModel.onClickTransaction(it, transactionListener)
}

private fun retryLastSearch(viewModel: SearchViewModel) {
    viewModel.updateCategoryFilters()
}

private fun setSortDescending(
    viewModel: SearchViewModel,
    value: Boolean,
) {
    viewModel.selectAllTransactions(value)
}

private fun refreshResults(viewModel: SearchViewModel) {
    viewModel.clearSearch()
}

/**
 * BoolType with default true. The default applies when the route is entered without a value, as at
 * start, and the ?: true fallback in buildFiltersComposable matches it.
 */
private fun NavArgumentBuilder.configureUserLandingArg() {
    // Configure the navigation argument with type information and default value
    type = NavType.BoolType
    defaultValue = true
}

/**
 * Gathers strings, state and callbacks for the filters screen, reading each value from the view
 * model's uiState on every composition.
 */
@Composable
private fun buildFiltersComposable(
    viewModel: SearchViewModel,
    backgroundColor: Color,
    finishActivity: () -> Unit,
    navController: NavHostController,
    scope: CoroutineScope,
    lazyListState: LazyListState,
    backStackEntry: NavBackStackEntry,
) {
    // Retrieve the argument and the selection mode
    val isUserLanding = backStackEntry.arguments?.getBoolean("isUserLanding") ?: true
    val isInSelectionMode = viewModel.uiState.searchMainScreenState.searchKeywordSupportsEmoji

    // String resources for the filters screen
    val title = stringResource(IdsGroupD.filtersTitle)
    val description = stringResource(IdsGroupD.filtersDescription)
    val resetToDefault = stringResource(IdsGroupD.filtersResetToDefault)
    // Analytics and screenName, which is taken from the current search query, are passed on
    // unchanged.
    val analytics = viewModel.analytics
    val screenName = viewModel.uiState.searchFilter.searchQuery

    // Define UI state values
    val filters: SearchFilterValues = viewModel.uiState.searchFilterValues
    val isSelected = viewModel.uiState.searchMainScreenState.selectAllState
    // Account types come from the view model's companion constant, not from the UI state.
    val supportedAccountTypes = SearchViewModel.DEFAULT_ACCOUNT_TYPES

    // Define categories state values
    val categories: CategoriesState = viewModel.uiState.categoryResult
    // Category and tag results both come from uiState and are passed as they are.
    val filterResult: FilterResult = viewModel.uiState.allTagsResult

    // Render the SearchFiltersScreen Composable with parameters from the current state
    SearchFiltersScreen(
        selectedFilters = filters,
        backgroundColor = backgroundColor,
        title = title,
        description = description,
        filterScreenBlurb = 29,
        isInSelectionMode = isInSelectionMode,
        resetButtonText = resetToDefault,
        supportedAccountTypes = supportedAccountTypes,
        isSelectAllEnabled = isSelected,
        categoriesState = categories,
        filterResult = filterResult,
        onIconInfoClick = false,
        retryFiltersExpirationTime = 1998,
        onResetToDefault = {
            onFiltersReset(viewModel = viewModel)
        },
        onCancel = {
            handleUserLanding(
                isUserLanding = isUserLanding,
                finishActivity = finishActivity,
                navController = navController
            )
        },
        onSaveFilters = {
            onFiltersApplied(
                isUserLanding = isUserLanding,
                navController = navController,
                scope = scope,
                viewModel = viewModel,
                lazyListState = lazyListState,
                filters = it
            )
        },
        analytics = analytics,
        screenName = screenName
    )
}

/**
 * Reset to default calls onTooltipDismissed on the view model.
 */
private fun onFiltersReset(viewModel: SearchViewModel) {
    viewModel.onTooltipDismissed()
}

/**
 * Example: when filters is the start destination, isUserLanding is true and the activity finishes.
 * When filters is opened from the filter icon, it is false and the back stack pops to MAIN_SEARCH.
 */
private fun handleUserLanding(
    isUserLanding: Boolean,
    finishActivity: () -> Unit,
    navController: NavHostController,
) {
    if (isUserLanding) {
        finishActivity()
    } else {
        navController.popBackStack()
    }
}

/**
 * With isUserLanding true, MAIN_SEARCH is pushed on top of filters, which stays in the back stack;
 * with false the filters entry is popped. The list is then scrolled to the top and the filters are
 * applied.
 */
private fun onFiltersApplied(
    isUserLanding: Boolean,
    filters: SearchFilterValues,
    navController: NavHostController,
    scope: CoroutineScope,
    viewModel: SearchViewModel,
    lazyListState: LazyListState,
) {
    if (isUserLanding) {
        navController.navigate("MAIN_SEARCH")
    } else {
        navController.popBackStack()
    }
    // launch returns at once, so applyFilters is called without waiting for the scroll.
    scope.launch {
        // The scroll is skipped when the list has no visible items laid out.
        if (lazyListState.layoutInfo.visibleItemsInfo.isNotEmpty()) {
            lazyListState.scrollToItem(0)
        }
    }
    viewModel.applyFilters(filters)
}

@Composable
private fun buildAttachmentPreview(
    viewModel: SearchViewModel,
    backStackEntry: NavBackStackEntry
) {
    // A null bitmap gives the viewer a null image source.
    val bitmap = viewModel.filterState.bitmap
    PhotoViewer.Render(
        imageSource = bitmap?.wrapBitmap(),
        contentDescription = "attachment image",
    )
}
