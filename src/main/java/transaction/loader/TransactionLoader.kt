/*
 * Contract for paged transaction sources that emit ready-to-show list items; callers hand the load
 * subscription back through setSubscription so isLoading can report progress.
 */
package transaction.loader

import au.com.valrevan.telrario.item.BaseItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

interface TransactionLoader {
    fun buildErrorItems(error: String): ArrayList<BaseItem<*, *>>
    fun setCashMode(isCash: Boolean)
    fun hasMore(): Boolean
    fun loadTransactions(): Observable<ArrayList<BaseItem<*, *>>>
    fun loadTransactionsPage(
        isNewLoad: Boolean,
        forceRefresh: Boolean
    ): Observable<ArrayList<BaseItem<*, *>>>

    fun isLoading(): Boolean
    fun setSubscription(disposable: Disposable)
    fun reset()
}
