/*
 * Declares callbacks for an account search screen: loading, empty and no-result states, clearing
 * search, listing results with the chosen from and to accounts, errors, title, unread chat counts,
 * and access to an AccountSelectionMode; PaymentNavigator supplies navigation.
 */
package app.creditcard.repayment2

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account
import payment.flow.PaymentNavigator

interface SearchAccountsView : MvpView, PaymentNavigator {

    fun showLoading()

    fun hideLoading()

    fun showEmptyResults()

    fun clearSearch()

    fun showAccountList()

    fun getSearchPresenter(): AccountSelectionMode

    fun showErrorMessage(error: String)

    fun updateUnreadCount(counts: Int, qUnreadMiawConversationId: String)

    fun setTitle(title: String)

    fun onSearchCleared()

    fun showPaymentDetails()

    fun showNoResults()

    fun showSearchResults(
        searchText: String,
        accounts: List<Account>,
        selectedFromAccount: Account?,
        selectedToAccount: Account?
    )
}
