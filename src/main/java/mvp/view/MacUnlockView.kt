/*
 * Declares the mac unlock screen contract. The presenter queries input state through isMacValid,
 * isPasswordValid, isPasswordEmpty, isPasswordVisible, canUnlockMac and getPassword, then drives
 * progress, success, error, help and navigation screens. Preset mac and password values can be
 * pushed in, and password entry is reported back through onPasswordCleared and onPasswordEntered.
 */
package mvp.view

import android.content.Intent
import au.com.valrevan.mvp.MvpView

interface MacUnlockView : MvpView {
    fun showMacSuccess()

    fun showMacError(message: String)

    fun setPasswordVisible(isVisible: Boolean)

    fun isPasswordValid(): Boolean

    fun setProgressVisible(show: Boolean)

    fun isMacValid(): Boolean

    fun isPasswordEmpty(): Boolean

    fun getPassword(): String

    fun clearPassword()

    fun showForgotPassword()

    fun showTerms()

    fun showNextStep()

    fun showLoader()

    fun canUnlockMac(): Boolean

    fun showSetupComplete()

    fun showMacList()

    fun navigateToHome()

    fun showRetry()

    fun hideSoftKeyboard()

    fun showSettings()

    fun showSnackbar(message: String)

    fun showDisclaimer()

    fun startIntent(intent: Intent)

    fun setTitleText(titleId: Int)

    fun showMacHelp()

    fun setPresetPassword(presetPassword: String)

    fun setPresetMac(presetMac: String)

    /**
     * mac is nullable, so the unlock flag can be set even when no mac is known.
     */
    fun setMacUnlockState(canUnlockMac: Boolean, mac: String?)

    fun onPasswordCleared()

    fun onPasswordEntered()

    fun finishFlow()

    fun showUnlockSuccess()

    /** Shown when in-app card payment is available on the device. */
    fun setupPayment()

    fun isPasswordVisible(): Boolean
}
