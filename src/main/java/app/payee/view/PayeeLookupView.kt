/*
 * MVP view contract for bank-account payee screens. It covers BSB and account number entry with
 * their errors, account-name lookup alerts, the EFT reference and the save and edit results. Text
 * inputs are a_2<String> properties, so an implementer must provide them as vals, not getter
 * methods. Several alert methods give their nullable LookupAlertType arguments defaults, so
 * callers can pass only the visibility flag.
 */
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

    fun setLookupVisibility(isVisible: Boolean, isAccountClosureFlow: Boolean)

    // PAYEE ADD & EDIT
    fun setLookupAlertVisibility(isVisible: Boolean, lookupAlertType: LookupAlertType? = null, isAccountClosureFlow: Boolean = false)

    fun setPayeeName(payeeName: String)

    /**
     * matchedName and lookupAlertType both default to null, so setPayeeLookupAlertView(false)
     * needs no other arguments.
     */
    fun setPayeeLookupAlertView(isVisible: Boolean, matchedName: String? = null, lookupAlertType: LookupAlertType? = null)

    fun onCachePayeeLookupResponse(lookupAlertType: LookupAlertType? = null)

    fun showLookupAlert(lookupAlertType: LookupAlertType?)

    fun hideLookupAlert()

    fun isPayeeNameValid(): Boolean

    fun isAccountNameValid(): Boolean

    fun showPayeeDetails(payee: Payee, eft: String)

    fun prepopulateEftPayee(payeeToEdit: Payee, eft: String)

    val payeeNameInput: a_2<String>

    val accountName: a_2<String>

    fun showAccountNameError(errorMessage: String)

    val payIdInput: a_2<String>

    // BSB
    fun setBsbText(bsb: String)

    fun isBsbValid(): Boolean

    fun setBsbCode(bsbCode: String)

    val bsb: a_2<String>

    /**
     * Sets the BSB field's maximum input length.
     */
    fun setBsbMaxLength(bsbLength: Int)

    fun showBsbDetails(bsb: Bsb)

    fun hasValidAccountNumber(): Boolean

    fun showBsbError(errorMessage: String)

    fun clearBsbError()

    fun showBsbKeyboard()

    // ACCOUNT NUMBER
    fun setAccountNumber(accountNumber: String)

    /**
     * The reference (EFT) field, which the presenters pass on as the payee's eft.
     */
    val eftInput: a_2<String>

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

    // Members that the payee presenters (app.payee2) call and PayeeDetailsFragment implements
    fun populateEditPayee(payeeToEdit: Payee, eft: String?)

    fun setPayeeLookupAlert(show: Boolean, payeeName: String?, alertType: LookupAlertType?)

    /**
     * eft may be null, as in populateEditPayee.
     */
    fun showEftDetails(payee: Payee, eft: String?)

    fun showAccountNameField()

    fun hasBsbFieldError(): Boolean

    fun setBsbErrorState()

    fun hasNicknameError(): Boolean

    fun clearValidationError()

    fun clearEftError()

    fun hideLoadingIndicator()

    fun showLookupLoading()

    fun showLookupError(errorMessage: String)

    fun setAlertMessage(resId: Int)
}
