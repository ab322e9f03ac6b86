/*
 * Shows the user's CDR consents in a list split across two tabs, active and closed, and opens a
 * details screen when the presenter asks for one consent. The presenter is attached in loadData
 * and detached in cancelLoading, and it delivers results through the CdrConsentView callbacks.
 * showConsentItems caches the full list, and refreshConsents derives what is visible from that
 * cache and the selected tab. Switching tabs only re-filters the cache; pull-to-refresh and an
 * intent extra read in onCreate are what call presenter.loadConsents.
 */
package au.com.valrevan.banking.securitysettings.cdr.landing.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import app.cdr.consent.CdrSecurityComponent
import cdr.CdrConsentsBasePresenter
import ui.cdr.consent.CdrConsentView
import app.core.FeatureFlags
import androidx.appcompat.app.t
import app.core.applyColorRes
import app.util3.getAppComponent
import app.dashboard.feature.FeatureFlag
import app.menu2.ProfileHeader
import app.menu2.ProfileHeaderUiState
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import securitysettings.R
import app.ui.theme.Scaffold
import colors.R as ColorsR
import designsystem.R as DesignSystemR

import au.com.valrevan.banking.securitysettings.cdr.details.view.activity.CdrConsentDetailsActivity
import au.com.valrevan.banking.securitysettings.cdr.error.view.ConsentErrorActivity
import au.com.valrevan.banking.securitysettings.cdr.landing.view.items.CdrConsentItem
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import au.com.valrevan.view.BaseRecyclerActivity
import au.com.valrevan.view.applyInsetsWithListener
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

import mqui.unapproved.customview.MqAlert

class CdrLandingActivity : BaseRecyclerActivity(), CdrConsentView {

    /**
     * Injection runs at the top of onCreate, before super.onCreate, so these fields are set before
     * any base-class code in onCreate runs.
     */
    @Inject lateinit var presenter: CdrConsentsBasePresenter
    @Inject lateinit var featureFlagManager: FeatureFlags

