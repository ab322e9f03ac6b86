/*
 * Declares what a phone number screen must offer: number, country code and number type display
 * with an error form for the type, option pickers, hint, title, loading, content and empty states,
 * a progress dialog, MFA launch and scrolling. Unlike the other views here it does not extend
 * ItemListDiffer.UpdateCallback.
 */
package app.account.views

import android.app.Activity
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.user.model.CountryPhoneExtension

interface PhoneNumberView : MvpView {
    fun getPhoneNumberStream(): fu.o_2<String>
    fun showLoading()
    fun getMfaResult(): Gu.a_2<MfaRequestResult>
    fun scrollToPosition(position: Int)
    fun showHint(hint: String)
    fun showNumberType(numberType: String)
    fun showNumberTypeError(numberType: String)
    fun showTitle(title: String)
    fun showEmpty()
    /**
     * The parameter named map is a List of SelectItem, not a Map.
     */
    fun showOptions(titleRes: Int, map: List<SelectItem>)
    fun startMfa(activityId: String, mfaAction: String)
    fun showProgressDialog(message: String?, vararg disposable: iu.c_2)
    fun getActivity(): Activity
    fun hideProgressDialog()
    fun showSnackBarMessage(errorMessage: String)
    fun showContent()
    fun showCountryCode(countryPhoneExtension: CountryPhoneExtension)
    fun showPhoneNumber(phoneNumber: String)
    fun showError2(message: String)
}
