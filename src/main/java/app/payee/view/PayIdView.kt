/*
 * MVP view contract for the PayID payee screens. It covers adding, editing, searching, nickname
 * entry and saving, and inherits refreshPayees from PayeeBaseView. Typed inputs such as the PayID,
 * payee name and nickname come back as a_2<String> rather than plain strings. Validity and
 * visibility checks return a Boolean at once.
 */
package app.payee.view

import Gu.a_2
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.payeev2.view.item.SelectPayIdItem
import au.com.valrevan.repository.payment.model.Payee

interface PayIdView : MvpView, PayeeBaseView {
    fun finishScreen()

    fun hideProgress()

    fun showLoadingIndicator()

    // PAY ID ADD & EDIT
    fun showFormattedPayId(formattedPayId: String)

    fun getPayId(): a_2<String>

    fun getPayeeName(): a_2<String>

    /**
     * Synchronous check, unlike getPayId, which returns an a_2.
     */
    fun isPayIdValid(): Boolean

    fun clearPayIdInput()

    fun clearBottomSheet()

    fun enableContinue()

    fun showValidationError()

    fun showNoPayIdError()

    fun showPayIdKeyboard()

    fun showPayeeDetails(payee: Payee)

    fun showPayIdSearch()

    fun showPayIdErrorMessage(errorMessage: String)

    /**
     * Takes a mutable ArrayList of generic BaseItem rows, while showPayeeList takes
     * SelectPayIdItem rows.
     */
    fun showBottomSheet(sheetModelList: ArrayList<BaseItem<*, *>>)

    fun showPayIdPayee(payIdPayee: Payee)

    fun setTitle(title: String)

    // EDIT
    fun populatePayId(payIdPayee: Payee, edit: Boolean)

    fun showEmptyState()

    // MISC
    fun setPayeeName(payeeName: String)

    fun hasPayIdText(): Boolean

    fun showSuccessMessage()

    fun hideBottomSheet()

    fun showDisclaimer(disclaimer: String)

    fun showEditScreen()

    fun showConfirmation()

    fun navigateBack()

    fun showRemoveConfirmation()

    // PAY ID SEARCH (what PayIdPresenter drives)
    fun showLoading()

    fun hideLoading()

    fun showPayIdError(message: String)

    fun clearPayIdError()

    fun showGenericError()

    /**
     * Lets the presenter read back whether the payee list is showing before it calls showPayeeList
     * or hidePayeeList.
     */
    fun isPayeeListShown(): Boolean

    fun showPayeeList(items: List<SelectPayIdItem>)

    fun hidePayeeList()

    fun promptPayeeSelection()

    fun showSelectedPayee(payee: Payee)

    fun clearSelectedPayee()

    /**
     * Writes a value into the PayID field; getPayId is the way to read it back.
     */
    fun setPayId(payId: String)

    fun hideKeyboard()

    fun setDisclaimer(disclaimer: String)

    // NICKNAME
    fun nicknameText(): a_2<String>

    fun setNickname(nickname: String)

    fun isNicknameErrorShown(): Boolean

    fun clearNicknameError()

    fun showInvalidNicknameError()

    fun showNicknameHint()

    fun scrollToNickname()

    // SAVE
    fun confirmSave()

    fun onPayeeSaved(payee: Payee)
}
