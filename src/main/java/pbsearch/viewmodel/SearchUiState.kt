/*
 * Builds the starting state for a search screen from a search mode. The companion's create picks
 * the pagination type from the mode and seeds both the filter state and the main screen state from
 * values the mode reports. All other fields keep their defaults.
 */
package pbsearch.viewmodel

import app.search.compose.SearchMainScreenState
import app.search.compose.SearchLandingState
import app.search.compose.TransactionSearchListState
import app.util3.ImmutableList
import au.com.valrevan.search.model.SearchMode
import com.valrevan.service.api.transaction.model.OffsetPagination
import com.valrevan.service.api.transaction.model.Pagination
import com.valrevan.service.api.transaction.model.TokenPagination
import search.filters.ui.CategoriesState
import search.filters.ui.FilterResult
import search.filters.ui.SearchFilterValues
import search.filters.ui2.SearchInfoModalState

data class SearchUiState(
    val searchMode: SearchMode,
    val pagination: Pagination,
    val showFiltersTutorial: Boolean = false,
    val categoryResult: CategoriesState = CategoriesState.Initial,
    val allTagsResult: FilterResult = FilterResult.Success(allTags = ImmutableList(listOf<String>())),
    val searchFilterValues: SearchFilterValues = SearchFilterValues(),
    val searchFilter: SearchFilterUiState,
    val searchMainScreenState: SearchMainScreenState,
    val analyticsProductType: String? = null
) {
    companion object {
        /**
         * Global search uses token pagination with the caller's flag; account search uses offset
         * pagination of 100 and sets the flag to false. The mode's query goes to the main screen,
         * with null becoming empty, while searchFilter keeps its own empty query.
         */
        fun create(searchMode: SearchMode, useTransactionV5: Boolean) = SearchUiState(
            searchMode = searchMode,
            pagination = when (searchMode) {
                is SearchMode.GlobalSearch -> TokenPagination(useTransactionV5 = useTransactionV5)
                is SearchMode.AccountSearch -> OffsetPagination(100, useTransactionV5 = false)
            },
            searchFilter = SearchFilterUiState(excludeHideFromInsights = searchMode.excludeHideFromInsights),
            searchMainScreenState = SearchMainScreenState(
                searchQuery = searchMode.getSearchQuery().orEmpty(),
                searchInfoModalState = SearchInfoModalState(),
                landingState = SearchLandingState(),
                transactionSearchListState = TransactionSearchListState(showInsights = searchMode.isFromInsights())
            )
        )
    }
}
