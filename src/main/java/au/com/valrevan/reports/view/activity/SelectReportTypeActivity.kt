/*
 * Shows the report types for an optional account and opens report generation for the one picked.
 * Injection builds a component from the "account" extra and fills the presenter, navigator and
 * feature flags. The overridden ListBaseActivity hooks tie the presenter to the screen:
 * loadContent attaches it, startObserving sends item clicks to it, and stopObserving detaches it.
 * The presenter answers through the ReportView methods. Those methods set the chat badge and
 * conversation id, report errors, or launch GenerateReportActivity.
 */
package au.com.valrevan.reports.view.activity

import dashboard.results.registerActivityResult
import app.analytics4.ScreenName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.ListBaseActivity
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import colors.ColorRes
import com.google.android.material.appbar.AppBarLayout
import app.dashboard.feature.FeatureFlag
import app.util3.getAppComponent
import app.dashboard.listener.NullCheckingActionDashboardItemListener
import javax.inject.Inject
import app.intents2.IntentNavigator
import reports.ReportType
import app.reports.di.SelectReportTypeComponent
import app.reports.di.SelectReportTypePresenterFactory
import app.accounts.presenter.ReportSelectionPresenter
import app.mvp.views.ReportView
import app.core.FeatureFlags
import repository.setUnreadCount
import resourceids.DimenIds
import app.resources5.LayoutIds
import app.resources5.ViewIds
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.compat.isAtLeastAndroid13

class SelectReportTypeActivity : ListBaseActivity(), ReportView {

    @Inject
    lateinit var presenter: ReportSelectionPresenter

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Stays null until showUnreadCount runs, so a chat opened earlier gets a null conversation id.
     */
    private var unreadConversationId: String? = null
    /**
     * Created as a field initializer, so it exists before onCreate, and is handed to the chat
     * launch.
     */
    private val intentLauncher = registerActivityResult()

    /**
     * Each lookup runs on first use and must not happen before the layout named by layoutResId is
     * in place, or findViewById finds nothing and the view fails when used.
     */
    private val chatButton by lazy { findViewById<View>(ViewIds.chatButton) }
    private val badgeView by lazy { findViewById<TextView>(ViewIds.chatBadge) }
    private val loadingProgressBar by lazy { findViewById<ProgressBar>(ViewIds.progressBar) }
    private val reportRecyclerView by lazy { findViewById<RecyclerView>(ViewIds.recyclerView) }
    private val swipeRefresh by lazy { findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout) }
    private val appBar by lazy { findViewById<AppBarLayout>(ViewIds.appBarLayout) }
    private val footerContainer by lazy { findViewById<LinearLayout>(ViewIds.footerLayout) }

    override val layoutResId: Int get() = LayoutIds.activitySelectReportType

    override val appBarLayout: AppBarLayout get() = appBar

    override val recyclerView: RecyclerView get() = reportRecyclerView

    override val footerLayout: LinearLayout get() = footerContainer

    override val swipeRefreshLayout: SwipeRefreshLayout get() = swipeRefresh

    /**
     * Injection runs before super.onCreate so the lateinit fields are set before any base onCreate
     * code can reach them. Padding and chat setup come after it because they read views from the
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        applyBottomPadding()

        setupChatButton()

        ScreenTracker.setContext(Screen.m_reports)
    }

    /**
     * A pull to refresh only hides progress through the presenter and does not reload anything.
     */
    override fun onRefresh() {
        presenter.hideProgress()
    }

    override fun getThemeColorRes() = ColorRes.reportsThemeColor
    /**
     * Attaching gives the presenter this ReportView, and it drives the callbacks below.
     */
    override fun loadContent() {
        presenter.onAttach(this)
    }

    fun setupClickListeners() {
    }

    /**
     * Each sheet selection passes its sheetId to presenter.openReport.
     */
    override fun startObserving() {
        adapter.setOnItemClickListener(object : NullCheckingActionDashboardItemListener() {
            override fun onSheetSelected(sheetId: Int) {
                presenter.openReport(sheetId)
            }
        })
    }

    /**
     * Pairs with the onAttach in loadContent.
     */
    override fun stopObserving() {
        presenter.onDetach()
    }

    /**
     * The badge is capped by maxCount = 99, so 150 unread shows at the cap, not as 150.
     */
    override fun showUnreadCount(counts: Int, qUnreadMiawConversationId: String) {
        badgeView.setUnreadCount(counts, maxCount = 99)

        this.unreadConversationId = qUnreadMiawConversationId
    }

    /**
     * The message is shown before the screen closes through finishDelayed(200).
     */
    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        finishDelayed(200)
    }

    /**
     * Opens the generate screen for the chosen type, passing the account as is, which may be null.
     */
    override fun showReportDialog(reportType: ReportType, account: Account?) {
        activityLauncher.launch(this, GenerateReportActivity.createIntent(this, reportType, account))
    }

    /**
     * With no extras, or no "account" entry, the account is null. On Android 13+ the typed
     * getSerializable is used. Older versions cast with as?, so a value of the wrong type also
     * becomes null.
     */
    private fun injectDependencies() {
        val bundle = intent.extras
        val account =
            bundle?.run { if (isAtLeastAndroid13) getSerializable("account", Account::class.java) else getSerializable("account") as? Account }
        SelectReportTypeComponent.builder()
            .appComponent(getAppComponent())
            .selectReportTypePresenterFactory(SelectReportTypePresenterFactory(account))
            .build()
            .inject(this)
    }

    /**
     * Adds listVerticalPadding to the existing top and bottom padding: 8px plus a 16px offset
     * gives 24px. A second call would add it again. Turning off clipToPadding lets rows scroll
     * through the padded area.
     */
    private fun applyBottomPadding() {
        reportRecyclerView.clipToPadding = false
        reportRecyclerView.setPadding(reportRecyclerView.paddingLeft, reportRecyclerView.paddingTop + resources.getDimensionPixelOffset(DimenIds.listVerticalPadding), reportRecyclerView.paddingRight,
            reportRecyclerView.paddingBottom + resources.getDimensionPixelOffset(DimenIds.listVerticalPadding))
    }

    /**
     * The chat button is visible and clickable only when the Q_CHAT flag is on, and gone
     * otherwise.
     */
    private fun setupChatButton() {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            chatButton.setVisible()
            chatButton.setOnClickListener { onChatButtonClick() }
        } else {
            chatButton.setGone()
        }
    }

    private fun onChatButtonClick() {
        // The entry point is "Q_ENTRY_POINT_" followed by the reports screen label.
        activityLauncher.launch(this, mBankingAppNavigator.openChat("Q_ENTRY_POINT_" + ScreenName.REPORTS.label, unreadConversationId), intentLauncher)
    }

    companion object {
        /**
         * The extra is added only for a non-null account. Its key "account" must match the key
         * read in injectDependencies.
         */
        fun createIntent(context: Context, account: Account?) =
            Intent(context, SelectReportTypeActivity::class.java).apply {
                account?.also { putExtra("account", account) }
            }
    }
}
