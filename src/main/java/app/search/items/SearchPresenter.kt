/*
 * Defines the presenter callbacks that a TransactionView-based search screen forwards to its
 * logic. They cover search text, focus, submit and clear; paging with load more, retry and footer
 * retry; item clicks and long clicks; selection with select-all and toggling; and category, filter
 * and span choices. They also cover attachment taps, page changes and back presses.
 * Implementations supply all the behaviour.
 */
package app.search.items

import android.view.View
import app.transactions.TransactionView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.stats.model.Node
import com.valrevan.service.api.stats.model.Span

abstract class SearchPresenter : Presenter<TransactionView>() {

    abstract fun onClearSearch()

    abstract fun onRetry()

    abstract fun onLoadMore()

    abstract fun onSearchFocused()

    abstract fun onAttachmentClicked(attachmentId: String,
        attachmentName: String,
        accountId: String,
        img: View)

    abstract fun onCategorySelected(
        category: String
    )

    abstract fun onItemClicked(
        v: View,
        item: BaseItem<*, *>,
        position: Int
    )

    abstract fun onSearchTextChanged(text: String)

    abstract fun onItemLongClicked(
        v: View,
        searchItem: BaseItem<*, *>,
        position: Int
    )

    abstract fun onSelectAllClicked()

    abstract fun onFooterRetry()

    abstract fun onSpanSelected(
        node: Node,
        span: Span
    )

    abstract fun onBackPressed()

    abstract fun onFilterClicked()

    /**
     * The submitted search text is nullable, so implementations must handle a null value.
     */
    abstract fun onSearchSubmitted(
        search: String?
    )

    abstract fun onSelectAllToggled(
        select: Boolean
    )

    abstract fun onTransactionsSelected(
        transactionIds: List<String>
    )

    abstract fun onPageChanged(
        currentPage: Int
    )
}
