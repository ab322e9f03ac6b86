/*
 * Declares the contract for a presenter driving SmootherAccountView: choosing an account,
 * confirming the choice and handling back navigation.
 */
package app.accountdetails2

import app.offers.ui.SmootherAccountView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.accounts.model.Account

abstract class AccountOffersPresenter : Presenter<SmootherAccountView>() {
    abstract fun selectAccount(account: Account)
    abstract fun onAccountConfirmed()
    abstract fun onBackPressed()
}
