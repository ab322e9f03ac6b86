/*
 * Abstract presenter base for an SmsCodeView2 that requires submitting an SMS code.
 */
package auth.lockout

import au.com.valrevan.mvp.Presenter
import mfa.view.SmsCodeView2

abstract class SmsCodePresenterBase : Presenter<SmsCodeView2>() {

    abstract fun submitSmsCode()
}
