package mvp.view

import Gu.a_2
import android.app.Activity
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import fu.o_2
import iu.c_2

/**
 * View for account setup. It covers MAC and password entry, the transaction country, and the MFA
 * and MAC unlock hand-offs.
 */
interface AccountSetupView : MvpView, RecoverErrorView {
    fun getHostActivity(): Activity

    fun showProgressDialog(message: String, vararg disposable: c_2)

    fun observePassword(): o_2<String>

    /**
     * Results of the MFA request started by startMfaActivity.
     */
    fun observeMfaRequest(): a_2<MfaRequestResult>

    fun hideProgressDialog()

    fun showNetwork()

    fun showTerms()

    fun showTransactionCountryList()

    fun showHelp()

    fun showDisclaimer(disclaimer: String)

    fun showMessage(message: String)

    fun showPasswordDialog()

    fun showNextButton()

    fun showRetry()

    fun showMacList()

    fun transactionCountrySelected(position: Int)

    fun showTransactionCountryError()

    fun setPasswordText(password: String)

    fun showPasswordError()

    fun clearErrors()

    fun showMacEntry()

    fun showMacError()

    fun startMfaActivity(activityId: String, action: String)

    /**
     * The MAC and password are handed on as they are; the view does not check them again.
     */
    fun startMacUnlock(mac: String, password: String)

    fun showAlert(title: String, message: String)

    fun navigateHome()

    fun setPasswordFieldVisible(visible: Boolean)

    fun setLoadingVisible(visible: Boolean)

    fun setNextButtonVisible(visible: Boolean)

    fun setDisclaimerVisible(visible: Boolean)

    fun setCompleteButtonVisible(visible: Boolean)

    /**
     * These setters only reflect validity. The is...Valid methods below report it back.
     */
    fun setMacValid(isValid: Boolean)

    fun setPasswordValid(isValid: Boolean)

    fun setNextButtonEnabled(isValid: Boolean)

    fun setCompleteButtonEnabled(isValid: Boolean)

    fun setInfoSectionVisible(visible: Boolean)

    fun setMacEntryVisible(visible: Boolean)

    fun isMacAddressValid(): Boolean
    fun isPasswordValid(): Boolean
}
