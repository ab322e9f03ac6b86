package app.savings.view

import app.notification.settings.UpdateMinAmountRequest
import au.com.valrevan.mvp.MvpView
import iu.Disposable

/**
 * View interface denoting features and operations available when displaying a summary of a savings entry opportunity
 */
interface SavingsSummaryView : MvpView {

    fun hideProgressDialog()

    /**
     * Takes zero or more disposables alongside the message. Unlike SavingsEntryView, it needs a
     * message.
     */
    fun showProgressDialog(message: String?, vararg disposable: Disposable)

    fun showTitle(text: String)

    fun showDescription(text: String)

    /**
     * May return null, which callers must handle before parsing an amount.
     */
    fun getAmountText(): String

    fun showAmount(amount: String)

    fun showSummary(data: UpdateMinAmountRequest)

    fun showConfirmation()

    fun showSnackBarMessage(message: String)

    fun showNextScreen()
}
