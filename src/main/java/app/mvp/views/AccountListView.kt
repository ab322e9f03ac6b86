/*
 * Declares the account list screen that a presenter drives: progress, empty and message states,
 * showing accounts, refreshing content and supplying the diff update callback.
 */
package app.mvp.views

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account
import app.diff.ItemListDiffer

interface AccountListView : MvpView {
    fun showEmptyState()
    fun showProgress()
    fun showEmptyMessage()
    fun hideProgress()
    fun showAccounts(accountList: MutableList<Account>)
    fun showMessage(message: String)
    fun refreshContent()
    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>
}
