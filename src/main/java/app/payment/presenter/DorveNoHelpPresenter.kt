/*
 * Declares what a presenter behind the payment receipt view must supply for the help flow: chat
 * start, end and opening, loading, choosing an account or a BSB, selecting help, and the title and
 * a nullable help option.
 */
package app.payment.presenter

import android.content.Context
import app.creditcard.repayment2.PaymentReceiptView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption

abstract class DorveNoHelpPresenter : Presenter<PaymentReceiptView>() {
    abstract fun getHelpTitle(): String
    abstract fun onChatStart()
    abstract fun onChatEnd()
    abstract fun onDorveNoLoad()
    abstract fun openChat(context: Context)
    abstract fun onAccountChosen(account: Account)
    abstract fun onBsbEntered(bsbAccount: String)
    abstract fun onHelpSelected()
    abstract fun getHelpOption(): DorveNoHelpOption?
}
