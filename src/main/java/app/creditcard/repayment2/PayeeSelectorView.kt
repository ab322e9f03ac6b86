/*
 * View contract for a payee selector. The presenter hands it payee and nominated-account item
 * lists along with its PresenterUIState, and switches it between result, empty, error and loading
 * states. It also removes or scrolls to rows by position, hides the keyboard and updates an unread
 * count.
 */
package app.creditcard.repayment2

import app.payment.presenter.PayeeSelectorPresenter
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.payment.model.Payee
import payment.flow.PaymentNavigator

interface PayeeSelectorView: MvpView, PaymentNavigator {
    /**
     * Both lists and the presenter's UI state arrive in one call, so the view always renders them
     * together.
     */
    fun showPayeesAndNominated(
        payeeItems: List<BaseItem<*,*>>,
        nominatedAccountItems: List<BaseItem<*,*>>,
        presenterUIState: PayeeSelectorPresenter.PresenterUIState
    )
    fun scrollToItem(position: Int)
    fun showSearchResults()
    fun showEmptyList()
    fun showPayeeDetails(payee: Payee)
    fun onPayeeTypeSelected(payeeType: String)
    fun showError(errorMessage: String)
    fun hideLoading()
    fun showEmptyState()
    fun removeItem(position: Int)
    fun hideKeyboard()
    fun updateUnreadCount(counts: Int, qUnreadMiawConversationId: String)
}
