package app.payee.view

import Gu.a_2
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.payee.model.Bsb
import au.com.valrevan.repository.payee.model.LookupAlertType
import au.com.valrevan.repository.payment.model.Payee

interface PayeeLookupView : MvpView, PayeeBaseView {
    fun showLoadingIndicator()

    fun clearForm()

    fun finishScreen()

    fun hideKeyboard()

    fun setSaveEnabled(enable: Boolean)

    fun setProgressVisibility(show: Boolean)

    /**
     * The account closure flag travels with each visibility change instead of being set once.
     */
    fun setLookupVisibility(isVisible: Boolean, isAccountClosureFlow: Boolean)

    // PAYEE ADD & EDIT
    fun setLookupAlertVisibility(isVisible: Boolean, lookupAlertType: LookupAlertType, isAccountClosureFlow: Boolean)

    fun setPayeeName(payeeName: String)

    /**
     * matchedName and lookupAlertType default to null, so a caller hiding the alert can pass only
     * the flag.
     */
    fun setPayeeLookupAlertView(isVisible: Boolean, matchedName: String? = null, lookupAlertType: LookupAlertType? = null)

    /**
     * The alert type defaults to null, so implementations must cope with no type.
     */
    fun onCachePayeeLookupResponse(lookupAlertType: LookupAlertType? = null)

    fun showLookupAlert()

    fun hideLookupAlert()

    fun isPayeeNameValid(): Boolean

    fun isAccountNameValid(): Boolean

    /**
     * This and prepopulateEftPayee both take the eft string alongside the payee.
     */
    fun showPayeeDetails(payee: Payee, eft: String)

    fun prepopulateEftPayee(payeeToEdit: Payee, eft: String)

    fun getPayeeNameInput(): a_2<String>

    fun getAccountName(): a_2<String>

    fun showAccountNameError(errorMessage: String)

    fun getPayIdInput(): a_2<String>

    // BSB
    fun setBsbText(bsb: String)

    fun isBsbValid(): Boolean

    fun setBsbCode(bsbCode: String)

    fun getBsb(): a_2<String>

    /**
     * The caller supplies the Bsb length limit, as with the biller code length in the edit view.
     */
    fun setBsbMaxLength(bsbLength: Int)

    fun showBsbDetails(bsb: Bsb)

    fun hasValidAccountNumber(): Boolean

    fun showBsbError(errorMessage: String)

    fun clearBsbError()

    fun showBsbKeyboard()

    // ACCOUNT NUMBER
    fun setAccountNumber(accountNumber: String)

    fun getAccountNumber(): a_2<String>

    fun isAccountNumberValid(): Boolean

    fun showAccountNumberKeyboard()

    fun showAccountNumberError(errorMessage: String)

    fun setAccountNameHint(resId: Int)

    // RESPONSE
    fun showValidationError()

    fun showSuccessMessage()

    fun showDisclaimer(disclaimer: String)

    fun showSaveScreen()

    fun showEditScreen()

    fun navigateBack()

    fun showConfirmation()
}
