/*
 * Bundles advanced transaction search criteria: a required account and pagination, plus optional
 * keyword, type, amount and date bounds, tags, categories and merchant group, each null when not
 * applied.
 */
package au.com.valrevan.repository.transaction.model

import com.valrevan.service.api.transaction.model.Pagination

data class AdvanceSearchFilters(
    val accountId: String,
    val pagination: Pagination,
    val keyword: String? = null,
    val transactionType: String? = null,
    val fromAmount: String? = null,
    val toAmount: String? = null,
    val tags: List<String>? = null,
    val fromDate: String? = null,
    val toDate: String? = null,
    val categories: List<String>? = null,
    val merchantGroup: String? = null,
    val excludeHideFromInsights: Boolean = false


)
