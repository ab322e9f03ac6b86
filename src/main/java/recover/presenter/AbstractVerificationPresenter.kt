/*
 * Declares the submit and resend callbacks an SmsCodeView presenter must implement.
 */
package recover.presenter

import au.com.valrevan.mvp.Presenter
import mvp.view.SmsCodeView

abstract class AbstractVerificationPresenter: Presenter<SmsCodeView>() {
    abstract fun onSubmitClicked()

    abstract fun onResendClicked()
}
