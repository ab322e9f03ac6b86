package mvp.view

import android.content.Intent
import au.com.valrevan.mvp.MvpView

/**
 * View for the MAC unlock flow. It switches between MAC entry, password entry and the later steps.
 */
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

    fun showStep2()

    fun showLoading()

    fun canUnlock(): Boolean

    fun showSuccess()

    fun showSetupList()

    fun navigateToHome()

    fun showError()

    fun hideKeyboard()

    fun showSettings()

    fun showMessage(message: String)

    fun showTermsScreen()

    fun launchIntent(intent: Intent)

    fun setTitle(titleId: Int)

    fun showFinalStep()

    fun setPresetPassword(presetPassword: String)

    fun setPresetMac(presetMac: String)

    /**
     * canUnlockMac and mac are passed together, so the view gets the MAC even when unlocking is
     * not possible.
     */
    fun showUnlockMac(canUnlockMac: Boolean, mac: String)

    fun showMacEntry()

    fun showPasswordEntry()
}
