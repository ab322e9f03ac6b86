/*
 * Shows what data a single consent shares, built entirely from the ConsentUiItem passed in the
 * launching intent, with nothing loaded over the network. onCreate injects dependencies, styles
 * the toolbar, then populateContent turns the consent into list rows handed to updateContent. Row
 * clicks come back through the listener from createItemClickListener, which logs the click and
 * opens a link or the shared-data history screen. The consent getter reads the intent extra again
 * on every access rather than caching it.
 */
package au.com.valrevan.banking.securitysettings.cdr.consentinfo.view.activity

import analytics2.AnalyticsScreenView
import analytics2.trackScreen
import analytics2.trackScreenClick
import androidx.appcompat.app.t
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.securitysettings.cdr.drarivo.view.activity.CdrDrariVoActivity
import au.com.valrevan.banking.securitysettings.cdr.consentinfo.view.items.CdrSharedDataHistoryItem
import au.com.valrevan.banking.securitysettings.cdr.sharedInfo.view.items.CdrSharedFooterItem
import au.com.valrevan.banking.securitysettings.cdr.sharedInfo.view.items.CdrSharedInfoHeaderItem
import au.com.valrevan.banking.securitysettings.cdr.sharedInfo.view.items.CdrSharedInfoItem
import au.com.valrevan.banking.securitysettings.cdr.sharedInfo.view.items.CdrSharedInfoNothingToSeeItem
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.view.BaseRecyclerActivity
import au.com.valrevan.view.applyInsetsWithListener
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import com.google.android.material.appbar.AppBarLayout
import com.valrevan.service.api.consents.model.ConsentType
import app.observers.ColorResolver
import app.cdr.consent.CdrSecurityComponent
import dashboard.DashboardItemClickAdapter
import app.res.ids2.IconIds
import app.util3.getAppComponent
import au.com.valrevan.telrario.item.BaseItem
import intents.openLink
import app.util2.isAtLeastAndroid13
import res.LayoutIds
import app.res.values.StringResources
import res.ViewIds
import app.analytics4.ScreenName
import app.analytics5.Screen
import session.ScreenContextTracker
import app.core.applyColorRes
import theme.ColorRes
import app.settings.analytics.AnalyticsTracker

