/*
 * Abstract presenter for MacLoginView declaring credential setters, a remember-me toggle and
 * navigation callbacks; implementations supply all behaviour.
 */
package app.ntb.presenter

import app.ntb.view2.MacLoginView
import au.com.valrevan.mvp.Presenter

abstract class SignInPresenter : Presenter<MacLoginView>() {
    /**
     * ERROR_LOAD_PAGE_FAILED is the only constant besides the default.
     */
    enum class ErrorState {
        ERROR_STATE_NONE, ERROR_LOAD_PAGE_FAILED
    }

    abstract fun onForgotPasswordClicked()

    abstract fun setRememberMe(checked: Boolean)

    abstract fun setEmail(email: String)

    abstract fun onSupportClicked()

    abstract fun onRegisterClicked()

    abstract fun setPassword(password: String)

    abstract fun onBackClicked()

    abstract fun onLoginClicked()

    abstract fun onHelpClicked()

    abstract fun onCloseClicked()

    abstract fun setMacId(macId: String)
}
