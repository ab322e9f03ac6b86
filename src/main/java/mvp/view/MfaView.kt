/*
 * Declares the MFA screen contract. The presenter gets the entered code and request results
 * through observeMfaCode and observeMfaRequest, shows phone details and a picker of SelectItem
 * entries, and starts a challenge with showMfaChallenge. Progress, messages and recover-error
 * dialogs are shown through the same view.
 */
package mvp.view

import Gu.a_2
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import fu.o_2
import iu.c_2

interface MfaView : MvpView, RecoverErrorView {

    fun showErrorMessage(message: String)

    fun showCountryPhoneExtension(countryPhoneExtension: CountryPhoneExtension)

    fun observeMfaCode(): o_2<String>

    fun selectItem(position: Int)

    fun observeMfaRequest(): o_2<MfaRequestResult>

    /**
     * mac is nullable, so a challenge can be shown without one.
     */
    fun showMfaChallenge(activityId: String, mfaAction: String, mac: String?)

    fun clearFields()

    fun showPicker(titleRes: Int, map: List<SelectItem>)

    fun showPhoneNumber(phoneNumber: String)

    fun showProgressDialog(message: String?, vararg disposable: c_2)

    fun hideProgressDialog()

    fun showNetworkError()

    fun showMessage(message: String)
}
