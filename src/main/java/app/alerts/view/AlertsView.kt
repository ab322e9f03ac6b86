/*
 * Contract an alerts screen fulfils for its presenter: progress and error display, opening
 * products and accounts, refreshing, clearing and dismissing alerts, a maximum count, and a query
 * for pending alerts.
 */
package app.alerts.view

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account

interface AlertsView : MvpView {
    val subtitle: String?

    fun showError(error: String)
    fun showErrorCode(error: Int)
    fun showProgressDialog()
    fun hideProgressDialog()
    fun openProduct(productName: String)
    fun openAccountDetails(account: Account)
    fun refreshAlerts()
    fun dismissAll()
    fun hasPendingAlerts(): Boolean

    fun showNotifications()
    fun showAccountMenu(account: Account)
    fun clearAlerts()
    fun setMaxCount(max: Int)
    fun showEmptyState()
    fun showRetryPrompt()
}
