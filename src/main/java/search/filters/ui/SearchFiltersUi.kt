/*
 * Hosts a small navigation graph for editing search filters: a main screen and five detail screens
 * for amount, categories, tags, date range and type. All screens share one SearchFiltersViewModel.
 * The main screen reads its current state, and each detail screen is seeded from the stored filter
 * values and writes its choice back through onConfirmClick, which then pops back to the main
 * screen. Every destination reports a screen view, and most buttons report a click, through
 * helpers that do nothing when no Analytics instance is given. The chosen values leave this flow
 * only through onApplyFilters when results are requested.
 */
package search.filters.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import analytics2.Analytics
import analytics2.createScreenViewData
import analytics2.trackProductClick as trackClickEvent
import app.analytics4.ScreenView
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import au.com.valrevan.R
import app.search.filters.DateRangeType
import app.search.filters.SearchFiltersViewModel
import app.search.filters.searchCategories as defaultCategorySearchStrategy
import app.search3.SearchClickEvent
import app.search3.SearchFilterType
import app.util3.composableWithTransitions
import au.com.valrevan.banking.search.filters.ui.screens.CategorySelectUi

/**
 * Builds the filter flow; defaultFilters, heading, content and the tutorial message only seed the
 * view model when it is first created, so changing them later has no effect unless showReset or
 * showFiltersTutorial also changes.
 */
