/*
 * Turns pages of transactions into list items and keeps the paging state that the concrete loaders
 * share. Subclasses request a page, push updated OffsetPagination into paginationSubject, merge
 * the page into the stored transactions with mergeTransactions, and render the result with
 * buildItems. buildItems calls their createItem for each row and appends one trailing status item.
 * reset clears the items, the stored transactions and the pagination so the next load starts
 * afresh.
 */
package transaction.loader

import rx.valueNotNull
import app.resources5.ResourceIds
import app.transaction3.TransactionRepositoryImpl
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.repository.transaction.model.TransactionList
import au.com.valrevan.transaction.view.item.FooterErrorItem
import au.com.valrevan.transaction.view.item.FooterLoadingItem
import au.com.valrevan.transaction.view.item.NoMoreDataItem
import au.com.valrevan.ui.Accounts.model.transaction.EmptyTransactionsItem
import au.com.valrevan.ui.Accounts.model.transaction.TransactionErrorItem
import com.valrevan.service.api.transaction.model.OffsetPagination
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

abstract class AbstractTransactionLoader(
    private val transactionModel: TransactionRepositoryImpl
) : TransactionLoader {
    companion object

    /**
     * Starts with a default OffsetPagination, so valueNotNull() has a value before the first page
     * arrives.
     */
    protected val paginationSubject: BehaviorSubject<OffsetPagination> =
        BehaviorSubject.createDefault(OffsetPagination())
    protected val items = ArrayList<BaseItem<*, *>>()
    /**
     * Holds the transactions gathered across pages; only mergeTransactions and reset replace it.
     */
    protected var transactions = TransactionList()
        private set
    private var subscription: Disposable? = null

    override fun buildErrorItems(error: String) =
        buildItems(
            transactions, error, hasMoreContent = paginationSubject.valueNotNull().hasMore(),
            transactionModel = transactionModel
        )

    override fun setCashMode(isCash: Boolean) {
        /* no-op for non-switching loaders */
    }

    override fun hasMore(): Boolean =
        paginationSubject.valueNotNull().hasMore()

    /**
     * Counts as loading while a stored subscription exists and is not disposed; it is null until
     * setSubscription is first called.
     */
    override fun isLoading() = subscription != null && !subscription!!.isDisposed

    override fun setSubscription(subscription: Disposable) {
        this.subscription = subscription
    }

    protected fun mergeTransactions(
        oldTransactions: TransactionList,
        newTransactions: TransactionList
    ): TransactionList {
        // Old entries come first, so an id present in both lists keeps its earlier copy; e.g. old
        // [a, b] and new [b, c] give [a, b, c].
        val iterable = oldTransactions.transactionList + newTransactions.transactionList
        val ids = HashSet<String>()
        val result = ArrayList<Transaction>()

        for (item in iterable) {
            if (ids.add(item.id)) {
                result.add(item)
            }
        }
        // Stores the merged list as well as returning it, so the next page merges against
        // everything loaded so far.
        transactions = TransactionList(transactionList = result)
        return transactions
    }

    protected fun buildItems(
        transactionList: TransactionList,
        errorMessage: String? = null,
        hasMoreContent: Boolean = false,
        transactionModel: TransactionRepositoryImpl
    ): ArrayList<BaseItem<*, *>> {
        val list = ArrayList<BaseItem<*, *>>()
        for (item in transactionList.transactionList) {
            list.add(createItem(item, transactionModel))
        }
        // A non-blank error adds a full error item when there are no rows and a footer error
        // otherwise, and a blank error adds nothing. With no error, more content adds a loading
        // footer, rows without more content add a no-more item, and no rows add the empty-state
        // item. E.g. three rows, no error and hasMoreContent true give four items.
        if (errorMessage != null) {
            if (!errorMessage.isBlank()) {
                if (list.isEmpty()) {
                    list.add(TransactionErrorItem(errorMessage, ResourceIds.ic_error))
                } else {
                    list.add(FooterErrorItem(errorMessage))
                }
            }
        } else {
            if (hasMoreContent) {
                list.add(FooterLoadingItem("Loading more transactions..."))
            } else {
                if (!hasMoreContent && list.isNotEmpty()) {
                    list.add(NoMoreDataItem("No more transactions"))
                } else {
                    if (list.isEmpty()) {
                        list.add(
                            EmptyTransactionsItem(
                                ResourceIds.ic_empty_list,
                                ResourceIds.emptyCustomStateTransactionMessage,
                                -1
                            )
                        )
                    }
                }
            }
        }
        return list
    }

    override fun reset() {
        items.clear()
        transactions = transactions.copy(transactionList = emptyList())
        // Pushing a fresh default pagination also sets hasMore back to the default's value.
        paginationSubject.onNext(OffsetPagination())
    }

    abstract fun createItem(
        transaction: Transaction,
        transactionModel: TransactionRepositoryImpl
    ): BaseItem<*, *>
}
