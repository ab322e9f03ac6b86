/*
 * Contract that CrnInputFragment implements, so a presenter can read crnStream and set the CRN
 * text, focus, payee and error state.
 */
package app.creditcard.repayment2

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.payment.model.Payee
import payment.flow.PaymentNavigator

interface CrnInputView: MvpView, PaymentNavigator {
    val crnStream: Gu.a_2<String>
    fun focusCrnInput()
    fun setCrn(crn: String)
    fun clearError()
    fun showPayee(payee: Payee)
    fun isErrorVisible(): Boolean
}