@Composable
fun SearchFiltersUi(
    defaultFilters: SearchFilterValues,
    color: Color,
    heading: String,
    content: String,
    titleResId: Int? = null,
    showFiltersTutorial: Boolean = true,
    tutorialTooltipKeywordMessage: String,
    keywordPlaceholderIds: List<Int>,
    showReset: Boolean,
    categoriesResult: CategoriesState,
    allTagsResult: FilterResult,
    showResetFilters: Boolean = true,
    dateFilterIconRes: Int? = null,
    onCompleteFiltersTutorial: () -> Unit,
    onClickClose: () -> Unit,
    onApplyFilters: (SearchFilterValues) -> Unit,
    analytics: Analytics? = null,
    screenName: String? = null,
) {
    // Resolved here because stringResource needs a composable scope and the view model initializer
    // lambda is not one.
    val filtersTitle = stringResource(R.string.search_filters_title)
    // The key joins the two flags as text, so showReset true and showFiltersTutorial false give
    // "truefalse"; each combination gets its own view model within the current owner, while
    // changes to other arguments reuse the existing one.
    val viewModel = viewModel<SearchFiltersViewModel>(
        key = "${showReset}${showFiltersTutorial}"
    ) {
        SearchFiltersViewModel(
            filtersTitle,
            heading = heading,
            content = content,
            keywordLimit = null,
            keywordSupportsEmojis = true,
            tutorialKeywordsMessage = tutorialTooltipKeywordMessage,
            defaultFilters = defaultFilters,
            showFiltersTutorial = showFiltersTutorial
        )
    }

    // Remembered so the back stack survives recomposition; it is local to this function, so the
    // detail screens and their pops never touch the caller's navigation.
    val navController = rememberNavController()

    NavHost(
        navController = navController, startDestination = MAIN_SCREEN
    ) {
        composable(route = MAIN_SCREEN) {
            // Each destination uses its SearchFilterType label both as the screen-view name and as
            // the screen name on click events sent from that destination.
            val screenTitle = SearchFilterType.SEARCH_FILTER_MAIN.label
            sendScreenName(screenName, analytics, screenTitle)
            // Sets the compose analytics context for the main screen only; none of the detail
            // destinations set it.
            MeltaTecComposeContext(Screen.m_transaction_lookup)
            FiltersMainScreen(
                state = viewModel.getState().mainPageState,
                containerColor = color,
                filtersTagList = keywordPlaceholderIds,
                onSearchKeyword = viewModel::setKeyword,
                onClickSearch = { onKeywordSearchClick(screenTitle, analytics, screenName) },
                onClickClose = { onResetFiltersClick(onClickClose) },
                onCompleteTutorial = onCompleteFiltersTutorial,
                onClickShowResults = {
                    onShowResultsClick(
                        screenName = screenTitle, onApplyFilters, viewModel, analytics, screenName1 = screenName
                    )
                },
                onClickReset = { onClearFiltersClick(viewModel) },
                onClickDate = {
                    onDateRangeClicked(screenName = screenTitle, navController, analytics, screenName)
                },
                onClickAmount = { onAmountClicked(screenName = screenTitle, navController, analytics, screenName) },
                onClickCategories = { onCategoryClicked(screenName = screenTitle, navController, analytics, screenName) },
                onClickTags = { onTagsClicked(screenName = screenTitle, navController, analytics, screenName) },
                onClickType = { onTypeClicked(screenName = screenTitle, navController, analytics, screenName) }
            )
        }
        composableWithTransitions(route = FILTER_AMOUNT) {
            val screenTitle = SearchFilterType.SEARCH_FILTER_AMOUNT.label
            sendScreenName(screenName, analytics, screenTitle)
            // The range is seeded from the amounts already stored in the view model; only this
            // screen logs a BACK_CLICK before popping, while the other detail screens pop without
            // logging.
            AmountRangeUi(viewModel.getState().filterValues.amountFrom,
                viewModel.getState().filterValues.amountTo,
                amountStep = color.toArgb().toLong(), onClickBack = {
                    onBackClick(
                        screenName = screenTitle, navController = navController, analytics = analytics, screenName1 = screenName
                    )
                }, onReset = {
                    onCrossClick(
                        screenName = screenTitle, analytics = analytics, screenName1 = screenName
                    )
                }, onClickConfirm = { minValue, maxValue ->
                    onConfirmClick(
                        screenName = screenTitle,
                        viewModel = viewModel,
                        navController = navController,
                        analytics = analytics,
                        screenName1 = screenName
                    ) { setAmountRange(minValue, maxValue) }
                })
        }

        composableWithTransitions(route = FILTER_CATEGORIES) {
            val screenTitle = SearchFilterType.SEARCH_FILTER_CATEGORY.label
            sendScreenName(screenName, analytics, screenTitle)
            // Back simply pops without saving, so the categories stored in the view model stay as
            // they were until onConfirmed passes a new selection.
            CategorySelectUi(
                categoriesResult = categoriesResult,
                searchStrategy = ::defaultCategorySearchStrategy,
                preSelectedCategories = viewModel.getState().filterValues.selectedCategories,
                onClickBack = { navController.popBackStack() },
                onConfirmed = { selectedCategories ->
                    onConfirmClick(screenTitle, viewModel, navController, analytics, screenName) {
                        setCategories(selectedCategories)
                    }
                })
        }
        composableWithTransitions(route = FILTER_TAGS) {
            val screenTitle = SearchFilterType.SEARCH_FILTER_TAGS.label
            sendScreenName(screenName, analytics, screenTitle)
            TagsSelectUi(backgroundColor = color.toArgb().toLong(),
                allTagsResult = allTagsResult,
                selectedTags = viewModel.getState().filterValues.selectedTags,
                onClickBack = { navController.popBackStack() },
                onClickConfirm = { selectedTags ->
                    onConfirmClick(screenTitle, viewModel, navController, analytics, screenName) {
                        setTags(selectedTags)
                    }
                })
        }
        composableWithTransitions(route = FILTER_DATE_RANGE) {
            val screenTitle = SearchFilterType.SEARCH_FILTER_DATE_RANGE.label
            sendScreenName(screenName, analytics, screenTitle)
            // Preset ranges are logged as soon as they are picked, using the range's value as the
            // click target; CUSTOM_DATE is not logged there, and no range is stored until confirm
            // hands the dates and type to setDateRange.
            DateRangeUi(dateRangeBackgroundColor = color,
                dateFrom = viewModel.getState().filterValues.dateFrom,
                dateTo = viewModel.getState().filterValues.dateTo,
                dateFilterIconRes = dateFilterIconRes,
                selectedDateRange = viewModel.getState().filterValues.selectedDateRange,
                onBackClick = { navController.popBackStack() },
                onDateRangeSelected = { dateRangeType ->
                    if (dateRangeType != DateRangeType.CUSTOM_DATE) {
                        onClickEvent(analytics, screenTitle, dateRangeType.value, screenName)
                    }
                },
                onConfirmClick = { minValue, maxValue, dateRangeType ->
                    onConfirmClick(
                        screenName = screenTitle,
                        viewModel = viewModel,
                        navController = navController,
                        analytics = analytics,
                        screenName1 = screenName
                    ) { setDateRange(minValue, maxValue, dateRangeType) }
                })
        }
        composableWithTransitions(route = FILTER_TYPES) {
            val screenTitle = SearchFilterType.SEARCH_FILTER_TYPE.label
            sendScreenName(screenName, analytics, screenTitle)
            FilterByTypeUi(backgroundColor = color,
                selectedTypeList = viewModel.getState().filterValues.selectedTypes,
                onBackClick = {
                    navController.popBackStack()
                },
                onConfirmClick = { selectedTypes ->
                    onConfirmClick(
                        screenName = screenTitle,
                        viewModel = viewModel,
                        navController = navController,
                        analytics = analytics,
                        screenName1 = screenName
                    ) { setTypes(selectedTypes) }
                })
        }
    }
}




