package app.searchfilters

import analytics2.Analytics
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import search.filters.ui.CategoriesState
import search.filters.ui.FilterResult
import search.filters.ui.SearchFilterValues
import search.filters.ui.SearchFiltersUi

/**
 * The transaction search's filters step (PBSearchNavigation): the filter flow of
 * [SearchFiltersUi], starting from [selectedFilters], with the categories and tags the search
 * loaded. [title] heads the keyword section and [description] explains it; the tutorial shows
 * while [isInSelectionMode] is false and [onIconInfoClick] asks for it. Closing calls [onCancel],
 * completing the tutorial [onResetToDefault], and showing the results hands the chosen filters to
 * [onSaveFilters]. [resetButtonText], [filterScreenBlurb], [supportedAccountTypes],
 * [isSelectAllEnabled] and [retryFiltersExpirationTime] are what the search passes along; the
 * filter flow draws its own reset and has no account types.
 */
@Composable
fun SearchFiltersScreen(
    selectedFilters: SearchFilterValues,
    backgroundColor: Color,
    title: String,
    description: String,
    filterScreenBlurb: Int,
    isInSelectionMode: Boolean,
    resetButtonText: String,
    supportedAccountTypes: List<String>,
    isSelectAllEnabled: Boolean,
    categoriesState: CategoriesState,
    filterResult: FilterResult,
    onIconInfoClick: Boolean,
    retryFiltersExpirationTime: Int,
    onResetToDefault: () -> Unit,
    onCancel: () -> Unit,
    onSaveFilters: (SearchFilterValues) -> Unit,
    analytics: Analytics? = null,
    screenName: String? = null,
) {
    SearchFiltersUi(
        defaultFilters = selectedFilters,
        color = backgroundColor,
        heading = title,
        content = description,
        showFiltersTutorial = onIconInfoClick && !isInSelectionMode,
        tutorialTooltipKeywordMessage = description,
        keywordPlaceholderIds = emptyList(),
        showReset = isSelectAllEnabled,
        categoriesResult = categoriesState,
        allTagsResult = filterResult,
        onCompleteFiltersTutorial = onResetToDefault,
        onClickClose = onCancel,
        onApplyFilters = onSaveFilters,
        analytics = analytics,
        screenName = screenName,
    )
}
