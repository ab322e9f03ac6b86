/*
 * One screen that handles two flows, picked by the intent extras that the two companion builders
 * write. The first flow stops sharing a consent, either the whole consent or one account. The
 * second flow turns joint-account disclosure on or off. onCreate reads the extras once, fills the
 * shared text views and wires the sticky button to a ConsentPresenter call. The presenter is
 * attached in onResume and detached in onPause, and it reports back through the
 * AccountCdrDisclosureView callbacks, which show a toast and then finish, return a result or
 * navigate.
 */
package au.com.valrevan.banking.securitysettings.cdr.stopSharing.view.activity

import analytics2.AnalyticsScreenView
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import tracking.ScreenContextTracker
import app.analytics5.Screen
import app.cdr.consent.CdrSecurityComponent
import app.res.values.ValueIdsTwo
import app.res.values.StringResources
import app.res.values.ValueIdsFour
import app.res.values.ValueIdsThree
import app.res.ids2.DrawableIds
import theme.ColorRes
import app.util3.getAppComponent
import logging.Logger
import au.com.valrevan.banking.securitysettings.cdr.landing.view.activity.CdrLandingActivity
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.widget.styleToolbar
import cdr.disclosure.view.AccountCdrDisclosureView
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureData
import com.valrevan.service.api.cdr.model.ChangeRequest
import com.valrevan.service.api.cdr.model.DisclosureOption
import com.valrevan.service.api.consents.model.ConsentType
import com.squareup.picasso.Picasso
import consent.ConsentPresenter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import javax.inject.Inject
import mqui.customview.MqPill
import mqui.customview.MqStickyButton

/**
 * Implements AccountCdrDisclosureView so the injected presenter can drive loading, the pill,
 * errors and completion on this activity.
 */
class CdrSharingDisclosureUpdateActivity : BaseActivity(), AccountCdrDisclosureView {

    /**
     * Pixel offset read from a dimension resource; every toast uses it as yOffset.
     */
    private val snackbarOffset by lazy { resources.getDimensionPixelOffset(DrawableIds.toast_bottom_offset) }
    /**
     * The provider card container. The provider views below are looked up inside it, not in the
     * whole layout. Every lazy lookup runs findViewById on first access, so it must not be touched
     * before setContentView in onCreate.
     */
    private val layoutCdrConsent: View by lazy { findViewById<View>(ValueIdsThree.layoutCdrConsent) }
    private val logoImageView: ImageView by lazy { layoutCdrConsent.findViewById<ImageView>(ValueIdsThree.imgCdrProviderLogo) }
    private val providerNameText: TextView by lazy { layoutCdrConsent.findViewById<TextView>(ValueIdsThree.txtCdrProviderName) }
    private val consentPeriodText: TextView by lazy { layoutCdrConsent.findViewById<TextView>(ValueIdsThree.txtCdrProviderDate) }
    private val providerCreatedByView: View by lazy { layoutCdrConsent.findViewById<View>(ValueIdsThree.txtCdrProviderCreatedBy) }
    private val providerDividerView: View by lazy { layoutCdrConsent.findViewById<View>(ValueIdsThree.viewCdrProviderDivider) }
    private val consentTypePill: MqPill by lazy { layoutCdrConsent.findViewById<MqPill>(ValueIdsThree.consentTypePill) }
    private val primaryButton: MqStickyButton by lazy { findViewById<MqStickyButton>(ValueIdsThree.stickyButton) }
    private val progressBar: ProgressBar by lazy { findViewById<ProgressBar>(ValueIdsThree.progressBar) }
    /**
     * The title, impact and paragraph views are shared by both flows. Whichever flow writes them
     * last decides what is shown.
     */
    private val titleText: TextView by lazy { findViewById<TextView>(ValueIdsThree.txtCdrUpdateTitle) }
    private val paragraphOneTitle: TextView by lazy { findViewById<TextView>(ValueIdsThree.txtCdrUpdateParagraphOneTitle) }
    private val impactText: TextView by lazy { findViewById<TextView>(ValueIdsThree.txtCdrUpdateParagraphOneBody) }
    private val paragraphTwoTitle: TextView by lazy { findViewById<TextView>(ValueIdsThree.txtCdrUpdateParagraphTwoTitle) }
    private val paragraphTwoBody: TextView by lazy { findViewById<TextView>(ValueIdsThree.txtCdrUpdateParagraphTwoBody) }
    private val paragraphThreeTitle: TextView by lazy { findViewById<TextView>(ValueIdsThree.txtCdrUpdateParagraphThreeTitle) }
    private val paragraphThreeBody: TextView by lazy { findViewById<TextView>(ValueIdsThree.txtCdrUpdateParagraphThreeBody) }
    private val paragraphFourTitle: TextView by lazy { findViewById<TextView>(ValueIdsThree.txtCdrUpdateParagraphFourTitle) }
    private val paragraphFourBody: TextView by lazy { findViewById<TextView>(ValueIdsThree.txtCdrUpdateParagraphFourBody) }

