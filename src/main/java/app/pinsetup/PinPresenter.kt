/*
 * Declares the pin-entry presenter contract for a LogoutView: the entry, submit, clear,
 * forgot-pin, back, retry and login-hint callbacks that subclasses must implement.
 */
package app.pinsetup

import au.com.valrevan.mvp.Presenter
import app.view2.LogoutView

abstract class PinPresenter: Presenter<LogoutView>() {

    abstract fun onPinEntered(pin: String)
    abstract fun onPinSubmitted()
    abstract fun onForgotPin()
    abstract fun onPinCleared()
    abstract fun showLoginHint(showLoginHint: Boolean?)
    abstract fun onBackPressed()
    abstract fun onRetry()
}
