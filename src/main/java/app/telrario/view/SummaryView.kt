/*
 * Display contract for a summary screen: progress and empty states, the full item list or items
 * shown at a given position, a snackbar error message, and an account.
 */
package app.telrario.view

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account

interface SummaryView : MvpView {

    fun showProgressBar()
    fun hideProgressBar()

    fun showEmptyState()

    fun showSummaryItems(summaryItems: ArrayList<BaseItem<*, *>>)

    fun showItemsAt(
        items: ArrayList<BaseItem<*, *>>,
        positionInList: Int
    )

    fun showSnackBarMessage(errorMessage: String)

    fun showAccount(account: Account)
}
