/*
 * Submits an existing customer's application and turns the returned status into the pending
 * screen's state. submitRequest loads the application for the view's current step and then either
 * submits it as new or updates it and submits it by id. loadProductOffers copies the offer's
 * product name into the UI state. onSubmitSuccess passes the response to the view, clears payment
 * permissions for ACTIVE, and then picks the analytics and UI status for each pending state,
 * falling back to handleViewEvents for anything else. With no view attached, both Rx methods
 * return an ApiException2 error instead of doing any work.
 */
package app.ntb.presenter2

import analytics2.Analytics
import app.cache2.CacheInvalidator
import app.clock.TimeProvider
import app.core.ApiException2
import app.errors2.MacErrorInspector
import app.ntb.NtbRepository
import app.ntb.presenter.SubmitApplicationPresenter
import app.ntb.view.NtbViewUtils
import app.offers.OfferRepository
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.view.PendingApprovalView
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.repository.ntb.model.SubmitStatus
import au.com.valrevan.repository.offers.model.ProductOffer
import fu.u_2
import payments.permissions.PaymentPermissionSource
import v6.AnalyticsHelper
import io.reactivex.Completable
import io.reactivex.Single

/**
 * With an application id this presenter submits it for approval; it maps the returned
 * status to a pending screen.
 */
class ApplicationSubmitPresenter(
    applicationId: String,
    uiScheduler: u_2,
    ioScheduler: u_2,
    analytics: Analytics,
    private val permissionsRepository: PaymentPermissionSource,
    ntbRepository: NtbRepository,
    offersRepository: OfferRepository,
    kronosRepository: TimeProvider,
    ntbServiceErrorHandlerImpl: MacErrorInspector,
    applicationResourceProvider: ApplicationResourceProvider,
    cacheDependencyManager: CacheInvalidator,
    macUserAccountEnvironment: MBankingMacUserAccountEnvironment
) : SubmitApplicationPresenter(
    applicationId, uiScheduler, ioScheduler, analytics, ntbRepository, offersRepository, kronosRepository, ntbServiceErrorHandlerImpl, applicationResourceProvider, cacheDependencyManager, macUserAccountEnvironment, isExistingCustomer = true
) {

    /**
     * The view's step selects which stored application is sent, so this needs an attached view;
     * otherwise the Single fails at once with ApiException2.
     */
    override fun submitRequest(): Single<NtbSubmitApplicationResponse> {
        return view?.let {
            applicationResourceProvider
                .getApplication(it.step)
                .flatMap<NtbSubmitApplicationResponse> { ntbApplication: NtbApplication ->
                    // Without an application id the application is submitted as new,
                    // otherwise it is updated and then submitted for approval
                    if (applicationId.isBlank()) {
                        // A new submission and a by-id submission pass different type strings, so
                        // the two branches are not interchangeable.
                        ntbRepository.submitApplication(ntbApplication, "SAVINGS_ACCOUNT_OPENING")
                    } else {
                        // updateApplication returns a Completable, and andThen subscribes to the
                        // by-id submission only after the update completes, so a failed update
                        // means nothing is submitted. The id sent is ntbApplication.id, not
                        // applicationId.
                        ntbRepository
                            .updateApplication(ntbApplication)
                            .andThen<NtbSubmitApplicationResponse>(
                                ntbRepository.submitApplicationById(ntbApplication.id, "SAVINGS_ACCOUNT_OPENING_APPROVAL")
                            )
                    }
                }
        } ?: Single.error(ApiException2("view is null when submit application"))
    }

    /**
     * observeOn moves doOnSuccess onto the UI scheduler before updateUI runs. An empty option
     * gives a null productName in the state. ignoreElement keeps only completion or error for the
     * caller.
     */
    override fun loadProductOffers(): Completable {
        return view?.let {
            applicationResourceProvider
                .getProductOffer(it.step)
                .observeOn(uiScheduler)
                .doOnSuccess { option ->
                    val productOffer = option.getOrNull() as ProductOffer?
                    updateUI {
                        it.copy(productName = productOffer?.headline?.productName)
                    }
                }
                .ignoreElement()
        } ?: Completable.error(ApiException2("view is null when update product name and id"))
    }

    override fun onSubmitSuccess(submitApplicationSuccess: NtbSubmitApplicationResponse?) {
        // The view is called only with a non-null response; a null response skips this call and,
        // with a null status, reaches the else branch below.
        submitApplicationSuccess?.let { submitApplicationSuccess ->
            view?.onApplicationSubmitted(
                submitApplicationSuccess, false
            )
        }

        // This check runs before the status switch. ACTIVE has no branch of its own, so an ACTIVE
        // response clears permissions and then also goes through handleViewEvents.
        if (submitApplicationSuccess?.status == SubmitStatus.ACTIVE) {
            permissionsRepository.clearPaymentPermissions()
        }

        when (submitApplicationSuccess?.status) {
            SubmitStatus.PENDING_APPROVAL -> {
                logScreenView("pending_approval")
                AnalyticsHelper.trackEvent(
                    analytics, applicationResourceProvider, "application_pending_approval", view
                )
                // The expiry date comes from the response's timeToLiveInDays and createdDate. The
                // response is known to be non-null here because its status matched.
                updateUI {
                    it.copy(
                        status = PendingApprovalView.ApprovalStatus.PENDING_APPROVAL,
                        expiryDate = NtbViewUtils.calculateExpiryDate(
                            submitApplicationSuccess.timeToLiveInDays,
                            submitApplicationSuccess.createdDate
                        )
                    )
                }
            }
            SubmitStatus.PENDING_ECDD -> {
                logScreenView("pending_ecdd")
                // ECDD and PEGA both send the event "application_pending" and differ only in the
                // screen name logged and the status set.
                AnalyticsHelper.trackEvent(
                    analytics, applicationResourceProvider, "application_pending", view
                )
                updateUI {
                    it.copy(
                        status = PendingApprovalView.ApprovalStatus.PENDING_ECDD
                    )
                }
            }
            SubmitStatus.PENDING_PEGA -> {
                logScreenView("pending_pega")
                AnalyticsHelper.trackEvent(
                    analytics, applicationResourceProvider, "application_pending", view
                )
                // PEGA maps to PENDING_PEGA_AND_EXIT, not to a status named after PEGA alone.
                updateUI {
                    it.copy(
                        status = PendingApprovalView.ApprovalStatus.PENDING_PEGA_AND_EXIT
                    )
                }
            }
            else -> {
                handleViewEvents()
            }
        }
    }
}
