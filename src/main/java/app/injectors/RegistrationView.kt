/*
 * Lists what a registration screen must offer its presenter. It covers each onboarding step from
 * welcome through identity, verification, security, PIN and terms to finish. It also answers
 * checks on registration, PIN validity, biometrics and permissions, and accepts the final call
 * that completes registration.
 */
package app.injectors

import app.di.AppComponent
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.support.model.UserBusinessChannel

interface RegistrationView : MvpView {
    val navigator: AppComponent

    fun showWelcome()

    fun showIdentity()

    fun showVerify()

    fun showSecurity()

    fun isRegistered(): Boolean

    fun showSummary()

    fun showRegistrationError(error: String)

    fun showUpgrade()

    /**
     * Shows a channel together with a MAC id; either the id or the channel may be null.
     */
    fun showChannelForMac(
        macId: String?,
        userBusinessChannel: UserBusinessChannel?,
        shouldShowBiometricLogin: Boolean
    )

    fun showDeviceList()

    fun showFinish()

    fun showAccountList()

    fun showTerms()

    fun showOnboarding()

    fun showTitle()

    fun setBiometricLoginVisible(shouldShowBiometricLogin: Boolean)

    fun showDone()

    fun showEmpty()

    fun showCancel()

    fun showBack()

    fun showNext()

    fun showCreatePin()

    fun isPinValid(): Boolean

    fun isBiometricAvailable(): Boolean

    fun hasPermissions(permissions: Array<String>): Boolean

    fun showKeypad()

    fun clearPin()

    fun showPinEntry()

    fun showProgress()

    fun showConfirm()

    fun goNext()

    fun showTouchId()

    /**
     * Receives the chosen biometrics setting and the setup PIN, which may be null.
     */
    fun completeRegistration(enableBiometrics: Boolean, registrationSetupPin: String?)
}
