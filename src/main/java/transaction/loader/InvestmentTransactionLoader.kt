/*
 * Loads investment transactions for the account in accountProvider using offset pagination and
 * renders each one as an InvestmentTransactionItem. The current OffsetPagination is sent with each
 * request. When the page arrives, updatePagination advances it by the page's size, so the next
 * call asks for the following page. On a new load, loadTransactionsPage sends a cleared
 * pagination, then clears the items and pushes that cleared value before the advance is applied.
 * Pages are sorted newest first and merged into the stored transactions by id before items are
 * built.
 */
package transaction.loader

import rx.valueNotNull
import app.transaction3.TransactionRepositoryImpl
import au.com.valrevan.banking.wealth.view.item.InvestmentTransactionItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.repository.transaction.model.TransactionList
import app.util3.parseCalendar
import com.valrevan.service.api.transaction.model.OffsetPagination
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

class InvestmentTransactionLoader(
    private val transactionModel: TransactionRepositoryImpl,
    private val accountProvider: BehaviorSubject<Account>
) : AbstractTransactionLoader(transactionModel),
    TransactionLoader {
    override fun loadTransactions(): Observable<java.util.ArrayList<BaseItem<*, *>>> {
        val tempAccount = accountProvider.valueNotNull()
        // The pagination is read when this method runs, so calling it again before the previous
        // page arrives sends the same offset.
        return transactionModel
            .getInvestmentTransactions(false, tempAccount.id, paginationSubject.valueNotNull())
            .toObservable()
            .doOnNext(updatePaginationListener())
            .map { sortDescendingByDate(it) } // sort by effective date, newest first
            .map { mergeNewPage(it) } // merge new page with previous
            .map { toItemsPage(it) }
    }

    override fun loadTransactionsPage(
        isNewLoad: Boolean,
        forceRefresh: Boolean
    ): Observable<java.util.ArrayList<BaseItem<*, *>>> {
        val currentAccount = accountProvider.valueNotNull()
        // The pagination passed to the request is read now. On a new load it is cleared first,
        // matching the new-load reset below.
        return transactionModel
            .getInvestmentTransactions(
                forceRefresh,
                currentAccount.id,
                if (isNewLoad) paginationSubject.valueNotNull().clear() else paginationSubject.valueNotNull()
            )
            .toObservable()
            .doOnNext(onNewLoadListener(isNewLoad))
            .doOnNext(updatePaginationListener())
            .map { sortDescendingByDateAlt(it) } // sort by effective date, newest first
            .map { toItemsAfterMerge(it) }
    }

    override fun createItem(
        transaction: Transaction,
        transactionModel: TransactionRepositoryImpl
    ): BaseItem<*, *> {
        return InvestmentTransactionItem(transaction)
    }

    /**
     * E.g. offset 20 and count 20 with a page of 20 rows and limit 20 give offset 40, count 40 and
     * a true fourth argument; a page of 7 gives offset 27, count 27 and false. The limit is taken
     * from the page.
     */
    private fun updatePagination(transactions: TransactionList) {
        val pagination: OffsetPagination = paginationSubject.valueNotNull()
            .run {
                copy(
                    transactions.limit,
                    count + transactions.transactionList.size,
                    offset + transactions.transactionList.size,
                    transactions.transactionList.size >= transactions.limit
                )
            }

        paginationSubject.onNext(pagination)
    }

    /**
     * On a new load, pushes the cleared pagination so the following updatePagination counts from
     * it; otherwise it does nothing.
     */
    private fun resetOnNewLoad(isNewLoad: Boolean, transactions: TransactionList) = if (isNewLoad) {
        this.items.clear()
        val pagination: OffsetPagination = paginationSubject.valueNotNull().clear()
        paginationSubject.onNext(pagination)
    } else {
    }

    private fun mergeNewPage(newTransactionList: TransactionList): TransactionList {
        return mergeTransactions(transactions, newTransactionList)
    }

    /**
     * Merges the page into everything loaded so far, then picks the footer from the pagination as
     * updated for this page.
     */
    private fun toItemsAfterMerge(newTransactionList: TransactionList): java.util.ArrayList<BaseItem<*, *>> {
        return buildItems(
            mergeTransactions(
                transactions,
                newTransactionList
            ), hasMoreContent = paginationSubject.valueNotNull().hasMore(),
            transactionModel = transactionModel
        )
    }

    /**
     * The list passed in is already the merged one from mergeNewPage, so the items cover every
     * page loaded.
     */
    private fun toItemsPage(newTransactionList: TransactionList): java.util.ArrayList<BaseItem<*, *>> {
        return buildItems(
            newTransactionList,
            hasMoreContent = paginationSubject.valueNotNull().hasMore(),
            transactionModel = transactionModel
        )
    }

    private fun sortDescendingByDate(transactionList: TransactionList): TransactionList {
        val pendingTransactions =
            transactionList.transactionList.sortedWith(DescendingDateComparator())
        return transactionList.copy(transactionList = pendingTransactions)
    }

    private fun sortDescendingByDateAlt(transactionList: TransactionList): TransactionList {
        val pendingTransactions =
            transactionList.transactionList.sortedWith(AltDescendingDateComparator())
        return transactionList.copy(transactionList = pendingTransactions)
    }

    /**
     * Wrapped as Consumers for doOnNext, so they run on each emitted page before the map steps.
     */
    private fun onNewLoadListener(isNewLoad: Boolean) = Consumer<TransactionList> {
        resetOnNewLoad(isNewLoad, it)
    }

    private fun updatePaginationListener() = Consumer<TransactionList> {
        updatePagination(it)
    }

    class DescendingDateComparator : Comparator<Transaction> {
        override fun compare(lhs: Transaction, rhs: Transaction): Int {
            // The swapped arguments give newest first; dates that fail to parse compare as null
            // and sort after all others.
            return compareValues(
                rhs.effectiveDateForTransaction.parseCalendar("yyyy-MM-dd"),
                lhs.effectiveDateForTransaction.parseCalendar("yyyy-MM-dd")
            )
        }
    }

    class AltDescendingDateComparator : Comparator<Transaction> {
        /**
         * Gives the same ordering as DescendingDateComparator, with the parsed dates held in
         * locals.
         */
        override fun compare(lhs: Transaction, rhs: Transaction): Int {

            val lhsDate = lhs.effectiveDateForTransaction
            val rhsDate = rhs.effectiveDateForTransaction

            val lhsCalendar = lhsDate.parseCalendar("yyyy-MM-dd")
            val rhsCalendar = rhsDate.parseCalendar("yyyy-MM-dd")
            return compareValues(rhsCalendar, lhsCalendar)
        }
    }
}
