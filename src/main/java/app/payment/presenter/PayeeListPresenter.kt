/*
 * Sets the contract for a presenter behind the payee selector view. Besides payee actions such as
 * select, delete, edit, favourite and add, it answers the view's questions about the tab count,
 * the selected tab index and payment type labels. It also receives refresh, retry, search open,
 * close and text events, plus page and tab changes given as positions.
 */
package app.payment.presenter

import app.creditcard.repayment2.PayeeSelectorView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.payment.model.Payable
import au.com.valrevan.repository.payment.model.Payee

abstract class PayeeListPresenter : Presenter<PayeeSelectorView>() {
    abstract fun onRefresh()
    abstract fun getSelectedTab(): Int
    abstract fun getPaymentTypeLabel(paymentType: String): String
    abstract fun getTabCount(): Int
    abstract fun onAddPayeeClicked()
    abstract fun onSearchOpened()
    abstract fun onCloseSearch()
    abstract fun onRetryClicked()
    abstract fun onPayeeSelected(payee: Payee)
    abstract fun onPayeeDeleted(payee: Payee)
    abstract fun onPayeeEdited(payee: Payee)
    abstract fun onNewPayee()
    abstract fun onClickPayee(payee: Payable, payeeTag: String? = null)
    abstract fun onPayeeFavourite(payee: Payee)
    abstract fun onSearchTextChanged(searchText: String)
    abstract fun onPageSelected(position: Int)
    abstract fun onTabSelected(selectedTabPosition: Int)
}
