/*
 * View contract for a card error flow: retry, success, offline, dismissed and error-dialog states.
 */
package app.mvp.view

import au.com.valrevan.mvp.MvpView

interface CardErrorView : MvpView {
    fun showCardNumber(cardNumber: String)
    fun showRetry()
    fun showSuccess()
    fun showOffline()
    fun hideError()
    fun showDismissed()
    fun showErrorDialog(title: String, errorDescId: String, customerSupportNumber: String)
}
