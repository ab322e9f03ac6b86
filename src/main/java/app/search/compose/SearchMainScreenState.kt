/*
 * Bundles what the search main screen renders into one immutable snapshot: query and field
 * settings, filter and multi-select flags, preformatted counts and totals, and nested landing,
 * result-list and insights states.
 */
package app.search.compose

import search.filters.ui2.SearchInfoModalState

/**
 * Every field has a default, so a bare SearchMainScreenState() gives an empty, enabled search
 * field with no modal and no landing state.
 */
data class SearchMainScreenState(
    val title: String = "",
    val searchQuery: String = "",
    val shouldQueryBeLimited: Boolean = false,
    val isSearchFieldEnabled: Boolean = true,
    val searchKeywordSupportsEmoji: Boolean = true,
    val placeholderIds: List<Int> = emptyList(),
    val enableSearchFilter: Boolean = false,
    val areFiltersApplied: Boolean = false,
    val isMultiSelectMode: Boolean = false,
    val selectAllState: Boolean = false,
    val selectedCount: String = "",
    val totalAmount: String = "",
    val showInfoIcon: Boolean = false,
    val showSearchInfoModal: Boolean = false,
    val searchInfoModalState: SearchInfoModalState? = null,
    val landingState: SearchLandingState? = null,
    val transactionSearchListState: TransactionSearchListState = TransactionSearchListState(),
    val searchInsightsState: SearchInsightsState = SearchInsightsState()
)
