/*
 * Abstract presenter for a PaymentAlertsView covering payee saving with an optional EFT, payee
 * lookup, refresh, submit, and labels for payment types.
 */
package app.payment.presenter

import app.creditcard.repayment2.PaymentAlertsView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.payment.model.Payee

abstract class PayeeEditorBasePresenter : Presenter<PaymentAlertsView>() {
  abstract fun getPaymentTypeLabel(paymentType: String?): String?
  abstract fun refresh()
  abstract fun onSubmitClicked()
  abstract fun savePayee(payee: Payee, eft: String?)
  abstract fun lookupPayee(payee: Payee)
}
