/*
 * Declares the SMS code screen. The presenter reads the code through observeSmsCode or smsCode and
 * can fill it with setSmsCode. It runs a resend countdown in seconds with setResendCountdown and
 * setResendEnabled, and calls navigateNext with a mac.
 */
package mvp.view

import au.com.valrevan.mvp.MvpView
import fu.o_2
import iu.c_2

interface SmsCodeView : MvpView, RecoverErrorView {

    fun observeSmsCode(): o_2<String>

    val smsCode: String

    fun showErrorMessage(message: String)

    fun showProgressDialog(message: String?, vararg disposable: c_2)

    fun hideProgressDialog()

    fun showNetworkError()

    fun showMessage(message: String)

    fun setResendCountdown(show: Boolean, timeSecondsLeft: Int)

    fun setResendEnabled(enabled: Boolean)

    fun showResendError(message: String)

    fun showContent()

    fun setInputVisible(show: Boolean)

    fun setSmsCode(smsCode: String)

    fun navigateNext(mac: String)
}