    /**
     * Set by injectDependencies; it stays uninitialised until that call has run.
     */
    @Inject
    lateinit var presenter: ConsentPresenter

    @Inject
    lateinit var picasso: Picasso

    private fun injectDependencies() {
        CdrSecurityComponent.builder()
                .setDependencies(getAppComponent())
                .build()
                .injectSharingDisclosureUpdate(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so presenter and picasso are set before any later step in this
        // method can use them.
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContentView(ValueIdsFour.activityCdrSharingDisclosureUpdate)
        getToolbar()?.run {
            styleToolbar(backgroundColor = ColorRes.toolbarBackground)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        // A safe cast turns a missing extra, or one of another type, into null instead of
        // throwing.
        val stopSharingConsentUiItem = intent.getSerializableExtra(KEY_CONSENT) as? ConsentUiItem
        val accountResourceId = intent.getSerializableExtra(KEY_ACCOUNT_RESOURCE_ID) as? String
        // buildConsentIntent writes this extra only when the caller passes a non-null value, so a
        // missing extra falls back to false.
        val isFacility = intent.getSerializableExtra(KEY_IS_FACILITY) as? Boolean ?: false
        // A missing extra gives null, and null == true is false, so the default is "not only sole
        // accounts".
        val isOnlySoleAccounts = intent.getSerializableExtra(KEY_IS_ONLY_SOLE_ACCOUNTS) as? Boolean == true

        if (stopSharingConsentUiItem != null) {
            setTitle(getResourceString(StringResources.cdrStopSharingTitle))
            val providerName = stopSharingConsentUiItem.name
            // The account id decides the scope. Null revokes the whole consent; a value removes
            // that one account from it.
            if (accountResourceId == null) { // Stop sharing the whole consent
                getAnalytics4().trackScreenView(AnalyticsScreenView("cdr_revoke"))
                getAnalytics4().trackScreenWithSubName(ScreenName.CDR_STOP_CONSENT_SHARE.label)
                ScreenContextTracker.setContext(Screen.m_cdr_stop_consent_share)
                // In this branch paragraph two is null when isOnlySoleAccounts is true, and
                // bindConsentDetails then hides both the paragraph two title and body.
                bindConsentDetails(
                        providerName = providerName,
                        consentPeriodText = stopSharingConsentUiItem.statusDatePeriod,
                        imageUrl = stopSharingConsentUiItem.logoUri,
                        impactTitle = getResourceString(StringResources.cdrStopSharingHeading),
                        impactBody = getResourceString(StringResources.cdrStopConsentSharingImpact, providerName),
                        isCdrConsent = stopSharingConsentUiItem.consentType == ConsentType.CDR,
                        paragraphTwoBody = if (isOnlySoleAccounts) null else getResourceString(StringResources.cdrStopSharingJointHolders),
                        paragraphThreeBody = getResourceString(StringResources.cdrStopSharingWhatHappens, providerName)
                )
                // The presenter's outcome comes back through the view callbacks further down, not
                // through this listener.
                primaryButton.setOnPrimaryButtonClickListener {
                    presenter.revokeConsent(stopSharingConsentUiItem)
                }
            } else { // Stop sharing for a specific account
                getAnalytics4().trackScreenView(AnalyticsScreenView("cdr_revoke_account"))
                getAnalytics4().trackScreenWithSubName(ScreenName.CDR_STOP_ACCT_SHARE.label)
                ScreenContextTracker.setContext(Screen.m_cdr_stop_acct_share)
                // Both choices are non-null, so paragraph two always stays visible when stopping
                // sharing for one account.
                val paragraphTwoBody = if (stopSharingConsentUiItem.consentType == ConsentType.CDR) {
                    getResourceString(StringResources.cdrStopAccountSharingJointHolders)
                } else {
                    getResourceString(StringResources.cdrStopSharingJointHolders)
                }
                bindConsentDetails(
                        providerName = providerName,
                        consentPeriodText = stopSharingConsentUiItem.statusDatePeriod,
                        imageUrl = stopSharingConsentUiItem.logoUri,
                        impactTitle = getResourceString(StringResources.cdrStopSharingHeading),
                        impactBody = getResourceString(StringResources.cdrStopAccountSharingImpact),
                        isCdrConsent = stopSharingConsentUiItem.consentType == ConsentType.CDR,
                        paragraphTwoBody = paragraphTwoBody,
                        paragraphThreeBody = getResourceString(StringResources.cdrStopSharingWhatHappens, providerName)
                )
                primaryButton.setOnPrimaryButtonClickListener {
                    presenter.updateConsentResource(
                            consentUiItem = stopSharingConsentUiItem,
                            isFacility = isFacility,
                            resourceId = accountResourceId
                    )
                }
            }
        } else {
            // With no consent extra, as with an intent from buildDisclosureIntent, the provider
            // card is hidden.
            layoutCdrConsent.setGone()
        }

        // Joint account disclosure update
        val currentDisclosureOption = intent.getSerializableExtra(KEY_CURRENT_DISCLOSURE_OPTION) as? DisclosureOption
        // This status only changes texts in the NON_DISCLOSURE case below.
        val changeRequestStatus = intent.getSerializableExtra(KEY_CHANGE_REQUEST_STATUS) as? ChangeRequest.Status
        // This block runs after the consent branch, so if both extras were present the disclosure
        // title and listener would replace the consent ones.
        if (currentDisclosureOption != null) {
            ScreenContextTracker.setContext(Screen.m_joint_cdr_disclosure)
            setTitle(getResourceString(StringResources.cdrDisclosureTitle))
            paragraphOneTitle.text = getResourceString(StringResources.cdrDisclosureParagraphOneTitle)
            paragraphTwoTitle.text = getResourceString(StringResources.cdrDisclosureParagraphTwoTitle)
            paragraphThreeTitle.text = getResourceString(StringResources.cdrDisclosureParagraphThreeTitle)
            paragraphFourTitle.text = getResourceString(StringResources.cdrDisclosureParagraphFourTitle)
            paragraphFourBody.text = getResourceString(StringResources.cdrDisclosureParagraphFourBody)
            paragraphFourTitle.setVisible()
            paragraphFourBody.setVisible()
            primaryButton.setOnPrimaryButtonClickListener {
                // The click does nothing when the account id is null. buildDisclosureIntent always
                // writes one.
                accountResourceId?.let {
                    presenter.updateAccountDisclosure(
                            accountResourceId = accountResourceId,
                            currentDisclosureOption = currentDisclosureOption
                    )
                }
            }
        }

        // In the consent flow the option is null, so the else branch runs and only logs.
        when (currentDisclosureOption) {
            // PRE_APPROVAL means sharing is on now, so the screen shows the stop-sharing copy.
            DisclosureOption.PRE_APPROVAL -> {
                titleText.text = getResourceString(StringResources.cdrDisclosureHeading)
                impactText.text = getResourceString(StringResources.cdrDisclosureStopSharingImpact)
                paragraphTwoBody.text = getResourceString(StringResources.cdrDisclosureStopSharingParagraphTwoBody)
                paragraphThreeBody.text = getResourceString(StringResources.cdrDisclosureStopSharingParagraphThreeBody)
                primaryButton.primaryLabel = getResourceString(StringResources.cdrDisclosureConfirm)
                getAnalytics4().trackScreenView(AnalyticsScreenView("cdr_disclosure_stop_sharing"))
                getAnalytics4().trackScreenWithSubName(ScreenName.JOINT_CDR_DISCLOSURE_STOP_SHARING.label)
            }
            // NON_DISCLOSURE shows the start-sharing copy. With status PENDING the heading and
            // paragraph three body use their pending variants; a null status or any other status
            // uses the normal ones.
            DisclosureOption.NON_DISCLOSURE -> {
                titleText.text = getResourceString(
                        if (changeRequestStatus == ChangeRequest.Status.PENDING) StringResources.cdrDisclosureHeadingPending
                        else StringResources.cdrDisclosureHeading
                )
                impactText.text = getResourceString(StringResources.cdrDisclosureStartSharingImpact)
                paragraphTwoBody.text = getResourceString(StringResources.cdrDisclosureStartSharingParagraphTwoBody)
                paragraphThreeTitle.text = getResourceString(StringResources.cdrDisclosureStartSharingParagraphThreeTitle)
                paragraphThreeBody.text = getResourceString(
                        if (changeRequestStatus == ChangeRequest.Status.PENDING) StringResources.cdrDisclosureStartSharingParagraphThreeBodyPending
                        else StringResources.cdrDisclosureStartSharingParagraphThreeBody
                )
                primaryButton.primaryLabel = getResourceString(StringResources.cdrDisclosureConfirm)
                getAnalytics4().trackScreenView(AnalyticsScreenView("cdr_disclosure_start_sharing"))
                getAnalytics4().trackScreenWithSubName(ScreenName.JOINT_CDR_DISCLOSURE_START_SHARING.label)
            }
            else -> Logger.d("currentDisclosureStatus = $currentDisclosureOption, which should not happen.")
        }
    }

    /**
     * This pairs with onAttach in onResume, so the presenter is attached only between resume and
     * pause.
     */
    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()

        // The screen context is set again on every resume. A disclosure option selects the joint
        // disclosure context, as in onCreate; otherwise it is chosen from the account id, the same
        // test the consent branch of onCreate uses.
        val accountResourceId = intent.getSerializableExtra(KEY_ACCOUNT_RESOURCE_ID) as? String
        if (intent.getSerializableExtra(KEY_CURRENT_DISCLOSURE_OPTION) as? DisclosureOption != null) {
            ScreenContextTracker.setContext(Screen.m_joint_cdr_disclosure)
        } else if (accountResourceId == null) {
            ScreenContextTracker.setContext(Screen.m_cdr_stop_consent_share)
        } else {
            ScreenContextTracker.setContext(Screen.m_cdr_stop_acct_share)
        }
        // Attach comes after the screen context is set, so anything the presenter triggers while
        // attached runs under that context.
        presenter.onAttach(this)
    }

    /**
     * Update views with consent data
     *
     * @param providerName the name of the provider
     * @param consentPeriodText the open period of the consent
     * @param paragraphTwoBody the text for paragraph two, can be null
     * @param isCdrConsent whether it is a CDR consent or non-CDR consent
     */
    private fun bindConsentDetails(
            providerName: String?,
            consentPeriodText: String?,
            imageUrl: String?,
            impactTitle: String?,
            impactBody: String?,
            isCdrConsent: Boolean,
            paragraphTwoBody: String?,
            paragraphThreeBody: String?
    ) {
        providerNameText.text = providerName
        this.consentPeriodText.text = consentPeriodText
        // The created-by line and divider are always hidden in the consent flow.
        providerCreatedByView.setGone()
        providerDividerView.setGone()
        titleText.text = impactTitle
        impactText.text = impactBody
        // Paragraph three is shown only for CDR consents. For non-CDR consents its title and body
        // are GONE even though the body text is still set below.
        paragraphThreeTitle.visibility = if (isCdrConsent) View.VISIBLE else View.GONE
        this.paragraphThreeBody.visibility = if (isCdrConsent) View.VISIBLE else View.GONE
        // Only the label is set here. The pill's visibility is left to the presenter through
        // showConsentTypePill and hideConsentTypePill.
        consentTypePill.label = (if (isCdrConsent) getString(StringResources.cdrConsentTypeCdr)
        else getString(StringResources.cdrConsentTypeNonCdr))
        // A null body hides the title as well, so no heading is left without its text.
        if (paragraphTwoBody != null) {
            this.paragraphTwoBody.text = paragraphTwoBody
        } else {
            paragraphTwoTitle.setGone()
            this.paragraphTwoBody.setGone()
        }
        this.paragraphThreeBody.text = paragraphThreeBody
        // The logo is loaded only when a URL is given. The placeholder shows while loading and
        // also replaces a failed load; with no URL the view keeps whatever the layout sets.
        imageUrl?.let {
            picasso.load(it)
                    .placeholder(ValueIdsTwo.icCdrProviderPlaceholder)
                    .error(ValueIdsTwo.icCdrProviderPlaceholder)
                    .into(logoImageView)
        }
    }

    /**
     * Shows a success toast and closes this screen, which returns to the previous activity.
     */
    override fun onShareStopped() {
        showSuccessMessage(StringResources.cdrShareStoppedSuccess)
        finish()
    }

    /**
     * Opens the landing screen with shouldFetchConsents = true so it reloads consents.
     * FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing landing instance in the
     * task, including this one, instead of stacking a new copy on top.
     */
    override fun onStopSharingComplete() {
        showSuccessMessage(StringResources.cdrStopSharingSuccess)
        startActivity(CdrLandingActivity.createIntent(context = this, shouldFetchConsents = true)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    /**
     * Returns the updated disclosure data to the caller as RESULT_OK under
     * KEY_ACCOUNT_CDR_DISCLOSURE_DATA, then closes.
     */
    override fun onDisclosureUpdated(accountCdrDisclosureData: AccountCdrDisclosureData) {
        showSuccessMessage(StringResources.cdrDisclosureUpdatedSuccess)
        val returnIntent = Intent().apply { putExtra(KEY_ACCOUNT_CDR_DISCLOSURE_DATA, accountCdrDisclosureData) }
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Called by the presenter; bindConsentDetails sets only the pill label, not its visibility.
     */
    override fun showConsentTypePill() {
        consentTypePill.visibility = View.VISIBLE
    }

    override fun hideConsentTypePill() {
        consentTypePill.visibility = View.GONE
    }

    /**
     * Loading state is shown only through this progress bar; the button is not disabled here.
     */
    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    /**
     * Error toast for a failed revoke; the screen stays open so the user can try again.
     */
    override fun showRevokeFailed() {
        showErrorMessage(StringResources.cdrRevokeFailed)
    }

    /**
     * Error toast for any other failure reported by the presenter.
     */
    override fun showGenericError() {
        showErrorMessage(StringResources.cdrGenericError)
    }

    /**
     * All error toasts share the ERROR style and the bottom offset, so they sit at the same height
     * as the success toasts.
     */
    private fun showErrorMessage(@StringRes messageResId: Int) {
        showToast(
                message = getResourceString(messageResId),
                type = ToastHelper.ToastType.ERROR,
                yOffset = snackbarOffset
        )
    }

    /**
     * Success toast shown just before the screen finishes or navigates away.
     */
    private fun showSuccessMessage(@StringRes messageResId: Int) {
        showToast(
                message = getResourceString(messageResId),
                type = ToastHelper.ToastType.SUCCESS,
                yOffset = snackbarOffset
        )
    }

    /**
     * The key strings are private, so callers build intents only through the two factory methods
     * below.
     */
    companion object {

        private const val KEY_CONSENT = "KEY_CONSENT"
        private const val KEY_IS_ONLY_SOLE_ACCOUNTS = "KEY_IS_ONLY_SOLE_ACCOUNTS"
        private const val KEY_IS_FACILITY = "KEY_IS_FACILITY"
        private const val KEY_ACCOUNT_RESOURCE_ID = "KEY_ACCOUNT_RESOURCE_ID"

        private const val KEY_CURRENT_DISCLOSURE_OPTION = "KEY_CURRENT_DISCLOSURE_OPTION"
        private const val KEY_CHANGE_REQUEST_STATUS = "KEY_CHANGE_REQUEST_STATUS"

        /**
         * The stored string starts with "EXTRA_" although the constant does not. Code that reads
         * the result must use this exact string.
         */
        private const val KEY_ACCOUNT_CDR_DISCLOSURE_DATA = "EXTRA_KEY_ACCOUNT_CDR_DISCLOSURE_DATA"

        /**
         * Intent for the consent flow. Leaving resourceId null revokes the whole consent; passing
         * it limits the change to that account.
         */
        fun buildConsentIntent(
                context: Context,
                consent: ConsentUiItem,
                isOnlySoleAccounts: Boolean,
                isFacility: Boolean? = null,
                resourceId: String? = null
        ) = Intent(context, CdrSharingDisclosureUpdateActivity::class.java)
                .apply {
                    putExtra(KEY_CONSENT, consent)
                    putExtra(KEY_IS_ONLY_SOLE_ACCOUNTS, isOnlySoleAccounts)
                    // Written only when non-null, so onCreate's default of false applies when the
                    // caller omits it.
                    isFacility?.let { putExtra(KEY_IS_FACILITY, isFacility) }
                    resourceId?.let { putExtra(KEY_ACCOUNT_RESOURCE_ID, resourceId) }
                }

        /**
         * Intent for the disclosure flow. It never writes KEY_CONSENT, so onCreate hides the
         * provider card and skips the consent branch.
         */
        fun buildDisclosureIntent(
                context: Context,
                currentDisclosureOption: DisclosureOption,
                accountResourceId: String,
                changeRequestStatus: ChangeRequest.Status?
        ) = Intent(context, CdrSharingDisclosureUpdateActivity::class.java)
                .apply {
                    putExtra(KEY_CURRENT_DISCLOSURE_OPTION, currentDisclosureOption)
                    putExtra(KEY_ACCOUNT_RESOURCE_ID, accountResourceId)
                    // A null status is left out, so onCreate reads null and uses the non-pending
                    // texts.
                    changeRequestStatus?.let { putExtra(KEY_CHANGE_REQUEST_STATUS, it) }
                }
    }
}
