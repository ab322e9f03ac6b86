package au.com.valrevan.repository.transaction.model

import com.valrevan.service.api.transaction.model.Pagination

/**
 * The filters of a search typed in the customer's own words, across several accounts: the query
 * as typed, the page wanted, an optional date range, whether transactions hidden from insights
 * are left out, and whether the search may infer filters from the query.
 */
data class HumanSearchFilters(
    val accountIds: List<String>,
    val searchQuery: String,
    val pagination: Pagination,
    val fromDate: String? = null,
    val toDate: String? = null,
    val excludeHideFromInsights: Boolean = false,
    val isInferred: Boolean = true,
)