class CdrConsentInfoActivity : BaseRecyclerActivity(), AnalyticsTracker {
    /**
     * Lazy view lookups resolve on first access, so they are valid only once the layout from
     * getLayoutResId is in place.
     */
    override val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(ViewIds.recyclerView)
    }

    override val appBarLayout: AppBarLayout by lazy {
        findViewById<AppBarLayout>(ViewIds.appBarLayout)
    }

    override val titleView: TextView by lazy {
        findViewById<TextView>(ViewIds.titleView)
    }

    override val progressBar: ProgressBar by lazy {
        findViewById<ProgressBar>(ViewIds.progressBar)
    }

    /**
     * API 33 added the typed getSerializableExtra overload; older versions use the untyped call,
     * and the safe cast yields null when the extra is missing or of another type.
     */
    private val consent: ConsentUiItem?
        get() =
            if (isAtLeastAndroid13()) {
                // The literal key must stay equal to KEY_CONSENT, or the consent written by
                // createIntent is never found.
                intent.getSerializableExtra("KEY_CONSENT", ConsentUiItem::class.java)
            } else {
                intent.getSerializableExtra("KEY_CONSENT") as? ConsentUiItem
            }

    companion object {
        private const val KEY_CONSENT = "KEY_CONSENT"

        fun createIntent(context: Context, consent: ConsentUiItem) = Intent(context, CdrConsentInfoActivity::class.java).apply {
            putExtra(KEY_CONSENT, consent)
        }
    }

    override fun getLayoutResId(): Int = LayoutIds.activityCdrConsentInfo

    override fun getContentViewId(): Int = ViewIds.content

    override fun getToolbarId(): Int = ViewIds.toolbar

    /**
     * These are left empty because the screen's content comes from the intent extra, so there is
     * nothing to load, refresh or cancel.
     */
    override fun loadData() { }

    override fun onRefresh() { }

    override fun cancelLoading() { }

    override fun onBackPressed() {
        trackEvent("Back")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before anything else in onCreate, so injected members such as analytics are set
        // before logScreenView uses them.
        injectDependencies()
        super.onCreate(savedInstanceState)
        // Turning off clipToPadding lets rows scroll into the padding area instead of being cut
        // off at its edge.
        this.recyclerView.clipToPadding = false
        this.recyclerView.applyInsetsWithListener(bottom = true)

        getToolbar()?.apply {
            supportActionBar?.t(false)
            ColorResolver.getDrawable(
                this@CdrConsentInfoActivity,
                IconIds.navigationIcon
            )?.let { drawable ->
                drawable.setTint(ColorResolver.getColor(this@CdrConsentInfoActivity, ColorRes.navigationIconTint))
                navigationIcon = drawable
            }
            // The toolbar arrow calls finish directly, so it does not go through onBackPressed and
            // logs no "Back" event.
            setNavigationOnClickListener {
                finish()
            }
            setBackgroundColor(ColorResolver.getColor(context, ColorRes.toolbarBackground))
        }
        applyColorRes(
            withColorStatus = ColorRes.toolbarBackground,
            withColorNavigation = ColorRes.toolbarBackground
        )

        // set title for toolbar
        setTitle(getString(StringResources.consentInfoTitle))

        // populateContent runs synchronously, so the progress bar is hidden again before
        // showContent returns.
        showContent()

        logScreenView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, so the screen context is set again when the user comes back
        // from a screen this one launched.
        ScreenContextTracker.setContext(Screen.m_cdr_consent_info)
    }

    private fun logScreenView() {
        analytics.trackScreenView(
            AnalyticsScreenView("cdr_share_information")
        )
        analytics.trackScreen(ScreenName.CDR_CONSENT_INFO.label)
    }

    private fun showContent() {
        progressBar.setVisible()
        populateContent()
        progressBar.setInvisible()
    }

    private fun populateContent() {
        val items = mutableListOf<BaseItem<*, *>>()
        // A null consent leaves the list empty, and updateContent still receives it. Empty or null
        // scopes give a single "nothing to see" row. For example, two scopes on a CDR consent give
        // five rows: the header, two scope rows, the footer and the history row.
        consent?.let { consent ->
            // Check for scopes
            if (consent.scopes.isNullOrEmpty()) {
                items.add(CdrSharedInfoNothingToSeeItem())
            } else {
                items.add(CdrSharedInfoHeaderItem(title = getString(StringResources.sharedInfoHeader)))

                items.addAll(
                    consent.scopes.map {
                        CdrSharedInfoItem(it)
                    }
                )

                items.add(
                    CdrSharedFooterItem(
                        data = CdrSharedFooterItem.ItemData(
                            consent = consent,
                            isV2 = true
                        ),
                        onPolicyLinkClicked = { }
                    )
                )

                // The history row is added only for CDR consents; other types stop at the footer.
                if (consent.consentType == ConsentType.CDR) {
                    items.add(CdrSharedDataHistoryItem(consentUiItem = consent))
                }
            }
        }
        updateContent(items)
    }

    private fun injectDependencies() {
        CdrSecurityComponent.builder()
            .setDependencies(getAppComponent())
            .build()
            .injectConsentInfo(this)
    }

    /**
     * Back presses, policy link clicks and history clicks are all logged through this under the
     * same screen label.
     */
    override fun trackEvent(eventItem: String) {
        analytics.trackScreenClick(eventItem, ScreenName.CDR_CONSENT_INFO.label)
    }

    override fun createItemClickListener(): OnItemClickDashboardItem = object : DashboardItemClickAdapter() {
        override fun onAction() = Unit

        override fun openUrl(url: String) {
            openLink(link = url)
            trackEvent("CDR Policy")
        }

        // Passes the consent read from the intent at click time, so the history screen gets the
        // same consent as this one.
        override fun onViewHistoryClicked() {
            trackEvent("View shared data history")
            activityLauncher.startActivity(
                activity = this@CdrConsentInfoActivity,
                intent = CdrDrariVoActivity.createIntent(
                    context = this@CdrConsentInfoActivity,
                    consent = this@CdrConsentInfoActivity.consent
                )
            )
        }

        override fun getRecyclerView(): RecyclerView = this@CdrConsentInfoActivity.recyclerView
    }
}
