/*
 * Describes an SMS code view that reads, clears and submits the code, offers resend, and shows
 * errors and loading.
 */
package mfa.view

import au.com.valrevan.mvp.MvpView

interface SmsCodeView2 : MvpView {
    fun clearSmsCode()
    fun submitSmsCode(smsCode: String)
    fun showResendSms()
    fun hideSmsLoading()
    fun showSmsError(error: String)
    fun getSmsCode(): String
}
