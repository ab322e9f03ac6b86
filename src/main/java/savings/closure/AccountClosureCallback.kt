/*
 * Declares the abstract callback for account closure screens: a dashboard click listener that also
 * receives a chosen account or direct-debit account, either of which may be null.
 */
package savings.closure

import app.accountclosure.DirectDebitDisplayAccount
import au.com.valrevan.repository.accounts.model.Account
import dashboard.listener.NoOpDashboardItemClickListener

abstract class AccountClosureCallback : NoOpDashboardItemClickListener() {
    abstract fun handleAccount(account: Account?)
    abstract fun handleDirectDebitAccount(directDebitDisplayAccount: DirectDebitDisplayAccount?)
}
