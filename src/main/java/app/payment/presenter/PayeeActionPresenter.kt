/*
 * Lists the callbacks a presenter for the payee list view must handle: confirm, cancel and
 * dismiss, reload, adding, editing, removing or inspecting a payee, taps on a payable with an
 * optional tag, and search text changes.
 */
package app.payment.presenter

import android.view.View
import app.creditcard.repayment2.PayeeListView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.payment.model.Payable
import au.com.valrevan.repository.payment.model.Payee

abstract class PayeeActionPresenter : Presenter<PayeeListView>() {
    abstract fun onCancel()
    abstract fun onConfirm()
    abstract fun onDismiss()
    abstract fun onReload()
    abstract fun onPayeeEdit(payee: Payee)
    abstract fun onPayeeRemove(payee: Payee)
    abstract fun onAddNew()
    abstract fun onClickPayee(payee: Payable, view: View, payeeTag: String? = null)
    abstract fun onPayeeDetails(payee: Payee)
    abstract fun onQueryChanged(searchText: String)
}
