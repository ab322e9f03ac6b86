/*
 * Contract for an account picker screen: it shows accounts and snackbar errors, and takes a choice
 * by account id with a cashback flag, by position or by index.
 */
package app.marketplace.view

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account

interface AccountSelectionView: MvpView {

    fun onAccountChosen(accountId: String, cashbackAccount: Boolean)
    fun onPositionSelected(selectedIndex: Int)
    fun onAccountIndexChosen(selectedAccountIndex: Int)
    fun showAccounts(accountList: List<Account>)
    fun showSnackBarMessage(errorMessage: String)

}
