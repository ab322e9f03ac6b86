/*
 * Abstract presenter contract for an account search screen: it drives a SearchAccountsView through
 * search text changes, clearing, and account selection by id.
 */
package app.payment.presenter

import android.view.View
import app.creditcard.repayment2.SearchAccountsView
import au.com.valrevan.mvp.Presenter

abstract class AccountSearchPresenter : Presenter<SearchAccountsView>() {
  abstract fun clearSearch()
  abstract fun getSelectedAccountId(): String?
  abstract fun onAccountSelected(accountId: String, view: View)
  abstract fun onSearchChanged(searchText: String)
}
