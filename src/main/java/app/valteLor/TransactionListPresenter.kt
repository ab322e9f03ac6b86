/*
 * Abstract presenter bound to TransactionListView; subclasses supply both display paths.
 */
package app.valteLor

import app.transaction.details.TransactionListView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.transaction.model.Transaction
import java.util.ArrayList

abstract class TransactionListPresenter : Presenter<TransactionListView>() {
    /**
     * Takes java.util.ArrayList, not Kotlin List, so callers must pass that concrete type.
     */
    abstract fun showTransactions(it: ArrayList<Transaction>)

    abstract fun showResult(
            resultWithTransactionsAndAccounts: ValteLorResult,
            environmentName: String,
            showMerchantLogo: Boolean
    )
}
