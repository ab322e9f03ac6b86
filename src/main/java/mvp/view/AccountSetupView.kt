/*
 * Declares the account setup screen as its presenter sees it. The presenter reads input state
 * through isMacValid, isPasswordValid and isFormValid, and through observePassword and
 * observeMfaRequest. It pushes back progress, dialogs, navigation and visible or enabled flags for
 * each control. The error recovery dialogs come from RecoverErrorView.
 */
package mvp.view

import Gu.a_2
import android.app.Activity
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import fu.o_2
import iu.c_2

interface AccountSetupView : MvpView, RecoverErrorView {
    fun getHostActivity(): Activity

    /**
     * message may be null, and any number of c_2 values, including none, may be passed with it.
     */
    fun showProgressDialog(message: String?, vararg disposable: c_2)

    fun observePassword(): o_2<String>

    /**
     * The return type is nullable, unlike observeMfaRequest on MfaView, so a caller must handle a
     * view that returns nothing here.
     */
    fun observeMfaRequest(): a_2<MfaRequestResult>?

    fun hideProgressDialog()

    fun showNetworkError()

    fun showTerms()

    fun showCountryList()

    fun showHelp()

    fun showDisclaimer(disclaimer: String)

    fun showErrorMessage(message: String)

    fun showPasswordDialog()

    fun showNextStep()

    fun showRetry()

    fun showMacList()

    fun selectCountry(position: Int)

    fun showPasswordHint()

    fun setPassword(password: String)

    fun showPasswordError()

    fun clearErrors()

    fun showContent()

    fun onSubmitClicked()

    fun startMfaActivity(activityId: String, action: String)

    fun submitCredentials(mac: String, password: String)

    fun showAlert(title: String, message: String)

    fun navigateHome()

    fun setProgressVisible(visible: Boolean)

    fun setLoadingVisible(visible: Boolean)

    fun setNextVisible(visible: Boolean)

    fun setDisclaimerVisible(visible: Boolean)

    fun setSubmitVisible(visible: Boolean)

    /**
     * setSubmitEnabled, setConfirmEnabled and setSecondaryEnabled each take a validity flag, so
     * enabling a control follows validation rather than visibility.
     */
    fun setSubmitEnabled(isValid: Boolean)

    fun setPasswordValid(isValid: Boolean)

    fun setConfirmEnabled(isValid: Boolean)

    fun setSecondaryEnabled(isValid: Boolean)

    fun setInfoVisible(visible: Boolean)

    fun setSecondaryVisible(visible: Boolean)

    fun isMacValid(): Boolean
    fun isPasswordValid(): Boolean

    /**
     * Whether the whole form checks out, so that a password change may also turn biometric login
     * off; a view without that check reports false.
     */
    fun isFormValid(): Boolean = false
}
