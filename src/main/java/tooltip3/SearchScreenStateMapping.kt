/*
 * Converts the business search's screen state into the search screen's state field by field,
 * adding a filter count and turning each transaction into a row. The count adds one per filter
 * group that is set: amountFrom 10 and amountTo 50 with dateFrom set, and no categories, tags or
 * types, gives 2. A row's subtitle joins the status, a non-empty category and the comma-joined
 * tags with " · ", so "Pending", "" and ["Rent", "Office"] give "Pending · Rent, Office", and it
 * becomes null when all are absent. The footer yields a pagination error only when it has a second
 * text.
 */
package tooltip3

import accounts.ui.MboTransactionItemData
import app.search.ui.DorveNorScreenState
import app.search.ui.SearchScreenState
import search.filters.ui.SearchFilterValues
import transaction.TransactionDetail
import transaction.TransactionListItem

/**
 * The business search's page ([DorveNorScreenState]) in the form the search screen draws: its rows
 * as result list items (a row's attachments as its details, keyed by attachment id), its footer
 * with a retry action as the pagination error, and [filters] counted for the filter badge.
 */
fun DorveNorScreenState.toSearchScreenState(filters: SearchFilterValues): SearchScreenState =
    SearchScreenState(
        title = title,
        keyword = searchKeyword,
        activeFilterCount = listOf(
            filters.amountFrom != null || filters.amountTo != null,
            filters.dateFrom != null || filters.dateTo != null,
            filters.selectedCategories.isNotEmpty(),
            filters.selectedTags.isNotEmpty(),
            filters.selectedTypes.isNotEmpty(),
        ).count { it },
        isFilterApplied = areFiltersApplied,
        keywordSuggestions = searchbarPlaceholders,
        searchRequestId = requestId,
        isNewSearch = isForceRefresh,
        isLoading = isLoading,
        paginationError = footerState?.takeIf { it.secondText != null }?.text,
        transactions = transactionItemDataList.map { it.toSearchListItem() },
        pageState = when (val page = pageState) {
            // The when is an expression with no else branch, so a new page type on the business
            // side must be mapped here before this compiles. Loading becomes the first-load state,
            // while isLoading is copied separately.
            DorveNorScreenState.SearchContentState.Loading -> SearchScreenState.SearchContentState.InitialLoading
            // Idle carries no data and becomes Results, which draws the transactions list mapped
            // above.
            DorveNorScreenState.SearchContentState.Idle -> SearchScreenState.SearchContentState.Results
            is DorveNorScreenState.SearchContentState.EmptyKeyword ->
                SearchScreenState.SearchContentState.EmptyKeyword(page.suggestions.map { it.toScreenSuggestion() })
            is DorveNorScreenState.SearchContentState.InitialLoadingError ->
                SearchScreenState.SearchContentState.InitialLoadingError(page.title, page.description)
            is DorveNorScreenState.SearchContentState.LoadingError ->
                SearchScreenState.SearchContentState.UnknownError(page.title, page.description, page.showRetryCta)
            is DorveNorScreenState.SearchContentState.NoTransactions ->
                SearchScreenState.SearchContentState.NoTransactions(
                    page.title, page.description, page.suggestions.map { it.toScreenSuggestion() }
                )
        },
    )

/**
 * Suggestions keep their keyword and filter unchanged; the EmptyKeyword and NoTransactions pages
 * both map theirs through here.
 */
private fun DorveNorScreenState.SearchSuggestion.toScreenSuggestion() =
    SearchScreenState.SearchSuggestion(keyword, filter)

/** A row: the description and amount, with the status, category and tags under them. */
private fun MboTransactionItemData.toSearchListItem() = TransactionListItem(
    index = transactionIndex,
    id = transactionId,
    description = description,
    amount = amount,
    subtitle = listOfNotNull(
        status,
        category.takeIf { it.isNotEmpty() },
        tags?.joinToString(", ")?.takeIf { it.isNotEmpty() },
    ).joinToString(" · ").takeIf { it.isNotEmpty() },
    headerTitle = transactionDate,
    headerSubtitle = transactionTimeSince,
    useIndexAsKey = isDuplicatedId,
    details = attachments.map { TransactionDetail(transactionId, it.attachmentName, it.attachmentId) },
)
