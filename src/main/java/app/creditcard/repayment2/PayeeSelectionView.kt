/*
 * Declares view callbacks for picking a payee: loading, empty and saved states, payee or EFT
 * display, save success, pending-change check, plus payment navigation.
 */
package app.creditcard.repayment2

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.payment.model.Payee
import payment.flow.PaymentNavigator

interface PayeeSelectionView : MvpView, PaymentNavigator {
    fun showLoading()
    fun showEmptyState()
    fun showSavedState()
    fun showPayee(payee: Payee)
    fun showEft(eft: String)
    fun onSaveSuccess()
    fun hasPendingChanges(): Boolean
}
