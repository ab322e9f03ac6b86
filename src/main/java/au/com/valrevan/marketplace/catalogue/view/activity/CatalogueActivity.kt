/*
 * Runs the marketplace catalogue screen: a tabbed, swipe-to-refresh vertical list whose content
 * and navigation are driven by an injected presenter. Launch extras configure that presenter's
 * module during injection, which happens before super.onCreate. Tab taps are published as indices
 * on tabSubject, which the presenter reads through observeTabSelection; each tap also sets the
 * analytics context. The presenter calls back the SupplierView methods to replace list items, show
 * or hide the archived tab, switch tabs, show dialogs or start other screens. The refresh
 * listener, the presenter attachment and the item click listener are wired in onResume and removed
 * in onPause, so list and refresh events reach the presenter only while the screen is resumed.
 */
package au.com.valrevan.marketplace.catalogue.view.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics4.ScreenName
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.marketplace.model.MarketplaceTransaction
import au.com.valrevan.repository.marketplace.model.Supplier
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.view.SwipeRefreshStyler
import au.com.valrevan.view.applyInsetsWithListener
import app.analytics5.BcCustomAttribute
import tracking.BehaviourTracker
import app.analytics5.Screen
import com.google.android.material.tabs.TabLayout
import common.LayoutIds
import app.resources5.ResourceIds
import app.resources5.ViewIds
import app.util3.getAppComponent
import app.marketplace.view.SupplierView
import app.diff.ItemListDiffer
import app.dashboard.feature.FeatureFlag
import app.ui.dialog.InfoDialogFragment
import app.inject.marketplace.CardsModule
import app.inject.marketplace.CatalogueComponent
import app.insets.EdgeToEdgeUtils
import intents.openLink
import javax.inject.Inject
import dashboard2.DashboardItemAdapterBase
import marketplace.R
import app.intents2.IntentNavigator
import app.giftcard.MarketplaceSearchPresenter
import app.core.EdgeToEdgeHelper
import app.core.FeatureFlags
import repository.setUnreadCount
import results.registerActivityResult
import theme.ColorRes
import tracking.trackScreenOnly
import androidx.recyclerview.widget.F1
import androidx.fragment.app.jd
import androidx.recyclerview.widget.x
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.P2

