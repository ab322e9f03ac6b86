/*
 * Callback interface handed to the search view model to report a chosen transaction with an id
 * string, or a file's name and path.
 */
package app.pbsearch.di

import au.com.valrevan.repository.transaction.model.Transaction

/**
 * Listener interface for handling transaction-related events.
 */
interface TransactionListener {

    fun onTransactionSelected(
        pastTransaction: Transaction,
        resourceId: String,
    )

    fun onFileSelected(
        fileName: String,
        path: String,
    )
}
