package app.ntb.presenter

import au.com.valrevan.banking.ntb.view.activity.OtpView
import au.com.valrevan.mvp.Presenter

/**
 * Contract for the mobile SMS verification step, bound to an OtpView; each user
 * action maps to one method.
 */
abstract class MobileVerificationPresenter : Presenter<OtpView>() {
    abstract fun submitSmsCode(smsCode: String)
    abstract fun resendCode()
    abstract fun onStart()
    abstract fun onCancel()
    abstract fun verifyMobileCode(mobileNumber: String, code: String)
    abstract fun sendVerificationCode(mobileNumber: String)
    abstract fun onBackPressed()
}
