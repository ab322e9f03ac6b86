/*
 * MVP view contract for adding and editing a biller payee. It covers biller code and CRN entry
 * with their errors, the save button state, the saved and error results, and members for editing a
 * saved biller. Typed fields come back as a_2<String>, while the validity, edit-mode and
 * unsaved-changes checks return a Boolean at once.
 */
package app.payee.view

import Gu.a_2
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.payee.model.Biller
import au.com.valrevan.repository.payment.model.Payee

interface PayeeEditView : MvpView, PayeeBaseView {
    fun finishScreen()

    fun showEditScreen()

    fun showLoadingIndicator()

    fun hideKeyboard()

    // BILLER ADD SHOW/HIDE LOGIC
    fun showBillerError(errorMessage: String)

    fun showBillerSelected(biller: Biller)

    fun getBillerCode(): a_2<String>

    fun setBillerCode(billerCode: String)

    fun selectBiller(billerCode: String)

    fun showCrnInput()

    fun getCrn(): a_2<String>

    fun setCrn(crn: String)

    fun showCrnError(errorMessage: String)

    /**
     * Sets how many characters the biller code field accepts.
     */
    fun setBillerCodeMaxLength(maxLength: Int)

    fun resetBillerCode()

    // RESPONSE
    fun showValidationError()

    fun showSuccessMessage()

    // EDIT BILLER
    fun populatePayee(payeeToEdit: Payee)

    fun showPayeeDetails(payee: Payee)

    // MISC
    fun getPayeeNickname(): a_2<String>

    fun setPayeeName(name: String)

    /**
     * enableSaveButton and disableSaveButton are separate calls, so the presenter owns the button
     * state and must call one of them after each change.
     */
    fun enableSaveButton()

    fun disableSaveButton()

    fun showPayeeSaved(payee: Payee)

    fun showDisclaimer(disclaimer: String)

    fun navigateBack()

    fun clearForm()

    fun isCrnValid(): Boolean

    fun isEditMode(): Boolean

    fun hasUnsavedChanges(): Boolean

    fun showConfirmation()

    // Members that BillerEditPresenter calls, for editing a saved biller
    fun lockBillerCode()

    fun showEditTitle()

    fun showSaveChangesButton()

    fun hideBillerSearch()

    fun hideLoading()

    fun showPayeeAlreadyExists(payee: Payee)

    fun showGenericError()
}
