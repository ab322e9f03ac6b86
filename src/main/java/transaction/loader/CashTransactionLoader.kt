/*
 * Loads cash transactions for the account held in accountProvider in 180-day date windows and
 * renders them through the base class. loadTransactions walks backwards in time from lastLoadDate.
 * Each emitted page moves lastLoadDate to one day before the window's start, and hasMore stays
 * true only while windows keep returning rows. loadTransactionsPage always requests the 180 days
 * up to today from the time provider and afterwards leaves lastLoadDate just before that window.
 * Both paths sort each page newest first and merge it into the stored transactions before building
 * items.
 */
package transaction.loader

import app.clock.TimeProvider
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import rx.valueNotNull
import app.transaction3.TransactionRepositoryImpl
import app.util3.DateTimeUtils
import app.util3.parseCalendar
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.repository.transaction.model.TransactionList
import au.com.valrevan.transaction.view.item.TransactionBaseItem
import com.valrevan.service.api.transaction.model.OffsetPagination
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import java.util.Calendar

class CashTransactionLoader(
    private val transactionModel: TransactionRepositoryImpl,
    private val kronosRepository: TimeProvider,
    private val accountProvider: BehaviorSubject<Account>,
    private val featureFlagManager: FeatureFlags
) : AbstractTransactionLoader(transactionModel),
    TransactionLoader {
    companion object {
    }

    /**
     * Upper end of the next window for loadTransactions; it starts at the current time and moves
     * back after each page.
     */
    private var lastLoadDate = currentCalendar()

    override fun loadTransactions(): Observable<ArrayList<BaseItem<*, *>>> {
        val tempAccount = accountProvider.valueNotNull()
        // A separate Calendar takes lastLoadDate's time, so the value handed to addDays is not the
        // field's own instance.
        val currentDate = Calendar.getInstance()
        currentDate.time = lastLoadDate.time
        // The window is [D - 180 days, D], where D is lastLoadDate; once the page arrives
        // lastLoadDate becomes D - 181 days, so the next call fetches the adjacent earlier window.
        val fromDate = DateTimeUtils.addDays(
            currentDate,
            -180
        )
        return transactionModel
            .getCashTransactions(
                false,
                tempAccount.id,
                fromDate.time,
                lastLoadDate.time
            ).toObservable()
            .doOnNext(updatePaginationListener(fromDate))
            .map { sortDescendingByDate(it) } // sort by effective date, newest first
            .map { mergeNewPage(it) } // merge new page with previous
            .map { toItemsPage(it) }
    }

    override fun loadTransactionsPage(
        isNewLoad: Boolean,
        forceRefresh: Boolean
    ): Observable<ArrayList<BaseItem<*, *>>> {
        val currentAccount = accountProvider.valueNotNull()
        // Both ends come from the time provider's date formatted as yyyy-MM-dd, so the window is
        // whole days ending today rather than continuing from lastLoadDate.
        val fromDate = DateTimeUtils.addDaysFromString(
            kronosRepository.getDateFormatted("yyyy-MM-dd"),
            -180
        )
        val toDate = kronosRepository.getDateFormatted("yyyy-MM-dd")
            .parseCalendar("yyyy-MM-dd")
        // The new-load reset runs before the pagination update, so on a new load lastLoadDate is
        // first set to now and then to one day before this window's start; items are built from
        // the page merged into the stored transactions.
        return transactionModel
            .getCashTransactions(
                forceRefresh,
                currentAccount.id,
                fromDate.time,
                toDate!!.time
            ).toObservable()
            .doOnNext(onNewLoadListener(isNewLoad))
            .doOnNext(updatePaginationListener(fromDate))
            .map { sortDescendingByDateAlt(it) }
            .map { toItemsAfterMerge(it) }
    }

    override fun createItem(
        transaction: Transaction,
        transactionModel: TransactionRepositoryImpl
    ): BaseItem<*, *> {
        // Both feature flags are read each time an item is created, so a flag change shows on
        // items built afterwards.
        return TransactionBaseItem(
            TransactionBaseItem.ItemData(
                transaction, true, null,
                null, false, featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName),
                featureFlagManager.isFeatureEnabled(FeatureFlag.TRANSACTION_FOREIGN_CURRENCY.flagName),
                ""
            ), transactionModel
        )
    }

    private fun currentCalendar(): Calendar = Calendar.getInstance()

    /**
     * hasMore becomes true only when the page just received is non-empty; the other pagination
     * fields are kept.
     */
    private fun updatePagination(transactions: TransactionList) {
        val pagination: OffsetPagination = paginationSubject.valueNotNull()
            .run {
                copy(hasMore = transactions.transactionList.isNotEmpty())
            }
        paginationSubject.onNext(pagination)
    }

    private fun updatePaginationAndDate(fromDate: Calendar, transactions: TransactionList) {
        updatePagination(transactions)
        lastLoadDate = DateTimeUtils.addDays(fromDate, -1)
    }

    /**
     * Acts only on a new load: it clears the shown items and restarts lastLoadDate from now.
     */
    private fun resetOnNewLoad(isNewLoad: Boolean, transactions: TransactionList) {
        if (isNewLoad) {
            this.items.clear()
            lastLoadDate = currentCalendar()
        }
    }

    private fun mergeNewPage(newTransactionList: TransactionList): TransactionList {
        return mergeTransactions(transactions, newTransactionList)
    }

    private fun toItemsAfterMerge(newTransactionList: TransactionList): ArrayList<BaseItem<*, *>> {
        return buildItems(
            mergeTransactions(
                transactions,
                newTransactionList
            ), hasMoreContent = paginationSubject.valueNotNull().hasMore(),
            transactionModel = transactionModel
        )
    }

    private fun toItemsPage(newTransactionList: TransactionList): ArrayList<BaseItem<*, *>> {
        return buildItems(
            newTransactionList, hasMoreContent = paginationSubject.valueNotNull().hasMore,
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

    private fun updatePaginationListener(fromDate: Calendar) = Consumer<TransactionList> {
        updatePaginationAndDate(fromDate, it)
    }

    class DescendingDateComparator : Comparator<Transaction> {
        override fun compare(lhs: Transaction, rhs: Transaction): Int {
            // The arguments are swapped so later dates sort first; compareValues treats null as
            // smaller, so transactions whose date does not parse end up last.
            return compareValues(
                rhs.effectiveDateForTransaction.parseCalendar("yyyy-MM-dd"),
                lhs.effectiveDateForTransaction.parseCalendar("yyyy-MM-dd")
            )
        }
    }

    /**
     * Gives the same ordering as DescendingDateComparator; the page-loading path uses it.
     */
    class AltDescendingDateComparator : Comparator<Transaction> {
        override fun compare(lhs: Transaction, rhs: Transaction): Int {
            return compareValues(
                rhs.effectiveDateForTransaction.parseCalendar("yyyy-MM-dd"),
                lhs.effectiveDateForTransaction.parseCalendar("yyyy-MM-dd")
            )
        }
    }
}
