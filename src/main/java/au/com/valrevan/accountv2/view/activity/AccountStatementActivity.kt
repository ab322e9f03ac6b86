/*
 * Shows the statement list for one account, taking the Account serialized under "account" in the
 * intent extras and building a dependency component for it so the presenter, navigator and feature
 * flags are injected before the base onCreate runs. ListBaseActivity is given this screen's
 * layout, toolbar, app bar, list, refresh layout and footer through the overridden properties.
 * loadContent attaches the presenter, stopObserving detaches it, and startObserving routes adapter
 * events to it. The MessageView callbacks update the unread chat badge, place a date picker modal
 * in the footer, show toasts and open downloaded files. The chat button appears only when the chat
 * feature flag is on.
 */
package au.com.valrevan.accountv2.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.factory.AccountStatementsComponent
import app.account.factory.AccountStatementsFactory
import app.analytics4.ScreenName
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.ids.R
import app.codes2.RequestCodes
import app.datepicker.DatePickerListener
import app.datepicker.DatePickerModal
import app.dashboard.feature.FeatureFlag
import app.intents2.IntentNavigator
import app.resources5.ResourceIds
import app.resources5.ViewIds
import app.util2.isAtLeastAndroid13
import app.util3.fileProviderUri
import app.util3.getAppComponent
import accountdetails.StatementPresenter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.statement.model.Statement
import au.com.valrevan.view.ListBaseActivity
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ToastHelper
import com.google.android.material.appbar.AppBarLayout
import dashboard.results.registerActivityResult
import statements.StatementListener
import app.core.FeatureFlags
import app.core.StringValidator
import repository.setUnreadCount
import ui.account.MessageView
import java.io.File
import javax.inject.Inject

/**
 * Account Statements screen
 */
class AccountStatementActivity : ListBaseActivity(), MessageView {

    @Inject
    lateinit var accountStatementsPresenter: StatementPresenter

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Registered as a field so it already exists when openChat hands it to activityLauncher.
     */
    private val intentLauncher = registerActivityResult()

    private lateinit var customDatePickerModal: DatePickerModal

    /**
     * Remembers which end of the date range the open picker edits; the picker listener reads it
     * when a date is chosen.
     */
    private var isFromDate = false

    /**
     * Stays null until showUnreadCount supplies an id; openChat passes whatever value it holds at
     * click time.
     */
    private var unreadMiawConversationId: String? = null

    /**
     * These lookups run on first access, so they should be read only once the layout is in place;
     * chatView is first read in setupChatButton, after super.onCreate.
     */
    private val chatView: View by lazy {
        findViewById<View>(RequestCodes.chat_button)
    }

    private val badgeView: TextView by lazy {
        findViewById<TextView>(ViewIds.unread_count_badge)
    }

    private val statementList: RecyclerView by lazy {
        findViewById<RecyclerView>(RequestCodes.statement_list)
    }

    private val refreshLayout: SwipeRefreshLayout by lazy {
        findViewById<SwipeRefreshLayout>(RequestCodes.swipe_refresh)
    }

    private val loadingBar: ProgressBar by lazy {
        findViewById<ProgressBar>(RequestCodes.progress_bar)
    }

    private val appBar: AppBarLayout by lazy {
        findViewById<AppBarLayout>(RequestCodes.app_bar)
    }