    /**
     * Each view is looked up on first access, against whatever content view is set at that moment.
     */
    private val tabLayout by lazy { findViewById<TabLayout>(R.id.tabLayout) }
    private val alert by lazy { findViewById<MqAlert>(R.id.alert) }
    override val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    override val swipeRefreshLayout by lazy { findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout) }
    override val progressBar by lazy { findViewById<ProgressBar>(R.id.progressBar) }
    override val appBarLayout by lazy { findViewById<AppBarLayout>(R.id.appBarLayout) }
    private val emptyLayout by lazy { findViewById<LinearLayout>(R.id.emptyLayout) }
    override val titleView by lazy { findViewById<TextView>(R.id.headerText) }
    private val profileHeaderView by lazy { findViewById<ComposeView>(R.id.profileHeaderView) }
    /**
     * Set by showContent and hideAlert. refreshConsents reads it to show the alert and to keep the
     * empty layout hidden while the alert is up.
     */
    var alertShown = false

    /**
     * The full, unfiltered list last given by the presenter. The private setter means only
     * showConsentItems replaces it, and tab switches re-filter these same objects.
     */
    var consentItems: List<CdrConsentItem> = emptyList()
        private set

    private fun injectDependencies() {
        CdrSecurityComponent.builder()
            .setDependencies(getAppComponent())
            .build()
            .injectLanding(this)
    }

    override fun getLayoutResId() = R.layout.activity_consent_landing

    override fun getToolbarId() = R.id.toolbarId

    override fun getContentViewId() = R.id.contentFrame

    /**
     * Pull-to-refresh refetches from the presenter instead of re-filtering the cached list.
     */
    override fun onRefresh() {
        presenter.loadConsents()
    }

    /**
     * Records the analytics event first, then opens the details screen with the whole item plus
     * its id and type.
     */
    override fun showConsent(consent: ConsentUiItem) {
        analytics.trackEvent(AnalyticsEvent("cdr_details"))
        activityLauncher.startActivity(
            this,
            CdrConsentDetailsActivity.createIntent(
                this,
                consent,
                consent.consentId,
                consent.consentType
            )
        )
    }

    override fun hideLoading() {
        finish()
        activityLauncher.startActivity(this, ConsentErrorActivity.createIntent(this))
    }

    override fun showProfileHeader(profileHeaderUiState: ProfileHeaderUiState) {
      profileHeaderView.setContent {
          Scaffold {
              ProfileHeader(
                  modifier = Modifier,
                  state = profileHeaderUiState,
                  profileClick = {}
              )
          }
        }
    }

    /**
     * Replaces the cache and redraws it for whichever tab is currently selected.
     */
    override fun showConsentItems(value: List<CdrConsentItem>) {
        consentItems = value
        refreshConsents()
    }

    override fun showError() {
        emptyLayout.visibility = View.GONE
    }

    override fun showEmptyState() {
        progressBar.visibility = View.VISIBLE
    }

    override fun showContent() {
        alert.visibility = View.VISIBLE
        alertShown = true
    }

    override fun hideAlert() {
        alert.visibility = View.GONE
        alertShown = false
    }

    override fun showRetry() {
        progressBar.visibility = View.GONE
        stopRefreshing()
    }

    override fun loadData() {
        presenter.onAttach(this)
    }

    override fun cancelLoading() {
        presenter.onDetach()
    }

    /**
     * Records the back event with the presenter before the default back handling runs.
     */
    override fun onBackPressed() {
        presenter.trackEvent("Back")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        // Clip-to-padding is turned off together with the bottom inset, so rows scroll into the
        // bottom padding instead of being cut off at it.
        recyclerView.clipToPadding = false
        recyclerView.applyInsetsWithListener(bottom = true)
        // The profile header is shown only when the MENU_V2 flag is on; otherwise it takes no
        // space.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
            profileHeaderView.setVisible()
        } else {
            profileHeaderView.setGone()
        }
        // The order of these tabs matters, because refreshConsents treats position 0 as the active
        // tab.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.cdr_consent_status_active)))
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.cdr_consent_status_closed)))
        analytics.trackScreenView(AnalyticsScreenView("cdr_list"))
        alert.setText(getString(R.string.cdr_management_alert_text))
        // Only a tab selection triggers a redraw from the cache. Unselect and reselect are
        // deliberate no-ops.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) { refreshConsents() }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // When a toolbar exists, it gets a tinted close icon, and tapping that icon finishes the
        // activity.
        getToolbar()?.let {
            supportActionBar?.t(false)
            ContextCompat.getDrawable(this, DesignSystemR.drawable.ic_close)?.let { drawable ->
                drawable.setTint(ContextCompat.getColor(this, ColorsR.color.toolbar_icon_tint))
                it.navigationIcon = drawable
            }
            it.setNavigationOnClickListener { finish() }
            it.setBackgroundColor(ContextCompat.getColor(it.context, ColorsR.color.toolbar_background))
        }
        applyColorRes(
            DesignSystemR.color.background_primary,
            DesignSystemR.color.background_primary
        )
        setTitle(getString(R.string.cdr_header))
        // Consents are fetched here only when the caller set the extra to true. A missing extra
        // reads as false.
        if (intent.getBooleanExtra(EXTRA_SHOULD_FETCH_CONSENTS, false)) {
            presenter.loadConsents()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets the screen context again on every resume, including when returning from the details
        // screen.
        MeltaTecSdk.setContext(Screen.m_cdr_consent_mgt)
    }

    companion object {
        private const val EXTRA_SHOULD_FETCH_CONSENTS = "SHOULD_FETCH_CONSENTS"

        /**
         * Builds the intent for this screen. The flag becomes the extra that onCreate reads to
         * decide whether to fetch.
         */
        fun createIntent(
            context: Context,
            shouldFetchConsents: Boolean
        ): Intent = Intent(context, CdrLandingActivity::class.java).apply {
            putExtra(EXTRA_SHOULD_FETCH_CONSENTS, shouldFetchConsents)
        }
    }

    /**
     * The comparator passes p1 before p0, so the order is descending: dates 3 and 7 come out as 7
     * then 3. If a date is null, compareValues ranks it lowest, so it sorts last.
     */
    private fun refreshConsents() {
        // The first tab lists active consents, the second closed ones; newest first
        val filteredConsents = consentItems.filter {
            (it.item as ConsentUiItem).isConsentActive == (tabLayout.getSelectedTabPosition() == 0)
        }.sortedWith { p0, p1 ->
            compareValues(
                if (tabLayout.getSelectedTabPosition() == 0) p1.item.sortingActiveConsentDate
                else p1.item.sortingCloseConsentDate,
                if (tabLayout.getSelectedTabPosition() == 0) p0.item.sortingActiveConsentDate
                else p0.item.sortingCloseConsentDate
            )
        }
        // The alert's visibility is reapplied on each redraw from alertShown rather than kept from
        // before.
        alert.visibility = if (alertShown) View.VISIBLE else View.GONE
        // The empty layout appears only when the current tab has no consents and the alert is
        // hidden. A list with items, or a showing alert, hides it.
        emptyLayout.visibility = if (filteredConsents.isEmpty() && !alertShown) View.VISIBLE else View.GONE
        updateContent(
            filteredConsents.mapIndexed { index, consentUiItem ->
                consentUiItem.apply {
                    // Every row except the last gets a divider. For three items, indices 0 and 1
                    // get true and index 2 gets false. The cached items are changed in place, but
                    // each redraw recomputes the flag.
                    item = item.copy(showDivider = index != filteredConsents.size - 1)
                }
            }
        )
    }
}
