/*
 * Shows the details of one CDR consent in a recycler screen, reading the consent item, consent ID
 * and consent type from intent extras and handing them to the presenter through the ConsentView
 * getters. The presenter is attached in loadData and then drives the screen through the view
 * callbacks: toggling the progress bar, revealing the sticky button, opening an info sheet, or
 * launching the consent info, stop-sharing and error screens. Injection must run before
 * super.onCreate. The extras must be read in onCreate before any getter is used, because consentId
 * and consentType are lateinit.
 */
package au.com.valrevan.banking.securitysettings.cdr.details.view.activity

import app.analytics5.Screen
import app.analytics5.ScreenTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.securitysettings.cdr.consentinfo.view.activity.CdrConsentInfoActivity
import au.com.valrevan.banking.securitysettings.cdr.error.view.ConsentErrorActivity
import au.com.valrevan.banking.securitysettings.cdr.stopSharing.view.activity.CdrSharingDisclosureUpdateActivity
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import au.com.valrevan.view.BaseRecyclerActivity
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import app.util2.isAtLeastAndroid13
import app.cdr.consent.CdrSecurityComponent
import androidx.appcompat.app.t
import consent.ui.ConsentBasePresenter
import app.consent.ConsentView
import com.google.android.material.appbar.AppBarLayout
import com.valrevan.service.api.consents.model.ConsentType
import app.util3.getAppComponent
import app.core.applyColorRes as applyEdgeToEdge
import javax.inject.Inject
import mqui.customview.MqStickyButton
import securitysettings.R
import app.sheet.BottomSheetController

class CdrConsentDetailsActivity : BaseRecyclerActivity(), ConsentView {

    /**
     * Set by injectDependencies at the start of onCreate; every view callback that tracks or
     * detaches uses it.
     */
    @Inject
    lateinit var presenter: ConsentBasePresenter

    /**
     * Lazy lookups resolve on first access, so they are only valid once the base class has set the
     * content layout.
     */
    override val recyclerView: RecyclerView by lazy { findViewById(R.id.recyclerView) }
    override val progressBar: ProgressBar by lazy { findViewById(R.id.progressBar) }
    override val appBarLayout: AppBarLayout by lazy { findViewById(R.id.appBarLayout) }
    override val titleView: TextView by lazy { findViewById(R.id.txtTitle) }
    private val stickyButton: MqStickyButton by lazy { findViewById(R.id.cta) }

    /**
     * Stays null when the caller passed no item or a value of another class.
     */
    private var consentItem: ConsentUiItem? = null
    private lateinit var consentId: String

    private lateinit var consentType: ConsentType

    override fun getConsentItem(): ConsentUiItem? = consentItem
    override fun getConsentId(): String = consentId
    override fun getConsentType(): ConsentType = consentType

    override fun getContentViewId(): Int = R.id.fragment_recycler_view
    override fun getLayoutResId(): Int = R.layout.activity_cdr_consent_details
    override fun getToolbarId(): Int = R.id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the presenter exists before any base-class setup
        // runs.
        injectDependencies()
        super.onCreate(savedInstanceState)

        // With clipToPadding off and bottom inset padding added, rows can draw into the inset area
        // while the last row can still scroll clear of it.
        recyclerView.clipToPadding = false
        recyclerView.applyInsetsPadding(
            bottom = true
        )

