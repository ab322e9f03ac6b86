/*
 * Screen contract for a wealth account. It shows the summary, overview, removal and unread
 * messages, toggles statements, offers more options, launches intents and opens account details.
 */
package app.wealth.view

import android.content.Context
import android.content.Intent
import au.com.valrevan.banking.wealth.view.item.sheet.model.MoreWealthOption
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account

interface WealthAccountView : MvpView {
    val context: Context
    fun showAccountSummary(account: Account?)
    fun setStatementsVisible(canShowStatements: Boolean)
    fun showMoreOptions(option: MoreWealthOption)
    fun onOkClicked()
    fun setAccountName(accountName: String)
    fun refreshAccount(account: Account)
    fun launchIntent(intent: Intent)
    fun showUnreadMessages(counts: Int, qUnreadMiawConversationId: String?)
    fun showAccountOverview(account: Account)
    fun showAccountRemoved(account: Account)
    /**
     * Both flags default to false, so callers set only the one they need.
     */
    fun openWealthAccountDetails(
        account: Account,
        forEditNickName: Boolean = false,
        forAdvisorDetails: Boolean = false,
    )
}
