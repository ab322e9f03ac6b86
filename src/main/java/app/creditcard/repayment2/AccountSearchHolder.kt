/*
 * Joins a no-op dashboard click listener with search listener callbacks, leaving subclasses to
 * bind an account id onto a view.
 */
package app.creditcard.repayment2

import android.view.View
import au.com.valrevan.search.view.holder.SearchViewHolder
import dashboard.listener.NoOpDashboardItemClickListener

abstract class AccountSearchHolder : NoOpDashboardItemClickListener(), SearchViewHolder.SearchListener {
    abstract fun bindAccount(accountId: String, view: View)
}
