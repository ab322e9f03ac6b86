/*
 * Owner-side callbacks: click events carry the payee or the account, rememberPosition carries a
 * scroll position, and trackEvent carries a fixed event name.
 */
package app.creditcard.repayment2

import android.view.View
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.repository.payment.model.Payee

/**
 * Receives the item events of a PayeeListRecyclerView.
 */
interface PayeeActionsListener {
    fun trackEvent(eventName: String)
    fun onTryAgain()
    fun onClickPayee(payee: Payee, payeeTag: String?)
    fun onClickEditPayee(payee: Payee)
    fun onClickNominatedAccount(account: NominatedAccount, view: View)
    fun onClickDeletePayee(payee: Payee)
    fun onClickFavouritePayee(payee: Payee)
    /**
     * PayeeListRecyclerView calls this just before the payee, edit and nominated-account clicks,
     * passing the first completely visible row, which is -1 when no row is fully visible.
     */
    fun rememberPosition(position: Int)
}
