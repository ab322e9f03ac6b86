/*
 * Account details screen that builds its own per-account component, hosts a portfolio fragment,
 * and turns presenter callbacks into navigation to transactions, statements, corporate actions,
 * detail editing and chat. onCreate injects dependencies before super.onCreate and before reading
 * the feature flag that shows or hides the chat button. The presenter is attached in onResume and
 * detached in onPause, and showUnreadMessages stores the conversation id that a later chat tap
 * passes on.
 */
package au.com.valrevan.banking.wealth.view.activity

import results.registerActivityResult
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.util3.getAppComponent
import au.com.valrevan.banking.wealth.view.fragment.BaseWealthFragment
import au.com.valrevan.banking.wealth.view.fragment.PortfolioFragment
import au.com.valrevan.banking.wealth.view.item.sheet.model.MoreWealthOption
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.styleToolbar
import app.resources5.ViewIds
import app.dashboard.feature.FeatureFlag
import javax.inject.Inject
import app.intents2.IntentNavigator
import app.core.FeatureFlags
import repository.setUnreadCount
import app.analytics4.ScreenName
import app.compat.isAtLeastAndroid13
import wealthinject.AccountsWrapper
import app.wealth.inject.WealthComponent
import app.wealth.inject.WealthComponent2
import app.wealth.presenter.WealthMoreOptionsPresenter
import app.codes.Id
import app.codes.Layout2
import app.wealth.view.WealthAccountView

class WealthAccountDetailsActivity : BaseActivity(), WealthAccountView, BaseWealthFragment.BaseAccountListener {

    @Inject
    lateinit var mWealthAccountDetailsPresenter: WealthMoreOptionsPresenter

    @Inject
    lateinit var featureFlagManager: FeatureFlags
    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator
    /**
     * Null until showUnreadMessages supplies an id; launchChatEntry passes whatever value is held
     * at tap time.
     */
    private var unreadConversationId: String? = null

    private val chatButton by lazy { findViewById<View>(Id.chat_button) }
    private val unreadCountView by lazy { findViewById<TextView>(ViewIds.unread_count) }
    private lateinit var mWealthAccountDetailsUsecaseComponent: WealthComponent2

    /**
     * Toolbar navigation taps also route here, so the activity launcher finishes this activity
     * after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        activityLauncher.finishActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede super.onCreate and the feature flag read below, since featureFlagManager
        // and the other lateinit fields are only set by this injection; reading them earlier
        // throws.
        initDependencies()
        super.onCreate(savedInstanceState)
        setContentView(Layout2.activity_wealth_account_details)
        getToolbar()?.apply {
            styleToolbar()
            val chatEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)
            chatButton.visibility = if(chatEnabled) View.VISIBLE else View.GONE
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        chatButton.setOnClickListener {
            launchChatEntry()
        }
    }

    /**
     * Initialised when the activity object is constructed, before onCreate runs, and handed to
     * every chat launch.
     */
    private val resultLauncher = registerActivityResult(this)

    private fun launchChatEntry(){
        // The entry point string combines a fixed prefix with the account details screen label,
        // and the conversation id may be null if no unread messages have been reported yet.
        activityLauncher.launch(this,
                        mBankingAppNavigator.openChat("Q_ENTRY_POINT_${ScreenName.ACCOUNT_DETAILS.label}",
                            unreadConversationId),
                resultLauncher)
    }
    private fun initDependencies() {
        requireNotNull(intent.extras) { "extras can not be null" }.run {
            val account = extractAccount(this)
            requireNotNull(account) { "Account can not be null" }.apply {
                // Inside apply, this is the Account, so the component is scoped to the account
                // taken from the intent.
                mWealthAccountDetailsUsecaseComponent = WealthComponent.builder()
                    .appComponent(getAppComponent())
                    .wealthModule(AccountsWrapper(this))
                    .build()
            }
            mWealthAccountDetailsUsecaseComponent.injectAccountDetails(this@WealthAccountDetailsActivity)
        }
    }

    /**
     * Throws if the "account" key is absent; returns null for a value of another type, which
     * initDependencies then rejects.
     */
    private fun extractAccount(extras: Bundle): Account? {
        require(extras.containsKey("account"))
        {
            "You must use newInstanceTo() to create this fragment"
        }

        return if (isAtLeastAndroid13)
            extras.getSerializable(
                "account",
                Account::class.java
            )
        else
            extras.getSerializable("account") as? Account
    }

    override val context: Context
        get() = this

    override fun getInjectionComponent(): WealthComponent2 = mWealthAccountDetailsUsecaseComponent

    override fun getToolbarId(): Int = Id.toolbar

    /**
     * Each call swaps a new PortfolioFragment into the fragment container, replacing whatever it
     * held.
     */
    override fun setStatementsVisible(canShowStatements: Boolean) {
        supportFragmentManager.beginTransaction()
            .replace(Id.fragment_container, PortfolioFragment.newInstance()).commit()
    }

    override fun showAccountOverview(account: Account) {
        val intent = CorporateActionsActivity.newIntent(this, account)
        activityLauncher.startActivity(this, intent)
    }
    override fun showAccountSummary(account: Account?) {
        // A null account ends here without opening any screen.
        account ?: return
        // 11102: cash transactions
        activityLauncher.startActivity(this, WealthTransactionsActivity.newIntent(this, account, 11102))
    }
    override fun showAccountRemoved(account: Account) {
        // Opens the statements screen for the given account.
        activityLauncher.startActivity(this, WealthStatementsActivity.newIntent(this, account))
    }

    override fun refreshAccount(account: Account) {
        // 11101: investment transactions
        activityLauncher.startActivity(this, WealthTransactionsActivity.newIntent(this, account, 11101))
    }

    override fun showMoreOptions(moreWealthOption: MoreWealthOption) {
        // The chosen option goes to the presenter; this activity performs no navigation itself
        // here.
        mWealthAccountDetailsPresenter.onOptionSelected(moreWealthOption)
    }

    override fun showSnackBarMessage(message: String) {
        showSnackBar(message)
    }

    override fun showUnreadMessages(count: Int, conversationId: String?) {
        // badge count is capped at 99
        unreadCountView.setUnreadCount(count, 99)
        // Kept for the next chat launch.
        unreadConversationId = conversationId
    }

    override fun onOkClicked() {
        mWealthAccountDetailsPresenter.onDismiss()
    }

    override fun launchIntent(intent: Intent) {
        activityLauncher.startActivity(this, intent)
    }
    override fun openWealthAccountDetails(account: Account, forEditNickName: Boolean, forAdvisorDetails: Boolean) {
        val intent = mBankingAppNavigator.openWealthDetails(account, forEditNickName, forAdvisorDetails)
        activityLauncher.startActivity(this, intent)
    }
    override fun onPause() {
        super.onPause()
        mWealthAccountDetailsPresenter.onDetach()
    }

    /**
     * Attach and detach are paired with resume and pause, so the view is reattached each time the
     * screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        mWealthAccountDetailsPresenter.onAttach(this)
    }
    override fun setAccountName(accountName: String) {
        title = accountName
    }

    companion object {

    }
}
