/*
 * Declares the abstract login actions that a presenter bound to a LogoutView must handle, from PIN
 * entry to reacting to a submit status.
 */
package app.ntb.presenter

import au.com.valrevan.banking.ntb.view.activity.LogoutView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.ntb.model.SubmitStatus

abstract class LoginPresenter : Presenter<LogoutView>() {
    abstract fun submitPin(pin: String)
    abstract fun resetPin()
    abstract fun onLoginHintChanged(showLoginHint: Boolean?)
    abstract fun onSubmitStatus(isTsa: Boolean, status: SubmitStatus)

    abstract fun showLoginScreen()

}
