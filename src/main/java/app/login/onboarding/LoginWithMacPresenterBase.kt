/*
 * Declares the actions a DeviceSetupView login presenter must provide: field submission, paste
 * handling, login and forgot-details clicks, MAC visibility, and a stored-account check.
 */
package app.login.onboarding

import au.com.valrevan.mvp.Presenter
import app.injectors.DeviceSetupView

abstract class LoginWithMacPresenterBase : Presenter<DeviceSetupView>() {

    abstract fun hasNoStoredAccounts(): Boolean

    abstract fun onForgotLoginDetailsClicked()

    abstract fun onLoginClicked()

    abstract fun onToggleMacVisibility()

    abstract fun submitMac(mac: String)

    abstract fun submitPassword(password: String)

    abstract fun onMacPasted(pastedMac: String)
}
