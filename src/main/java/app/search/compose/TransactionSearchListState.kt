/*
 * Immutable UI state for a transaction search list: Boolean flags pick which loading, paging,
 * error, empty, insights and footer parts appear, alongside the transactions to list. All fields
 * are vals, so updates go through copy, which keeps any unnamed field as it was.
 */
package app.search.compose

import app.util3.ImmutableList
import pbsearch.viewmodel.TransactionModel

/**
 * With no arguments every Boolean is false except showInsightsToggleItem and the list is empty.
 * The count check reads a null message id as zero, so it is true only for a positive id.
 */
data class TransactionSearchListState(
    val showLoadingTransactions: Boolean = false,
    val loadingTransactionsMessageId: Int? = null,
    val showTransactions: Boolean = false,
    val showPagingLoading: Boolean = false,
    val showPagingError: Boolean = false,
    val pagingErrorMessage: String? = null,
    val showEmptyTransactionsFromStatsFilter: Boolean = false,
    val showErrorTransactionsFromStatsFilter: Boolean = false,
    val showInsights: Boolean = false,
    val showInsightsToggleItem: Boolean = true,
    val isMultiSelectMode: Boolean = false,
    val showTransactionsFooterSection: Boolean = false,
    val showViewOlderTransactionsMessage: Boolean = false,
    val advanceSearchDateRange: Int = 8,
    val isAccountSearch: Boolean = false,
    val searchOnInsightsClickSpinner: Boolean = false,
    val searchFullScreenTransactionError: Boolean = false,
    val transactionModelList: ImmutableList<TransactionModel> = ImmutableList(listOf<TransactionModel>())
) {
    /** The full-screen error names how many transactions were selected when there is a count. */
    fun getShowTransactionCount(): Boolean = (loadingTransactionsMessageId ?: 0) > 0
}
