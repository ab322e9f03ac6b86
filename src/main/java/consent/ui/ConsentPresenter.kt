/*
 * Shows one consent and its shared accounts. On attach it tracks the screen, shows the empty state
 * and picks a loader by the aggregated-consent flag. One loader joins the view's consent item with
 * details from cdrRepository, and the other takes the whole consent from consentsRepository. Both
 * hand populateView a ConsentUiItem and account items, and populateView builds a header row and
 * one row per account. Row callbacks come back through trackEvent before the view opens details or
 * the revoke sheet.
 */
package consent.ui

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.trackScreenClick
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.cdr.CdrRepository
import app.consent.ConsentView
import app.consent.ui.ConsentAccountItem
import app.consent.ui.ConsentDetailHeader
import app.consent.ui.ConsentDetailHeaderItem
import app.consents.ConsentRepository2
import app.mfa2.hasAggregatedConsent
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentAccountUiItem
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import com.valrevan.service.api.consents.model.ConsentOwnershipType
import com.squareup.picasso.Picasso
import consent2.toAccountUiItem
import consent2.toConsentAccountUiItems
import consent2.toConsentUiItem
import consent2.withCdrScopes
import consent2.withConsentScopes
import au.com.valrevan.telrario.item.BaseItem
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import fu.u_2
import app.core.FeatureFlags

/**
 * featureFlagManager is read twice: onAttach uses it to choose the loader, and populateView passes
 * it to the header row.
 */
class ConsentPresenter(
    private val cdrRepository: CdrRepository,
    private val consentsRepository: ConsentRepository2,
    private val uiScheduler: u_2,
    private val picasso: Picasso,
    private val analytics: Analytics,
    private val featureFlagManager: FeatureFlags
) : ConsentBasePresenter() {

    private fun openDetails(consent: ConsentUiItem) {
        view?.showConsent(consent)
    }

    private fun populateView(
        consent: ConsentUiItem,
        consentAccounts: List<ConsentAccountUiItem>,
        view: ConsentView
    ) {

        // The header is added first, so it always sits above the account rows; tapping it tracks
        // the click and then opens details.
        val items = mutableListOf<BaseItem<*, *>>()
        ConsentDetailHeaderItem(
            ConsentDetailHeader(consent),
            featureFlagManager.hasAggregatedConsent(),
            picasso
        ) { viewSharedData(consent) }.apply(items::add)

        // The fourth argument is false only for the last account, e.g. with three accounts it is
        // true, true, false.
        val consentAccountsItems = consentAccounts.mapIndexed { index, it ->
            ConsentAccountItem(
                it, consent.creatorFlag,
                consent.isConsentActive, index != consentAccounts.size - 1,
                { from, until -> forwardRange(view, from, until) },
                { revokeAccess(it, this, view, consent) }
            )
        }
        items += consentAccountsItems
        view.updateContent(items)

        // Only accounts without joint ownership count as sole accounts
        view.showSoleAccountsConsent(
            consent,
            consentAccounts.none { account -> account.ownershipType == ConsentOwnershipType.JOINT }
        )

        // creatorFlag is nullable, so a null value is treated like false here.
        if (consent.creatorFlag == true && consent.isConsentActive) {
            view.showErrorMessage()
        }
    }

    /**
     * A revoke tap is recorded twice before the sheet opens: once as a screen click labelled
     * Disable and once as its own named event.
     */
    private fun revokeAccess(
        account: ConsentAccountUiItem,
        presenter: ConsentPresenter,
        view: ConsentView,
        consent: ConsentUiItem
    ) {
        val accountIdentifier = account.accountIdentifier
        presenter.trackEvent("Disable")
        analytics.trackEvent(AnalyticsEvent("cdr_revoke_account_access"))
        view.showConsentSheet(consent, account.isFacility, accountIdentifier)
    }

    private fun forwardRange(view: ConsentView, from: Int, until: Int) {
        view.showInfo(from, until)
    }

    private fun viewSharedData(consent: ConsentUiItem) {
        trackEvent("View shared data and history")
        openDetails(consent)
    }

    // Used when aggregated consent is disabled
    private fun loadConsentDetails() {
        // If the view gives no consent item, nothing loads; scopes come from the fetched details
        // and may be null when consentInfo is absent.
        view?.getConsentItem()?.let { consent ->
            view?.run {
                // observeOn comes before subscribe so populateView runs on uiScheduler, and
                // doFinally runs dismiss once the load ends in success or error.
                cdrRepository.getConsentDetails(getConsentId())
                    .observeOn(uiScheduler)
                    .doFinally { dismiss() }
                    .subscribe(
                        analytics,
                        onError = { showProgress() },
                        onSuccess = { details ->
                            populateView(
                                consent.withCdrScopes(details.consentInfo?.scopes),
                                details.accountInfo.map { it.toAccountUiItem() },
                                this
                            )
                        }
                    )
            }
        }
    }

    private fun loadConsent() {
        view?.run {
            // The repository's RxJava 3 Single is bridged to RxJava 2 for this chain; a missing
            // resourceInfo or accountInfo yields no account rows.
            RxJavaBridge.toV2Single(consentsRepository.getConsentDetails(getConsentType(), getConsentId()))
                .observeOn(uiScheduler)
                .doFinally { dismiss() }
                .subscribe(
                    analytics,
                    onError = { showProgress() },
                    onSuccess = { consent ->
                        populateView(
                            consent.toConsentUiItem().withConsentScopes(consent.scopes),
                            consent.resourceInfo?.accountInfo?.toConsentAccountUiItems()
                                ?: emptyList(),
                            this
                        )
                    }
                )
        }
    }

    /**
     * The loaders reach the view through the view property, not this parameter, so they run after
     * super.onAttach.
     */
    override fun onAttach(view: ConsentView) {
        super.onAttach(view)
        analytics.trackScreenWithSubName(ScreenName.CDR_CONSENT.label)
        view.showEmptyState()
        if (featureFlagManager.hasAggregatedConsent()) {
            loadConsent()
        } else {
            loadConsentDetails()
        }
    }

    /**
     * Every click label, such as Disable from revokeAccess, is sent as a screen click under the
     * consent screen label.
     */
    override fun trackEvent(eventItem: String) {
        analytics.trackScreenClick(eventItem, ScreenName.CDR_CONSENT.label)
    }
}
