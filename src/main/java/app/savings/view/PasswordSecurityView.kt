/*
 * Declares what a presenter uses to render password security: visibility, the current
 * PasswordState, a warning flag, help and prompt screens, logout, unlock, expiry and retry
 * outcomes, and setters for GCM registration, biometric activation and password visibility.
 */
package app.savings.view

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.user.model.PasswordState

/**
 * View interface denoting features and operations available when displaying password security details
 */
interface PasswordSecurityView : MvpView {

    fun setVisible(visible: Boolean)

    fun showPasswordState(passwordState: PasswordState)

    fun setShowWarning(show: Boolean)
    fun showPasswordRules()
    fun showSecurityHelp()
    fun showPasswordHelp()
    fun showPasswordPrompt()
    fun showLogout()
    fun showBiometricPrompt()
    fun showPasswordExpired()
    fun showUnlock()
    fun showRetryLater()
    fun setGcmRegistered(gcmRegistered: Boolean)
    fun setBiometricActivated(biometricActivated: Boolean)
    fun setPasswordVisible(show: Boolean)
    fun showSnackBarMessage(message: String)

}
