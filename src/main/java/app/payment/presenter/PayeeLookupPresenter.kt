/*
 * Abstract presenter for a PayeeEditorView listing payees: it handles paging, refresh, adding,
 * opening and editing payees with an optional PaymentNavigator.SharedElement, and lookup alerts.
 */
package app.payment.presenter

import app.payment.inject.PayeeEditorView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.payee.model.LookupAlertType
import au.com.valrevan.repository.payment.model.Payee
import payment.flow.PaymentNavigator

abstract class PayeeLookupPresenter : Presenter<PayeeEditorView>() {
  abstract fun getLookupAlertType(): LookupAlertType?
  abstract fun editPayee(
    payee: Payee,
    sharedElement: PaymentNavigator.SharedElement?,
    isfromSwipeToEdit: Boolean
  )
  /**
   * Callers may omit the shared element; it defaults to null.
   */
  abstract fun onLoadNextPage(sharedElement: PaymentNavigator.SharedElement? = null)
  abstract fun onAddPayeeClicked()
  abstract fun onPayeeClicked(sharedElement: PaymentNavigator.SharedElement?)
  abstract fun onRefresh()
  abstract fun onSwipeToEdit(sharedElement: PaymentNavigator.SharedElement?)
  abstract fun openPayee(sharedElement: PaymentNavigator.SharedElement?, analyticsProduct: String?)
  abstract fun showAlert(lookupAlertType: LookupAlertType?, name: String?)
}
