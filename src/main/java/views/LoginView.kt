/*
 * Declares what the login screen provides to the code driving it: navigation, welcome, sign-up and
 * PIN screens, PIN entry fragment set-up, progress and error display, and biometric prompts.
 */
package views

import android.content.Context

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.user.model.AuthAccessToken

interface LoginView : MvpView {

    fun getContext(): Context
    fun closeLoginScreen()
    fun openDashboard()
    fun isBiometricAvailable(): Boolean
    fun hideKeyboard()

    fun showWelcome()
    fun showSignUp()
    fun showForgotPin()
    fun showTermsDialog()
    fun showPinEntry()
    fun showDeviceMac(mac: String)

    fun clearPinField()
    /**
     * The defaults leave session resuming, biometric auth v2 and OAuth v3 off, so callers pass
     * only the subtitle unless they need one of them enabled.
     */
    fun attachEnterPinFragment(
        subtitle: String?,
        isResumingSession: Boolean = false,
        useBiometricAuthV2: Boolean = false,
        oAuthV3Enabled: Boolean = false
    )

    /**
     * The enable/disable and show/hide pairs let the login button and the progress indicator be
     * toggled independently.
     */
    fun enableLoginButton()
    fun disableLoginButton()
    fun showLoginProgress()
    fun hideLoginProgress()
    fun showCredentialsError()
    fun showLoginFailure()
    fun showErrorDialog3(errorMessage: String)
    fun showErrorMessage(errorMessage: String)
    fun showOfflineNotice()

    fun resetLoginForm()

    fun setResetDashboard(forceResetDashboard: Boolean)

    fun showPinLockout()
    fun showSessionExpired()
    /**
     * authAccessToken defaults to null, so callers that hold no token pass only the PIN; the PIN is
     * null after a biometric login.
     */
    fun setLoginSuccessFlag(pin: String?, authAccessToken: AuthAccessToken? = null)

    fun showBiometricPrompt()

    fun hideBiometricPrompt()
}
