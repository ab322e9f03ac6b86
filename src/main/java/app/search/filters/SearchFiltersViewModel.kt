/*
 * Holds the search filter values together with the summary text shown on the main filter screen,
 * both in one Compose state. Each setter copies filterValues with one group changed, then copies
 * mainPageState from it. enableConfirm and showReset follow the new values' isActive, and only the
 * changed group's summary is reformatted. Construction uses the same formatters on the defaults,
 * so the starting summary matches what the setters produce. resetFilters swaps in a fresh
 * SearchFilterValues and turns Confirm off.
 */
package app.search.filters

import androidx.compose.runtime.mutableStateOf
import app.util3.ImmutableList
import app.util3.ImmutableSet
import app.util3.RxViewModel
import app.util3.formatDate
import search.filters.ui.FiltersMainScreenState
import search.filters.ui.SearchFilterValues
import search.filters.ui.SearchFiltersUiState
import java.math.BigDecimal
import java.util.Date

/**
 * ViewModel holding the search filter values and the main filter screen state.
 */
class SearchFiltersViewModel(
    filterTitle: String,
    heading: String,
    content: String,
    keywordLimit: Int?,
    keywordSupportsEmojis: Boolean,
    tutorialKeywordsMessage: String,
    defaultFilters: SearchFilterValues,
    showFiltersTutorial: Boolean,
    ) : RxViewModel() {

    /**
     * The summary strings are derived from defaultFilters with the same private formatters the
     * setters call. Both Confirm and Reset start from defaultFilters.isActive.
     */
    private val state = mutableStateOf(SearchFiltersUiState(
        filterValues = defaultFilters,
        mainPageState = FiltersMainScreenState(
            screenTitle = filterTitle,
            lookUpHeading = heading,
            lookUpContent = content,
            tutorialKeywordsMessage = tutorialKeywordsMessage,
            enableConfirm = defaultFilters.isActive,
            showReset = defaultFilters.isActive,
            searchKeyword = defaultFilters.searchKeyword,
            searchKeywordLimit = keywordLimit,
            searchKeywordSupportsEmoji = keywordSupportsEmojis,
            showFiltersTutorial = showFiltersTutorial,
            selectedAmounts = formatAmountRange(
                amountFrom = defaultFilters.amountFrom,
                amountTo = defaultFilters.amountTo
            ),
            selectedDates = formatDateRange(
                newDateFrom = defaultFilters.dateFrom,
                newDateTo = defaultFilters.dateTo,
            ),
            selectedCategories = formatCategories(
                newSelectedCategories = defaultFilters.selectedCategories
            ),
            selectedTags = defaultFilters.selectedTags,
            selectedType = defaultFilters.selectedTypes.joinToString(", ")
        )
    ))

    /**
     * The summary needs both bounds; if either is null the text is empty. In "$${…}" the first
     * dollar sign is a literal, so the result reads like "$A - $B".
     */
    private fun formatAmountRange(
        amountFrom: BigDecimal?,
        amountTo: BigDecimal?
    ): String =
        if (amountFrom != null && amountTo != null) {
            "$${AmountRangeViewModel.format2(amountFrom)} - $${AmountRangeViewModel.format2(amountTo)}"
        } else {
            ""
        }

    private fun formatCategories(
        newSelectedCategories: ImmutableSet<Pair<String, String>>
    ): String {
        // A pair with an empty child shows only the parent. For example, ("Food", "Cafes") and
        // ("Travel", "") give "Food / Cafes, Travel", in the set's iteration order.
        return newSelectedCategories.map { (parent, child) ->
            if (child.isNotEmpty()) {
                "$parent / $child"
            } else {
                parent
            }
        }.joinToString(", ")
    }

    private fun formatDateRange(
        newDateFrom: Long?,
        newDateTo: Long?
    ): String {
        // Both bounds are needed, otherwise the text is empty. The dd/MM/yyyy pattern matches the
        // one the date filter screen uses for its displays.
        return if (newDateFrom != null && newDateTo != null) {
            "${formatDate(Date(newDateFrom), "dd/MM/yyyy")} - " +
                    formatDate(Date(newDateTo), "dd/MM/yyyy")
        } else {
            ""
        }
    }

    private fun setState(newState: SearchFiltersUiState) {
        state.value = newState
    }

    fun getState(): SearchFiltersUiState = state.value

    fun setAmountRange(amountFrom: BigDecimal?, amountTo: BigDecimal?) {
        // Only the amount bounds change. Confirm and Reset follow isActive of the whole updated
        // value set, not just the amounts.
        val newFiltersState = getState().filterValues.copy(
            amountFrom = amountFrom,
            amountTo = amountTo
        )
        setState(
            getState().copy(
                filterValues = newFiltersState,
                mainPageState = getState().mainPageState.copy(
                    enableConfirm = newFiltersState.isActive,
                    showReset = newFiltersState.isActive,
                    selectedAmounts = formatAmountRange(
                        amountFrom = amountFrom,
                        amountTo = amountTo
                    )
                )
            )
        )
    }

    fun setKeyword(newKeyword: String) {
        // The raw keyword is stored in both the filter values and the screen state, without
        // trimming or a length check against searchKeywordLimit.
        val newFiltersState = getState().filterValues.copy(
            searchKeyword = newKeyword
        )
        setState(
            getState().copy(
                filterValues = newFiltersState,
                mainPageState = getState().mainPageState.copy(
                    enableConfirm = newFiltersState.isActive,
                    showReset = newFiltersState.isActive,
                    searchKeyword = newKeyword
                )
            )
        )
    }

    fun setCategories(newCategories: ImmutableSet<Pair<String, String>>) {
        val newFiltersState = getState().filterValues.copy(
            selectedCategories = newCategories
        )
        setState(
            getState().copy(
                filterValues = newFiltersState,
                mainPageState = getState().mainPageState.copy(
                    enableConfirm = newFiltersState.isActive,
                    showReset = newFiltersState.isActive,
                    selectedCategories = formatCategories(newCategories)
                )
            )
        )
    }

    /**
     * selectedDateRange is kept in the filter values only. The summary text is built from the two
     * millis alone.
     */
    fun setDateRange(newDateFrom: Long?, newDateTo: Long?, selectedDateRange: DateRangeType?) {
        val newFiltersState = getState().filterValues.copy(
            dateFrom = newDateFrom,
            dateTo = newDateTo,
            selectedDateRange = selectedDateRange
        )
        setState(
            getState().copy(
                filterValues = newFiltersState,
                mainPageState = getState().mainPageState.copy(
                    enableConfirm = newFiltersState.isActive,
                    showReset = newFiltersState.isActive,
                    selectedDates = formatDateRange(
                        newDateFrom = newDateFrom,
                        newDateTo = newDateTo
                    )
                )
            )
        )
    }

    fun setTypes(newSelectedTypes: ImmutableList<String>) {
        val newFiltersState = getState().filterValues.copy(
            selectedTypes = newSelectedTypes
        )
        setState(
            getState().copy(
                filterValues = newFiltersState,
                mainPageState = getState().mainPageState.copy(
                    enableConfirm = newFiltersState.isActive,
                    showReset = newFiltersState.isActive,
                    selectedType = newSelectedTypes.joinToString(", ")
                )
            )
        )
    }

    fun setTags(tags: ImmutableList<String>) {
        val newFiltersState = getState().filterValues.copy(
            selectedTags = tags
        )
        setState(
            getState().copy(
                filterValues = newFiltersState,
                mainPageState = getState().mainPageState.copy(
                    enableConfirm = newFiltersState.isActive,
                    showReset = newFiltersState.isActive,
                    selectedTags = tags
                )
            )
        )
    }

    /**
     * The values are replaced with a default SearchFilterValues. mainPageState changes only
     * through withEnableConfirm(false); the summary strings are not rebuilt here.
     */
    fun resetFilters() {
        setState(
            getState().copy(
                filterValues = SearchFilterValues(),
                mainPageState = getState().mainPageState.withEnableConfirm(false)
            )
        )
    }
}
