/*
 * Abstract presenter for a PayeeSelectionView that requires subclasses to load payees, show
 * add-payee, and handle onEftSelected.
 */
package app.payment.presenter

import app.creditcard.repayment2.PayeeSelectionView
import au.com.valrevan.mvp.Presenter

abstract class BasePayeePresenter : Presenter<PayeeSelectionView>() {
    abstract fun loadPayees()
    abstract fun showAddPayee()
    abstract fun onEftSelected(eft: String)
}
