package accounts.summary

import app.telrario.view.SummaryView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.accounts.model.Account

abstract class AccountSummaryPresenter : Presenter<SummaryView>() {
    /**
     * Update a account when a changes occurs
     *
     * @param account account that has been updated
     */
    abstract fun updateAccount(account: Account)

    /**
     * Implementations match the title against each account's effective name, and the default one
     * throws when nothing matches.
     */
    abstract fun selectAccount(title: String)
    abstract fun showEmptyState()
}
