/*
 * Carries out CDR disclosure and consent changes for an AccountCdrDisclosureView. Each public
 * operation shows loading, chooses a repository call, moves results onto the UI scheduler, hides
 * loading in doFinally, and hands the stream to the base subscribe with error and success
 * callbacks that update the view. The hasAggregatedConsent flag check runs on each call and
 * decides between the consents repository and the CDR repository. The same check on attach shows
 * or hides the consent-type pill.
 */
package consent

import analytics2.Analytics
import analytics2.AnalyticsEvent
import app.cdr.CdrRepository
import app.consents.ConsentRepository2
import app.mfa2.hasAggregatedConsent
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import cdr.disclosure.view.AccountCdrDisclosureView
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureData
import com.valrevan.service.api.cdr.model.CdrDisclosureOption
import com.valrevan.service.api.cdr.model.DisclosureOption
import com.valrevan.service.api.consents.model.UpdateConsentResource
import com.valrevan.service.api.consents.model.UpdateConsentResourcesRequest
import fu.u_2
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import app.core.FeatureFlags

class ConsentPresenterImpl(
    private val cdrRepository: CdrRepository,
    private val consentsRepository: ConsentRepository2,
    private val uiScheduler: u_2,
    private val featureFlagManager: FeatureFlags,
    private val analytics: Analytics
) : ConsentPresenter() {

    override fun updateAccountDisclosure(accountResourceId: String, currentDisclosureOption: DisclosureOption) {
        view?.showLoading()
        // This records the action the user is taking: from PRE_APPROVAL access is being stopped,
        // and from NON_DISCLOSURE it is being started.
        when (currentDisclosureOption) {
            DisclosureOption.PRE_APPROVAL -> analytics.trackEvent(AnalyticsEvent("cdr_disclosure_stop_access"))
            DisclosureOption.NON_DISCLOSURE -> analytics.trackEvent(AnalyticsEvent("cdr_disclosure_start_access"))
            DisclosureOption.NOT_APPLICABLE -> Unit
        }

        // A NOT_APPLICABLE option is left unchanged
        if (currentDisclosureOption != DisclosureOption.NOT_APPLICABLE) {
            // Flips the option, so PRE_APPROVAL becomes NON_DISCLOSURE and NON_DISCLOSURE becomes
            // PRE_APPROVAL. The else branch covers any option other than these two.
            val newDisclosureOption = when (currentDisclosureOption) {
                DisclosureOption.PRE_APPROVAL -> DisclosureOption.NON_DISCLOSURE
                DisclosureOption.NON_DISCLOSURE -> DisclosureOption.PRE_APPROVAL
                else -> throw IllegalArgumentException()
            }

            // doFinally runs after success, error or disposal, so the loading shown at the start
            // is cleared in every case.
            val single = cdrRepository.updateAccountCdrDisclosure(
                accountResourceId,
                CdrDisclosureOption(newDisclosureOption)
            )
                .observeOn(uiScheduler)
                .doFinally { hideProgressAfterDisclosure() }
            // Success goes to onDisclosureResult and failure to onDisclosureError, and both run on
            // the UI scheduler.
            subscribe(single,
                analytics = analytics,
                trackEx = false,
                onError = ::onDisclosureError,
                onSuccess = ::onDisclosureResult)
        } else {
            // No request is sent for NOT_APPLICABLE, so loading is hidden here to balance the
            // earlier showLoading.
            hideProgressAfterDisclosure()
        }
    }

    private fun hideProgressAfterDisclosure() {
        view?.hideLoading()
    }

    private fun onDisclosureError(throwable: Throwable) {
        view?.showGenericError()
    }

    /**
     * A null response never reaches onDisclosureUpdated. The view gets showGenericError instead.
     */
    private fun onDisclosureResult(disclosureData: AccountCdrDisclosureData?) {
        if (disclosureData != null) {
            view?.onDisclosureUpdated(disclosureData)
        } else {
            view?.showGenericError()
        }
    }

    /**
     * CDR Account consent revoke case for one account
     */
    override fun updateConsentResource(consentUiItem: ConsentUiItem, isFacility: Boolean, resourceId: String) {
        view?.showLoading()
        // With aggregated consent on, the request names the consent's type and id and carries a
        // one-item list. Otherwise the CDR repository stops sharing for the single resource using
        // the consent id and resource id.
        val request = if (featureFlagManager.hasAggregatedConsent()) {
            // isFacility decides whether resourceId goes into facilityList or accountList.
            val data: UpdateConsentResourcesRequest = if (isFacility) {
                UpdateConsentResourcesRequest(
                    facilityList = listOf(UpdateConsentResource(resourceId))
                )
            } else {
                UpdateConsentResourcesRequest(
                    accountList = listOf(UpdateConsentResource(resourceId))
                )
            }
            // The consents repository call is converted to an RxJava 2 Completable so it matches
            // the type of the other branch.
            RxJavaBridge.toV2Completable(consentsRepository.updateConsentResourcesDataSharingStatus(consentUiItem.consentType.name, consentUiItem.consentId, data))
        } else {
            cdrRepository.revokeAccountConsent(consentUiItem.consentId, resourceId)
        }
        // onConsentSuccess takes no value because the request completes without producing a
        // result.
        val single = request.observeOn(uiScheduler)
            .doFinally { hideProgressAfterConsent() }
        subscribe(single, analytics = analytics, trackEx = false, onError = ::onConsentError, onSuccess = ::onConsentSuccess)
    }

    private fun hideProgressAfterConsent() {
        view?.hideLoading()
    }

    private fun onConsentError(throwable: Throwable) {
        view?.showRevokeFailed()
    }

    private fun onConsentSuccess() {
        view?.onShareStopped()
    }

    /**
    Consent revoke case
     */
    override fun revokeConsent(consentUiItem: ConsentUiItem) {
        view?.showLoading()
        // The revoke event is tracked before the request is sent, so it is logged even if the call
        // fails.
        analytics.trackEvent(AnalyticsEvent("cdr_revoke_access"))
        // The same flag choice as above: the consents repository needs the consent type name as
        // well as the id, while the CDR repository needs only the id.
        val request = if (featureFlagManager.hasAggregatedConsent()) {
            RxJavaBridge.toV2Completable(consentsRepository.revokeConsent(consentUiItem.consentType.name, consentUiItem.consentId))
        } else {
            cdrRepository.revokeConsent(consentUiItem.consentId)
        }
        val single = request
            .observeOn(uiScheduler)
            .doFinally { hideProgressAfterRevoke() }
        subscribe(single, analytics = analytics, trackEx = false, onError = ::onRevokeError, onSuccess = ::onRevokeSuccess)
    }

    private fun hideProgressAfterRevoke() {
        view?.hideLoading()
    }

    private fun onRevokeError(throwable: Throwable) {
        view?.showRevokeFailed()
    }

    private fun onRevokeSuccess() {
        view?.onStopSharingComplete()
    }

    override fun onAttach(view: AccountCdrDisclosureView) {
        super.onAttach(view)
        // Pill visibility is set once, when the view attaches, and is not updated if the flag
        // changes while the view stays attached.
        if (featureFlagManager.hasAggregatedConsent()) {
            view.showConsentTypePill()
        } else {
            view.hideConsentTypePill()
        }
    }

}
