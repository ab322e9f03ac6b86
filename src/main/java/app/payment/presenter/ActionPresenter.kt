/*
 * Abstract presenter for a CrnInputView that reacts to confirm and cancel actions.
 */
package app.payment.presenter

import app.creditcard.repayment2.CrnInputView
import au.com.valrevan.mvp.Presenter

abstract class ActionPresenter : Presenter<CrnInputView>() {
  abstract fun onCancel()
  abstract fun onConfirm()
}