/**
 * Logs the show-results click, then passes the view model's current filter values to the caller;
 * it does not pop the back stack itself. In this and the following helpers, screenName is the
 * filter screen's label and screenName1 is the caller's optional product name.
 */
private fun onShowResultsClick(
    screenName: String,
    onApplyFilters: (SearchFilterValues) -> Unit,
    viewModel: SearchFiltersViewModel,
    analytics: Analytics?,
    screenName1: String?
) {
    val eventTarget = SearchClickEvent.MAIN_SHOW_RESULTS_CLICK
    onClickEvent(analytics, screenName, eventTarget.label, screenName1)
    onApplyFilters(viewModel.getState().filterValues)
}

/**
 * Resets through the view model without logging a click, unlike the other main-screen actions.
 */
private fun onClearFiltersClick(
    viewModel: SearchFiltersViewModel
) {
    viewModel.resetFilters()
}

/**
 * The five main-screen row handlers share one pattern: log the row's click event against the main
 * screen label, then navigate to the matching detail route.
 */
private fun onDateRangeClicked(
    screenName: String, navController: NavController, analytics: Analytics?, screenName1: String?
) {
    val eventTarget = SearchClickEvent.MAIN_DATE_RANGE_CLICK
    onClickEvent(analytics, screenName, eventTarget.label, screenName1)
    navActivity(navController, FILTER_DATE_RANGE)
}

private fun onAmountClicked(
    screenName: String, navController: NavController, analytics: Analytics?, screenName1: String?
) {
    val eventTarget = SearchClickEvent.MAIN_AMOUNT_CLICK
    onClickEvent(analytics, screenName, eventTarget.label, screenName1)
    navActivity(navController, FILTER_AMOUNT)
}

private fun onCategoryClicked(
    screenName: String, navController: NavController, analytics: Analytics?, screenName1: String?
) {
    val eventTarget = SearchClickEvent.MAIN_CATEGORY_CLICK
    onClickEvent(analytics, screenName, eventTarget.label, screenName1)
    navActivity(navController, FILTER_CATEGORIES)
}

private fun onTagsClicked(
    screenName: String, navController: NavController, analytics: Analytics?, screenName1: String?
) {
    val eventTarget = SearchClickEvent.MAIN_TAGS_CLICK
    onClickEvent(analytics, screenName, eventTarget.label, screenName1)
    navActivity(navController, FILTER_TAGS)
}

private fun onTypeClicked(
    screenName: String, navController: NavController, analytics: Analytics?, screenName1: String?
) {
    val eventTarget = SearchClickEvent.MAIN_TYPE_CLICK
    onClickEvent(analytics, screenName, eventTarget.label, screenName1)
    navActivity(navController, FILTER_TYPES)
}

