/*
 * Lets a transaction list receive an empty-state request and TransactionListSettings to apply.
 */
package accountdetails

import au.com.valrevan.repository.accounts.model.TransactionListSettings

interface TransactionListView {

    fun showEmptyState()

    fun applySettings(settings: TransactionListSettings)
}
