/*
 * Single hook for supplying dependencies to a TransactionDetailsActivity instance.
 */
package app.transaction2

import au.com.valrevan.transaction.view.activity.TransactionDetailsActivity

/**
 * Injector for TransactionDetailsActivity class.
 */
interface TransactionDetailsInjector {
    fun injectTransactionDetails(activity: TransactionDetailsActivity)
}