/**
 * Navigates by route string; the route must match one registered in the NavHost above, which is
 * why callers pass the shared constants.
 */
private fun navActivity(
    it: NavController, route: String
) {
    it.navigate(route)
}

/**
 * Logs only; the keyword itself reaches the view model as it is typed, through setKeyword.
 */
private fun onKeywordSearchClick(
    screenName: String, analytics: Analytics?, screenName1: String?
) {
    val eventTarget = SearchClickEvent.MAIN_KEYWORD_SEARCH_CLICK
    onClickEvent(analytics, screenName, eventTarget.label, screenName1)
}

/**
 * Forwards to the caller's close handler unchanged; it neither resets the view model nor logs a
 * click.
 */
private fun onResetFiltersClick(onClickClose: () -> Unit) {
    onClickClose()
}

/**
 * Logs BACK_CLICK before popping, so the event is sent even when popBackStack finds nothing to
 * pop.
 */
private fun onBackClick(
    screenName: String, navController: NavController, analytics: Analytics?, screenName1: String?
) {
    val eventTarget = SearchClickEvent.BACK_CLICK
    onClickEvent(analytics, screenName, eventTarget.label, screenName1)
    navController.popBackStack()
}

/**
 * Logs RESET_CLICK and nothing more; this helper leaves the view model's stored amounts unchanged.
 */
private fun onCrossClick(
    screenName: String, analytics: Analytics?, screenName1: String?
) {
    val eventTarget = SearchClickEvent.RESET_CLICK
    onClickEvent(analytics, screenName, eventTarget.label, screenName1)
}

/**
 * Shared by every detail screen's confirm action. The caller supplies the view model update as a
 * lambda with SearchFiltersViewModel as its receiver, so { setTags(selectedTags) } runs as
 * viewModel.setTags(selectedTags).
 */
private fun onConfirmClick(
    screenName: String,
    viewModel: SearchFiltersViewModel,
    navController: NavController,
    analytics: Analytics?,
    screenName1: String?,
    applySelection: SearchFiltersViewModel.() -> Unit
) {
    val eventTarget = SearchClickEvent.CONFIRM_CLICK
    onClickEvent(analytics, screenName, eventTarget.label, screenName1)
    // The selection is stored before popping, so the main screen, shown again after the pop, reads
    // the updated filter values.
    viewModel.applySelection()
    navController.popBackStack()
}

// Tracks a click only when analytics is available; screenName1 is the optional product name.
private fun onClickEvent(analytics: Analytics?, screenName: String, eventTarget: String, screenName1: String?) {
    // A null analytics turns every click in this flow into a no-op, so the screens behave the same
    // without tracking.
    if (analytics != null) {
        analytics.trackClickEvent(eventTarget, screenName, screenName1)
    }
}

/**
 * Called from within each destination's composition. Here screenName is the caller's product name
 * and screenName1 is the screen label, the reverse of the click helpers above.
 */
@Composable
private fun sendScreenName(screenName: String?, analytics: Analytics?, screenName1: String) {
    // For example, a product name "X" gives the single pair ("product", "X"), while null or an
    // empty string gives no parameters.
    val params = if (!screenName.isNullOrEmpty()) {
        listOf("product" to screenName)
    } else emptyList()

    // Nothing is reported when analytics is null.
    analytics?.run {
        ScreenView(analytics, screenName1.createScreenViewData(params = params))
    }

}

/**
 * Route names for the NavHost, each unique within the graph. The values for the date and type
 * routes differ from their constant names, so navigation must use the constants rather than
 * literal text.
 */
private const val MAIN_SCREEN = "MAIN_FILTERS"
private const val FILTER_AMOUNT = "FILTER_AMOUNT"
private const val FILTER_CATEGORIES = "FILTER_CATEGORIES"
private const val FILTER_TAGS = "FILTER_TAGS"
private const val FILTER_DATE_RANGE = "FILTER_DATE"
private const val FILTER_TYPES = "FILTER_TYPE"
