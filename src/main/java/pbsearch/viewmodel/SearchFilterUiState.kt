/*
 * Holds the search query, date range, stats-driven selections and insight flags for a search, and
 * turns them into one of two request filter types. toAdvanceSearchFilters merges this state with
 * the advanced filter values and the default dates. toHumanSearchFilters passes the query and
 * dates through for several accounts.
 */
package pbsearch.viewmodel

import app.util3.formatDate
import au.com.valrevan.repository.transaction.model.AdvanceSearchFilters
import au.com.valrevan.repository.transaction.model.HumanSearchFilters
import com.valrevan.service.api.transaction.model.Pagination
import java.util.Date
import repository.emptyListToNull
import repository.emptyToNull
import search.filters.ui.SearchFilterValues

data class SearchFilterUiState(
    val searchQuery: String = "",
    val fromDate: String? = null,
    val toDate: String? = null,
    val categoryStats: String? = null,
    val merchantStats: String? = null,
    val tagStats: String? = null,
    val isInferred: Boolean = true,
    val excludeHideFromInsights: Boolean,
) {
    private val datePattern = "yyyy-MM-dd"

    /**
     * Null millis give an empty string, which the date chains below then treat as missing.
     */
    private fun formatMillis(millis: Long?) = millis?.let { formatDate(Date(it), datePattern) } ?: ""

    /**
     * A non-empty tagStats or categoryStats replaces the selected tags or categories with that
     * single value. Each date resolves in order: this state's date, then the advanced filter's
     * millis formatted as yyyy-MM-dd, then the default.
     */
    fun toAdvanceSearchFilters(
        accountId: String,
        pagination: Pagination,
        advancedFilters: SearchFilterValues,
        defaultFromDate: String,
        defaultToDate: String,
    ) = AdvanceSearchFilters(
        accountId = accountId,
        pagination = pagination,
        keyword = searchQuery.emptyToNull(),
        transactionType = advancedFilters.getTransactionCode()?.emptyToNull(),
        fromAmount = advancedFilters.amountFrom?.toString()?.emptyToNull(),
        toAmount = advancedFilters.amountTo?.toString()?.emptyToNull(),
        tags = if(tagStats.isNullOrEmpty()) advancedFilters.selectedTags.emptyListToNull() else listOf(tagStats!!),
        fromDate = fromDate ?: advancedFilters.dateFrom?.let { formatMillis(it) }?.emptyToNull() ?: defaultFromDate,
        toDate = toDate ?: advancedFilters.dateTo?.let { formatMillis(it) }?.emptyToNull() ?: defaultToDate,
        categories = if(categoryStats.isNullOrEmpty()) advancedFilters.getCategoryLabels().emptyListToNull() else listOf(categoryStats!!),
        merchantGroup = merchantStats,
        excludeHideFromInsights = excludeHideFromInsights
    )

    /**
     * Unlike the advanced form, the query is passed as it stands, even when empty.
     */
    fun toHumanSearchFilters(
        accountIds: List<String>,
        pagination: Pagination
    ) = HumanSearchFilters(
        accountIds = accountIds,
        searchQuery = searchQuery,
        pagination = pagination,
        fromDate = fromDate?.emptyToNull(),
        toDate = toDate?.emptyToNull(),
        excludeHideFromInsights = excludeHideFromInsights,
        isInferred = isInferred
    )
}
