/*
 * Builds the quick-pay presenter for the account given at construction, creating a new
 * DefaultQuickPayPresenter on each call.
 */
package app.payment3

import au.com.valrevan.repository.accounts.model.Account
import quickpay.presenter.DefaultQuickPayPresenter
import quickpay.presenter.QuickPayPresenter

class AccountPaymentFactory(private val mAccount: Account) {

    fun createPaymentSource(): QuickPayPresenter = DefaultQuickPayPresenter(mAccount)
}
