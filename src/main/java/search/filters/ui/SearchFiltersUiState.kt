package search.filters.ui

/**
 * What the filters flow holds: the chosen [filterValues], and [mainPageState], the main filters
 * screen's state built from them.
 */
data class SearchFiltersUiState(
    val filterValues: SearchFilterValues,
    val mainPageState: FiltersMainScreenState,
)
