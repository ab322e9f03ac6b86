/*
 * Declares the email entry screen: the presenter reads the address with getEmailAddress and writes
 * it with setEmail, and it reports progress, messages and errors; recover-error dialogs come from
 * RecoverErrorView.
 */
package mvp.view

import au.com.valrevan.mvp.MvpView
import iu.c_2

interface EmailEntryView : MvpView, RecoverErrorView {
    fun showEmailError(email: String)

    fun hideProgressDialog()

    fun showProgressDialog(message: String?, vararg disposable: c_2)

    fun showMessage(message: String)

    fun showError(message: String)

    fun showNetworkError()

    fun showContent()

    fun selectEmailProvider(position: Int)

    fun setEmail(email: String)

    fun getEmailAddress(): String
}