        // Android 13 and later use the typed overload; older releases use the untyped getter with
        // a safe cast, so a wrong type yields null instead of throwing.
        consentItem = if (isAtLeastAndroid13()) {
            intent.getSerializableExtra("KEY_CONSENT_ITEM", ConsentUiItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("KEY_CONSENT_ITEM") as? ConsentUiItem
        }

        // A missing ID throws IllegalArgumentException with this message, ending onCreate.
        consentId = requireNotNull(intent.getStringExtra("KEY_CONSENT_ID")) {
            "Consent ID is required"
        }

        // The type is required the same way: a missing extra or one of another class fails here.
        consentType = requireNotNull(
            if (isAtLeastAndroid13()) {
                intent.getSerializableExtra("KEY_CONSENT_TYPE", ConsentType::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("KEY_CONSENT_TYPE") as? ConsentType
            }
        ) { "Consent Type is required" }

        getToolbar()?.apply {
            supportActionBar?.t(false)
            // The back arrow is tinted to match the toolbar colour, and tapping it only finishes
            // the screen.
            ContextCompat.getDrawable(this@CdrConsentDetailsActivity, R.drawable.ic_arrow_back)?.let { drawable ->
                drawable.setTint(ContextCompat.getColor(this@CdrConsentDetailsActivity, R.color.cmd_000046))
                navigationIcon = drawable
            }
            setNavigationOnClickListener { finish() }
            setBackgroundColor(ContextCompat.getColor(context, R.color.cmd_000142))
        }
        // The status and navigation bars get the same colour as the toolbar background set above.
        applyEdgeToEdge(R.color.cmd_000142, R.color.cmd_000142)
        setTitle(getString(R.string.cdr_consent_details))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from any screen launched here records the screen
        // again.
        ScreenTracker.track(Screen.m_cdr_consent)
    }

    override fun onRefresh() = Unit

    override fun onBackPressed() {
        // The event is tracked before the default back handling finishes the activity.
        presenter.trackEvent("Back")
        super.onBackPressed()
    }

    private fun injectDependencies() {
        CdrSecurityComponent.builder()
            .setDependencies(getAppComponent())
            .build()
            .injectConsentDetails(this)
    }

    override fun cancelLoading() {
        presenter.onDetach()
    }

    override fun showEmptyState() {
        progressBar.visibility = View.VISIBLE
    }

    override fun showErrorMessage() {
        stickyButton.visibility = View.VISIBLE
        // Keeps the other paddings but replaces the bottom inset padding from onCreate with zero
        // once the sticky button is shown.
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            0
        )
    }

    override fun showProgress() {
        // Finishing first takes this screen off the back stack, so backing out of the error screen
        // does not return here.
        finish()
        activityLauncher.launch(this, ConsentErrorActivity.createIntent(this))
    }

    override fun dismiss() {
        progressBar.visibility = View.GONE
    }

    override fun loadData() {
        // Attaching passes this activity as the view, which is when the presenter can start
        // calling the callbacks below.
        this.presenter.onAttach(this)
    }

    override fun showInfo(infoTitleId: Int, infoDescriptionId: Int) {
        showInfoSheet(infoTitleId, infoDescriptionId)
    }

    override fun showConsent(consent: ConsentUiItem) {
        activityLauncher.launch(
            this,
            CdrConsentInfoActivity.createIntent(this, consent)
        )
    }

    override fun showSoleAccountsConsent(consent: ConsentUiItem, isOnlySoleAccounts: Boolean) {
        // Only sets the click action; showErrorMessage makes the button visible. Each call
        // replaces the listener, so the latest consent and flag are used.
        stickyButton.setOnPrimaryButtonClickListener {
            presenter.trackEvent("Stop sharing")
            activityLauncher.launch(
                this,
                CdrSharingDisclosureUpdateActivity.buildConsentIntent(
                    context = this,
                    consent = consent,
                    isOnlySoleAccounts = isOnlySoleAccounts
                )
            )
        }
    }

    /**
     * Unlike the sticky-button path, isOnlySoleAccounts is always false here, and the facility
     * flag and resource ID are passed through.
     */
    override fun showConsentSheet(consent: ConsentUiItem, isFacility: Boolean, resourceId: String) {
        activityLauncher.launch(
            this,
            CdrSharingDisclosureUpdateActivity.buildConsentIntent(
                context = this,
                consent = consent,
                isOnlySoleAccounts = false,
                isFacility = isFacility,
                resourceId = resourceId
            )
        )
    }

    /**
     * The sheet holds a single item of type 1 carrying the description; with a null titleId no
     * title is shown. It can be dismissed by tapping outside but has no close button.
     */
    private fun showInfoSheet(@StringRes titleId: Int?, @StringRes descriptionId: Int) {
        val sheetController = BottomSheetController()
        val content = mutableListOf<BaseBottomSheetItem>()

        content.add(
            BaseBottomSheetItem(
                type = 1,
                descText = descriptionId,
                isSelected = false
            )
        )
        sheetController.show(
            activity = this,
            title = titleId?.let { getString(it) },
            sheetModelList = content,
            showCloseButton = false,
            cancelable = true
        )
    }

    companion object {
        fun createIntent(
            context: Context,
            consent: ConsentUiItem?,
            consentId: String?,
            consentType: ConsentType?
        ): Intent {
            // Null arguments are still stored as null extras, so a null consentId or consentType
            // makes onCreate throw when the screen opens.
            return Intent(context, CdrConsentDetailsActivity::class.java).apply {
                putExtra("KEY_CONSENT_ITEM", consent)
                putExtra("KEY_CONSENT_ID", consentId)
                putExtra("KEY_CONSENT_TYPE", consentType)
            }
        }
    }
}
