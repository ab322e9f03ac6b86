/*
 * Forwards every TransactionLoader call to either the cash or the investment loader, picked by a
 * mode flag that starts as cash; reset goes to both loaders.
 */
package transaction.loader

import au.com.valrevan.telrario.item.BaseItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class SwitchingTransactionLoader(
    private val cashLoader: CashTransactionLoader,
    private val investmentLoader: InvestmentTransactionLoader
) : TransactionLoader {

    /**
     * Only setCashMode changes it, and switching resets neither loader.
     */
    private var useCash = true

    private val activeLoader: TransactionLoader
        get() = if (useCash) cashLoader else investmentLoader

    override fun buildErrorItems(error: String) = activeLoader.buildErrorItems(error)

    override fun setCashMode(isCash: Boolean) {
        useCash = isCash
    }

    override fun hasMore(): Boolean = activeLoader.hasMore()

    override fun loadTransactions(): Observable<ArrayList<BaseItem<*, *>>> =
        activeLoader.loadTransactions()

    override fun loadTransactionsPage(
        isNewLoad: Boolean,
        forceRefresh: Boolean
    ): Observable<ArrayList<BaseItem<*, *>>> =
        activeLoader.loadTransactionsPage(isNewLoad, forceRefresh)

    override fun isLoading(): Boolean = activeLoader.isLoading()

    /**
     * The subscription is stored on the loader that is active now, so after a mode switch
     * isLoading asks the other loader.
     */
    override fun setSubscription(disposable: Disposable) {
        activeLoader.setSubscription(disposable)
    }

    override fun reset() {
        cashLoader.reset()
        investmentLoader.reset()
    }
}
