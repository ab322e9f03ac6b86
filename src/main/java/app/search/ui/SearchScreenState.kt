package app.search.ui

import java.io.Serializable
import transaction.TransactionListItem

/**
 * What the transaction search screen shows: the search bar's keyword, filters and keyword
 * suggestions, the result rows found so far ([transactions], paged), and which page of content
 * stands under the bar ([pageState]). [searchRequestId] changes with each new search so the list
 * goes back to its top; [isNewSearch] with [isLoading] is a new search running (the full-screen
 * loader), [isLoading] alone a further page. [paginationError] is the message of a failed page
 * load, shown as the list's footer.
 */
data class SearchScreenState(
    val title: String,
    val keyword: String = "",
    val activeFilterCount: Int = 0,
    val isFilterApplied: Boolean = false,
    val keywordSuggestions: List<String> = emptyList(),
    val searchRequestId: Long = 0,
    val isNewSearch: Boolean = false,
    val isLoading: Boolean = false,
    val paginationError: String? = null,
    val transactions: List<TransactionListItem> = emptyList(),
    val pageState: SearchContentState = SearchContentState.InitialLoading,
) {

    /** The page under the search bar. */
    sealed class SearchContentState : Serializable {
        /** The first load is running; the search bar stays hidden. */
        object InitialLoading : SearchContentState()

        /** The first load failed; the search bar stays hidden. */
        data class InitialLoadingError(val title: String, val description: String) : SearchContentState()

        /** No keyword yet: suggested searches. */
        data class EmptyKeyword(val suggestions: List<SearchSuggestion>) : SearchContentState()

        /** The search found nothing: a message and suggested searches. */
        data class NoTransactions(
            val title: String,
            val description: String,
            val suggestions: List<SearchSuggestion>,
        ) : SearchContentState()

        /** A search failed; [showRetry] offers to run it again. */
        data class UnknownError(
            val title: String,
            val description: String,
            val showRetry: Boolean,
        ) : SearchContentState()

        /** The result list ([SearchScreenState.transactions]). */
        object Results : SearchContentState()
    }

    /** A suggested search: its keyword and the filter it applies. */
    data class SearchSuggestion(val keyword: String, val filterName: String) : Serializable
}