class CatalogueActivity : au.com.valrevan.view.BaseActivity(), SupplierView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Null until showUnreadCount first runs; it is passed, possibly null, to openChat when the
     * chat button is tapped.
     */
    private var unreadMiawConversationId: String? = null
    val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    val swipeRefreshLayout by lazy { findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout) }
    val tabLayout by lazy { findViewById<TabLayout>(R.id.tab_layout) }
    val headerView by lazy { findViewById<View>(R.id.header) }
    val backButton by lazy { findViewById<View>(R.id.back_button) }
    val helpButton by lazy { findViewById<View>(R.id.help_button) }
    val chatButton by lazy { findViewById<View>(R.id.chat_button) }
    private val unreadTextView by lazy { findViewById<TextView>(ViewIds.unread_count) }
    /**
     * Created during construction, before onCreate, and reused by every chat launch in
     * openCardsHelp.
     */
    private val activityResultLauncher = registerActivityResult(this)

    @Inject
    lateinit var cataloguePresenter: MarketplaceSearchPresenter

    /**
     * Built from -1, which is none of the tab indices 0 to 2. onTabSelected and showMarketsTab
     * pass real indices to onNext, and the presenter observes it through observeTabSelection.
     */
    private val tabSubject: Gu.a_2<Int> = Gu.a_2.z1(-1)

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    private val itemAdapter = ItemAdapter()

    /**
     * Despite its name, this performs the injection. Missing boolean extras default to false, and
     * the archive argument is the flag's name string taken from FeatureFlag.
     */
    private fun openInitialTab() {
        val showRedemptionHistory = intent.getBooleanExtra(EXTRA_SHOW_REDEMPTION_HISTORY, false)
        val displayMarketplaceArchive = FeatureFlag.MARKETPLACE_ARCHIVE.flagName
        val goToMyCards = intent.getBooleanExtra(EXTRA_GO_TO_MY_CARDS, false)
        val goToArchived = intent.getBooleanExtra(EXTRA_GO_TO_ARCHIVED, false)
        CatalogueComponent.builder()
                .setAppComponent(getAppComponent(this))
                .setDependencies(CardsModule(showRedemptionHistory, displayMarketplaceArchive, goToMyCards, goToArchived))
                .build()
                .inject(this)
    }

    /**
     * The item adapter itself serves as the callback that receives diffed list updates.
     */
    override fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>> = itemAdapter

    private fun setupChatButton() {
        // The button is shown and wired only when the Q_CHAT flag is enabled; otherwise it is GONE
        // and takes no layout space.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            chatButton.visibility = View.VISIBLE
            chatButton.setOnClickListener { openCardsHelp() }
        } else {
            chatButton.visibility = View.GONE
        }
    }

    private fun openCardsHelp() {
        // The entry point is the prefix followed by the MARKETPLACE_CARDS label, so it always
        // names the cards screen whichever tab is showing.
        val intent = mBankingAppNavigator.openChat(CARD_CATEGORY_Q_ENTRY_POINT + ScreenName.MARKETPLACE_CARDS.label, unreadMiawConversationId)
        activityLauncher.launch(this, intent, activityResultLauncher)
    }

    private fun selectTab(tabPosition: Int) {
        // Each known index sets the behaviour tracker context and yields a screen name. Any other
        // index yields null, so trackScreenOnly receives a null label.
        val configuration = when (tabPosition) {
            TAB_INDEX_MARKETPLACE -> {
                BehaviourTracker.setContext(Screen.m_marketplace_cards)
                ScreenName.MARKETPLACE_CARDS
            }
            TAB_INDEX_MY_CARDS -> {
                BehaviourTracker.setContext(Screen.m_marketplace_mycards)
                ScreenName.MARKETPLACE_MYCARDS
            }
            TAB_INDEX_ARCHIVED -> {
                BehaviourTracker.setContext(Screen.m_marketplace_archived)
                ScreenName.MARKETPLACE_ARCHIVED
            }
            else -> null
        }
        trackScreenOnly(analytics, configuration?.label)
    }

    private fun scrollToTab(tab: TabLayout.Tab) {
        // The tab is selected after 300 ms, and the call on the list with 0 follows 200 ms after
        // that, about 500 ms in total. Selecting the tab fires onTabSelected, which publishes the
        // index and updates analytics.
        tabLayout.postDelayed({
            tab.select()
            recyclerView.postDelayed({
                recyclerView.F1(0)
            }, 200)
        }, 300)
    }

    /**
     * Shows a cancelable error dialog whose OK button just dismisses it; the refresh spinner is
     * not touched here.
     */
    override fun hideLoading() {
        val dialogBuilder = DialogBuilderFactory.createDialogBuilder(this)

        dialogBuilder.setTitle(ResourceIds.error_title)
        dialogBuilder.setMessage(getResourceString(ResourceIds.error_message))
        dialogBuilder.setPositiveButton(getString(ResourceIds.ok)) { dialogInterface: DialogInterface,
                                                     _: Int -> dialogInterface.dismiss() }
        val dialog = dialogBuilder.create()
        dialog.setCancelable(true)
        dialog.show()
    }

    override fun showEmptyState() {
        val infoFragment = InfoDialogFragment()
        // The fragment is shown under the tag "info_fragment".
        infoFragment.jd(supportFragmentManager, "info_fragment")
    }

    override fun observeTabSelection(): Gu.a_2<Int> = tabSubject

    override fun showSupplier(supplier: Supplier, canPurchase: Boolean) {
        activityLauncher.startActivity(this, PurchaseActivity.createIntent(this, supplier, canPurchase))
    }

    /**
     * Opens the URL through openLink rather than changing any archive state here.
     */
    override fun showArchiveToggle(giftCardUrl: String) {
        openLink(this, giftCardUrl)
    }

    override fun showGiftCard(giftCardUrl: String) {
        // Shares the URL as plain text through the system chooser.
        val giftCardShareIntent = Intent(Intent.ACTION_SEND)
        giftCardShareIntent.type = "text/plain"
        giftCardShareIntent.putExtra(Intent.EXTRA_TEXT, giftCardUrl)
        startActivity(Intent.createChooser(giftCardShareIntent, getString(R.string.share_gift_card_title)))
    }

    override fun showProgress() {
        // Starts the supplier search screen.
        activityLauncher.startActivity(this, SearchSupplierActivity.createIntent(this))
    }

    override fun showCategory(category: String) {
        activityLauncher.startActivity(this, CategorySuppliersActivity.createIntent(this, category))
    }

    override fun showError() {
        // Hiding with GONE removes the archived tab's view from the layout; showRetry restores it
        // with VISIBLE.
        tabLayout.getTabAt(TAB_INDEX_ARCHIVED)?.view?.visibility = View.GONE
    }

    override fun showRetry() {
        tabLayout.getTabAt(TAB_INDEX_ARCHIVED)?.view?.visibility = View.VISIBLE
    }

    /**
     * Switches to My Cards through the delayed selection in scrollToTab, so the tab change is not
     * immediate.
     */
    override fun showContent() {
        val tab = tabLayout.getTabAt(TAB_INDEX_MY_CARDS)
        tab?.let { scrollToTab(it) }
    }

    override fun showArchiveTab() {
        val tab = tabLayout.getTabAt(TAB_INDEX_ARCHIVED)
        tab?.let { scrollToTab(it) }
    }

    /**
     * Publishes 0 straight to the presenter without selecting the tab in tabLayout or calling
     * selectTab for analytics.
     */
    override fun showMarketsTab() = tabSubject.onNext(0)

    override fun hideProgress() {
        swipeRefreshLayout.setRefreshing(false)
    }

    override fun showLoading() {
        // Skips the call when a pull gesture has already started the spinner.
        if (swipeRefreshLayout.isRefreshing) return
        swipeRefreshLayout.setRefreshing(true)
    }

    fun getLayoutId() = LayoutIds.catalogue_container

    override fun updateContent(itemList: List<BaseItem<*, *>>) {
        itemAdapter.update(itemList)
    }

    override fun showUnreadCount(counts: Int, qUnreadMiawConversationId: String) {
        unreadTextView.setUnreadCount(counts, 99)
        // Kept for the next chat launch from openCardsHelp.
        unreadMiawConversationId = qUnreadMiawConversationId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first because onPause and onResume use the presenter, and
        // setupChatButton later uses the injected feature flags.
        openInitialTab()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_catalogue)
        EdgeToEdgeUtils.requestApplyInsets(headerView)
        // Requests insets and applies only the top inset to the header, keeping it below the
        // status bar in edge-to-edge mode.
        headerView.applyInsetsWithListener(top = true)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.P2(RecyclerView.VERTICAL)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = itemAdapter
        val itemAnimator = DefaultItemAnimator()
        itemAnimator.A(250)
        itemAnimator.w(250)
        itemAnimator.x(150)
        recyclerView.itemAnimator = itemAnimator
        SwipeRefreshStyler.applyStyle(swipeRefreshLayout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only positions 0 to 2 are published. selectTab still runs for any position and
                // tracks a null label for unknown ones.
                when (tab.position) {
                    0 -> tabSubject.onNext(0)
                    1 -> tabSubject.onNext(1)
                    2 -> tabSubject.onNext(2)
                }
                selectTab(tab.position)
            }
        })

        // Tag each tab view for behavioural analytics.
        tabLayout.getTabAt(TAB_INDEX_MARKETPLACE)?.view?.let {
            BehaviourTracker.attachView(BcCustomAttribute.bc_marketplace_tab, it)
        }
        tabLayout.getTabAt(TAB_INDEX_MY_CARDS)?.view?.let {
            BehaviourTracker.attachView(BcCustomAttribute.bc_mycards_tab, it)
        }
        tabLayout.getTabAt(TAB_INDEX_ARCHIVED)?.view?.let {
            BehaviourTracker.attachView(BcCustomAttribute.bc_archived_tab, it)
        }

        // Sets the initial analytics context for the marketplace tab without publishing to
        // tabSubject.
        selectTab(0)

        backButton.setOnClickListener { onBackPressed() }
        // The help button reloads the initial items through the presenter rather than opening
        // help.
        helpButton.setOnClickListener { cataloguePresenter.loadInitialItems() }
        setupChatButton()

        // Initial position parameters for the 'loading' spinner
        val offsetEnd = resources.getDimensionPixelOffset(R.dimen.refresh_start_offset)
        // offsetEnd holds the spinner's start point and offsetStart its end point, which is the
        // distance added to that start. For example, a 40 px start offset and a 64 px distance
        // move the spinner from 40 to 104 px.
        val offsetStart = resources.getDimensionPixelOffset(R.dimen.refresh_distance) + offsetEnd
        swipeRefreshLayout.setProgressViewOffset(
                false,
                // start animation point
                offsetEnd,
                // end animation point
                offsetStart
        )
        EdgeToEdgeHelper.applyEdgeToEdge(this, statusBarColor = ColorRes.bar_background, navBarColor = ColorRes.bar_background)
    }

    override fun onPause() {
        super.onPause()
        // Stops the spinner before detaching so it cannot stay visible with no presenter left to
        // stop it.
        hideProgress()
        cataloguePresenter.onDetach()
        // The refresh listener is cleared here and set again in onResume, so pulls made while
        // paused do not reach the presenter.
        swipeRefreshLayout.setOnRefreshListener(null)
        itemAdapter.removeOnItemClickListener()
    }

    override fun onResume() {
        super.onResume()
        swipeRefreshLayout.setOnRefreshListener(this)
        cataloguePresenter.onAttach(this)
        // Maps each adapter callback to one presenter call. The archive-toggle callback opens the
        // gift card, while the status-change callback toggles its archive state.
        itemAdapter.setOnItemClickListener(object : DashboardItemAdapterBase() {

            override fun onSupplierSelected(supplier: Supplier, canPurchase: Boolean) {
                cataloguePresenter.checkSupplier(supplier, canPurchase)
            }

            override fun onTransactionSelected(transaction: MarketplaceTransaction) {
                cataloguePresenter.showTransaction(transaction)
            }

            override fun onCategoryChanged(category: String) {
                cataloguePresenter.loadCategoryItems(category)
            }

            override fun onGiftCardArchiveToggled(giftCardUrl: String, isArchived: Boolean) {
                cataloguePresenter.openGiftCard(giftCardUrl, isArchived)
            }

            override fun onGiftCardStatusChanged(giftCardUrl: String, isArchived: Boolean) {
                cataloguePresenter.toggleGiftCardArchive(giftCardUrl, isArchived)
            }

            override fun onClick(position: Int) {
                cataloguePresenter.onClick(position)
            }

            override fun onCategorySelected(category: String) {
                cataloguePresenter.showCategory(category)
            }

            override fun onAction() {
                cataloguePresenter.refresh()
            }
        })
    }

    override fun onRefresh() {
        // Pull-to-refresh clears the search through the presenter; hideProgress later stops the
        // spinner.
        cataloguePresenter.clearSearch()
    }

    companion object {
        const val EXTRA_SHOW_REDEMPTION_HISTORY: String = "show_redemption_history"
        const val EXTRA_GO_TO_MY_CARDS: String = "go_to_my_cards"
        const val EXTRA_GO_TO_ARCHIVED: String = "go_to_archived"

        /**
         * Used as the prefix of the chat entry point in openCardsHelp.
         */
        private const val CARD_CATEGORY_Q_ENTRY_POINT = "Q_ENTRY_POINT_"
        /**
         * These indices must match the tab order in the layout, since getTabAt, selectTab and the
         * analytics tagging all rely on them.
         */
        private const val TAB_INDEX_MARKETPLACE = 0
        private const val TAB_INDEX_MY_CARDS = 1
        private const val TAB_INDEX_ARCHIVED = 2
    }
}
