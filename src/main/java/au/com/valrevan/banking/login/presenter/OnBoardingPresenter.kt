package au.com.valrevan.banking.login.presenter

import app.injectors.RegistrationView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.user.model.AuthAccessToken

/**
 * Presenter of the device set-up that follows the login with MAC and password
 * (OnBoardingActivityV2): device verification, PIN set-up, biometrics and location, or, when the
 * device already holds a profile, the login with that profile's PIN. The view reports each step's
 * outcome through these calls.
 */
abstract class OnBoardingPresenter : Presenter<RegistrationView>() {

    /** The login with an existing PIN returned with [token] (null when it carried none). */
    abstract fun onLoginSucceeded(token: AuthAccessToken?)

    /** The login with an existing PIN was left without logging in. */
    abstract fun onLoginCancelled()

    abstract fun onBackPressed()

    /** The user confirmed leaving the set-up. */
    abstract fun onResetConfirmed()

    /** The PIN screen asked to reset the app. */
    abstract fun onResetAppRequested()

    /** A PIN was entered on the PIN step (the first entry or its confirmation). */
    abstract fun onPinEntered(pin: String)

    /** The device verification's success screen was closed. */
    abstract fun onRefresh()

    /** The user chose to log in with biometrics. */
    abstract fun onUseBiometric()

    /** The user chose to set biometrics up later. */
    abstract fun onLaterClicked()

    /** The biometric prompt accepted the user. */
    abstract fun onAuthSucceeded()

    /** The biometric prompt failed or was cancelled. */
    abstract fun onAuthError()

    /** The location step ended with the permission refused. */
    abstract fun onPermissionDenied()

    /** The location step ended with the user sent to the settings prompt. */
    abstract fun onNeedRationale()

    /** The location step ended with the user sent to the app's settings. */
    abstract fun onRequestSettings()
}
