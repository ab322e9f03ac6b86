/*
 * View contract a presenter uses to show a list of payee items with its loading, error, empty and
 * no-result states, change rows by position, and open a payee's details.
 */
package app.creditcard.repayment2

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.payment.model.Payee
import payment.flow.PaymentNavigator

interface PayeeListView: MvpView, PaymentNavigator {
    fun showPayeeItems(payeeItems: List<BaseItem<*,*>>)
    fun scrollToItem(position: Int)
    fun showPayeeDetails(payee: Payee)
    fun onPayeeTypeSelected(payeeType: String)
    fun showError(errorMessage: String)
    fun clearSearch()
    fun hideLoading()
    fun showEmptyState()
    fun removeItem(position: Int)
    fun showNoResults()
}
