/*
 * Declares the abstract callback for screens that only handle a direct-debit account, which here
 * must be non-null.
 */
package savings.closure

import app.accountclosure.DirectDebitDisplayAccount
import dashboard.listener.NoOpDashboardItemClickListener

abstract class DirectDebitClosureCallback : NoOpDashboardItemClickListener() {
    abstract fun handleDirectDebitAccount(directDebitDisplayAccount: DirectDebitDisplayAccount)
}
