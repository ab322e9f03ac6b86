/*
 * Holds one immutable snapshot of a search screen: the keyword and its length limit, loading,
 * refresh and selection flags, the transaction rows with an optional pagination footer, and a
 * pageState that picks the content body. Changes are made by copying the data class.
 */
package app.search.ui

import accounts.ui.MboPaginationFooterState
import accounts.ui.MboTransactionItemData
import kotlinx.collections.immutable.persistentListOf
import app.util3.ImmutableList
import java.io.Serializable

data class DorveNorScreenState(
  val title: String,
  val searchKeyword: String,
  val searchKeywordLimit: Int,
  val requestId: Long = 0,
  val searchbarPlaceholders: List<String>,
  val areFiltersApplied: Boolean = true,
  val isLoading: Boolean,
  val isForceRefresh: Boolean = false,
  val isInSelectionMode: Boolean,
  val footerState: MboPaginationFooterState? = null,
  val transactionItemDataList: ImmutableList<MboTransactionItemData> = ImmutableList(persistentListOf()),
  val pageState: SearchContentState,
) {
  /**
   * Has six cases, so an exhaustive when over this type must handle each of them. Idle and Loading
   * are single shared objects.
   */
  sealed class SearchContentState : Serializable {
    data class EmptyKeyword(val suggestions: List<SearchSuggestion>) : SearchContentState()

    object Idle : SearchContentState()

    data class LoadingError(
      val title: String,
      val description: String,
      val showRetryCta: Boolean,
    ) : SearchContentState()

    data class InitialLoadingError(
      val title: String,
      val description: String,
    ) : SearchContentState()

    data class NoTransactions(
      val title: String,
      val description: String,
      val suggestions: List<SearchSuggestion>,
    ) : SearchContentState()

    object Loading : SearchContentState()
  }

  /**
   * Pairs a keyword with a filter. Both EmptyKeyword and NoTransactions offer lists of these.
   */
  data class SearchSuggestion(val keyword: String, val filter: String) : Serializable
}
