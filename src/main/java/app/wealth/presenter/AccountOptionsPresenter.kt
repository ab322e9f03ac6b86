package app.wealth.presenter

import analytics2.Analytics
import analytics2.trackScreenClick
import app.aichat.base.UnreadCountWatcher
import app.analytics4.ScreenName
import app.rx.blockingValue
import app.wealth.view.WealthAccountView
import au.com.valrevan.banking.wealth.view.item.sheet.model.MoreWealthOption
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.miawrepository.aichat.MiawRepository
import fu.u_2
import io.reactivex.subjects.BehaviorSubject

/**
 * The wealth account screen's presenter: names the screen after the account, has its portfolio
 * shown, keeps the chat badge's unread count, and opens the screen of each more-options choice.
 */
class AccountOptionsPresenter(
    private val accountProvider: BehaviorSubject<Account>,
    uiScheduler: u_2,
    ioScheduler: u_2,
    private val analytics: Analytics,
    miawRepository: MiawRepository,
) : WealthMoreOptionsPresenter() {

    private val unreadCounts = object : UnreadCountWatcher(miawRepository, uiScheduler, ioScheduler, mCompositeDisposable) {
        override fun onUnreadCounts(count: Int, conversationId: String) {
            view?.showUnreadMessages(count, conversationId)
        }
    }

    override fun onAttach(view: WealthAccountView) {
        super.onAttach(view)
        val account = accountProvider.blockingValue()
        view.setAccountName(account.effectiveNickNameOrAccountName.orEmpty())
        // A trading account has no statements, as its more-options sheet offers none.
        view.setStatementsVisible(account.accountTypeEnum != AccountType.WEALTH_VISION_TRADING)
        unreadCounts.watchUnreadCounts()
    }

    override fun onOptionSelected(option: MoreWealthOption) {
        val view = view ?: return
        val account = accountProvider.blockingValue()
        analytics.trackScreenClick(option.analyticsEvent, ScreenName.PORTFOLIO_VALUATION.label)
        when (option) {
            MoreWealthOption.VIEW_CASH_TRANSACTIONS -> view.showAccountSummary(account)
            MoreWealthOption.VIEW_INVESTMENT_TRANSACTIONS -> view.refreshAccount(account)
            MoreWealthOption.VIEW_STATEMENTS -> view.showAccountRemoved(account)
            MoreWealthOption.VIEW_CORPORATE_ACTIONS -> view.showAccountOverview(account)
            // The account's details screen is where it is closed too.
            MoreWealthOption.VIEW_ACCOUNT_DETAILS, MoreWealthOption.CLOSE_ACCOUNT -> view.openWealthAccountDetails(account)
            MoreWealthOption.VIEW_ADVISOR_DETAILS -> view.openWealthAccountDetails(account, forAdvisorDetails = true)
        }
    }

    /** The sheet was shown and closes itself; the screen keeps no state of it. */
    override fun onDismiss() {
    }
}