    private val modalContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(RequestCodes.footer_container)
    }

    private fun loadAccount() {
        val extras = intent.extras ?: error("extras can not be null")
        val account = getAccountFromBundle(extras) ?: throw IllegalArgumentException("Account can not be null")
        AccountStatementsComponent.builder().run {
            appComponent(getAppComponent(this@AccountStatementActivity))
            statementsFactory(AccountStatementsFactory(account))
            build()
        }.inject(this)
    }

    /**
     * The chat entry point is "Q_ENTRY_POINT_" followed by the statement screen label; the session
     * id may be null when no unread conversation has been reported.
     */
    private fun openChat() {
        activityLauncher.launch(
            this,
            mBankingAppNavigator.openChat(
                "Q_ENTRY_POINT_" + ScreenName.STATEMENT.label,
                miawSessionId = unreadMiawConversationId
            ),
            intentLauncher
        )
    }

    /**
     * Android 13 and later use the typed getSerializable; older versions use the untyped call with
     * a safe cast, so a value of another type yields null and loadAccount rejects it. A missing
     * key throws at once.
     */
    @Suppress("DEPRECATION")
    private fun getAccountFromBundle(bundle: Bundle): Account? =
        if (bundle.containsKey("account")) {
            if (isAtLeastAndroid13()) {
                bundle.getSerializable("account", Account::class.java)
            } else {
                bundle.getSerializable("account") as? Account
            }
        } else {
            throw IllegalArgumentException("You must use createIntent() to create this activity")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first so the presenter and feature flags exist before the base class
        // setup and setupChatButton use them.
        loadAccount()
        super.onCreate(savedInstanceState)
        customDatePickerModal = DatePickerModal(this)
        setupChatButton()
    }

    override fun onResume() {
        super.onResume()
        // Sets the analytics screen context each time the screen comes back to the foreground, not
        // only on creation.
        MeltaTecSdk.setContext(Screen.m_statement)
    }

    private fun setupChatButton() {
        // With the flag off the button is set gone and gets no click listener.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            chatView.setVisible()
            chatView.setOnClickListener {
                openChat()
            }
        } else {
            chatView.setGone()
        }
    }

    /**
     * These overrides hand the base class the views it drives; each resolves through the lazy
     * lookups above.
     */
    override val layoutResId: Int get() = R.layout.activity_statements

    override fun getToolbarId(): Int = RequestCodes.toolbar

    override val appBarLayout: AppBarLayout
        get() = appBar

    override val recyclerView: RecyclerView
        get() = statementList

    override val footerLayout: LinearLayout
        get() = modalContainer

    override fun onRefresh() {
        // A swipe refresh asks the presenter for the full statement list again.
        accountStatementsPresenter.requestStatementList()
    }

    override fun showToast(message: String, type: ToastHelper.ToastType) =
        ToastHelper.showTypedToast(this, message, type)

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = refreshLayout

    override fun loadContent() {
        accountStatementsPresenter.onAttach(this)
    }

    override fun showUnreadCount(counts: Int, qUnreadMiawConversationId: String) {
        // The badge shows the count with 99 passed as the cap; the conversation id is kept for the
        // next openChat.
        badgeView.setUnreadCount(counts, 99)
        unreadMiawConversationId = qUnreadMiawConversationId
    }

    override fun startObserving() {
        // Each adapter event goes straight to the presenter; onPeriodSelected ignores the adapter
        // position and onClick reloads whatever position was tapped.
        adapter.setOnItemClickListener(object : StatementListener {
            override fun onStatementClick(statement: Statement) {
                accountStatementsPresenter.downloadStatement(statement)
            }

            override fun onDateSet(date: String, isFromDate: Boolean) {
                accountStatementsPresenter.setDateField(date, isFromDate)
            }

            override fun onPeriodSelected(adapterPosition: Int, numberMonths: Int) {
                accountStatementsPresenter.selectPeriodMonths(numberMonths)
            }

            override fun onDateRangeApplied(fromDate: String, toDate: String) {
                accountStatementsPresenter.applyDateRange(fromDate, toDate)
            }

            override fun onClick(position: Int) {
                accountStatementsPresenter.reload()
            }
        })
    }

    override fun stopObserving() {
        accountStatementsPresenter.onDetach()
    }

    /**
     * Opens the file with ACTION_VIEW through a content URI from the file provider authority
     * "au.com.valrevan.banking", inside a chooser titled from resources.
     */
    override fun callIntentOpenAttachment(filePath: String, mimeType: String) {
        val file = File(filePath)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(
            intent.fileProviderUri(this, "au.com.valrevan.banking", file),
            mimeType ?: StringValidator.getMimeType(filePath)
        )
        startActivity(Intent.createChooser(intent, this.resources.getString(ResourceIds.chooser_title)))
    }

    /**
     * The modal is added to the footer on each call. addView throws if the modal still has a
     * parent, so any earlier placement is removed first.
     */
    override fun showDatePicker(selectedDateInMillis: Long, fromDate: Boolean) {
        // Stored in a field so the listener below reads the current value when a date is chosen.
        this.isFromDate = fromDate
        customDatePickerModal.setState(DatePickerModal.DatePickerModalState("Please select a date", selectedDateInMillis))
        customDatePickerModal.setOnDatePickerListener(object : DatePickerListener {
            override fun onDismiss() {
                footerLayout.removeView(customDatePickerModal)
            }

            override fun onDateSelected(date: Long?) {
                // A null date leaves the modal open; only a real selection is sent to the
                // presenter and closes it.
                if (date != null) {
                    accountStatementsPresenter.setCustomDate(date, isFromDate)
                    footerLayout.removeView(customDatePickerModal)
                }
            }
        })
        footerLayout.removeView(customDatePickerModal)
        footerLayout.addView(customDatePickerModal)
    }

    override fun onConfirm() {
        // Confirming closes the screen.
        finish()
    }

    companion object {
        /**
         * Puts the account under "account", the key getAccountFromBundle requires.
         */
        fun createIntent(context: Context, account: Account): Intent =
            Intent(context, AccountStatementActivity::class.java).apply {
                putExtras(
                    Bundle().apply {
                        putSerializable("account", account)
                    }
                )
            }
    }
}
