/*
 * Submits a new-to-bank application and turns the submit response into screen state, analytics
 * events and view callbacks. submitRequest loads the application, records its default type in the
 * UI state, and then submits it with an opening type chosen by the application's isBos flag.
 * onSubmitSuccess takes one of two paths depending on whether the response carries an authCode.
 * Without an authCode it branches on the submit status, and some branches fetch the application
 * again to decide between pending screens. With an authCode it first uplifts the token and only
 * then branches. Every state change goes through updateUI as a copy of the current state.
 */
package app.ntb.presenter

import analytics2.Analytics
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.view.PendingApprovalView.ApprovalStatus
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.repository.ntb.model.SubmitStatus
import app.cache2.CacheInvalidator
import app.clock.TimeProvider
import app.errors2.MacErrorInspector
import fu.u_2
import app.ntb.NtbRepository
import app.offers.OfferRepository
import tracking.AnalyticsHelper
import app.ntb.view.calculateExpiryDate
import io.reactivex.Single

/**
 * Fixes isExistingCustomer to false in the base presenter and passes every other dependency
 * through unchanged.
 */
open class SubmitApplicationPresenter3(
        applicationId: String,
        uiScheduler: u_2,
        ioScheduler: u_2,
        analytics: Analytics,
        ntbRepository: NtbRepository,
        offersRepository: OfferRepository,
        kronosRepository: TimeProvider,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        applicationResourceProvider: ApplicationResourceProvider,
        cacheDependencyManager: CacheInvalidator,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment
) : SubmitApplicationPresenter(
        applicationId = applicationId,
        uiScheduler = uiScheduler,
        ioScheduler = ioScheduler,
        analytics = analytics,
        ntbRepository = ntbRepository,
        offersRepository = offersRepository,
        kronosRepository = kronosRepository,
        ntbServiceErrorHandlerImpl = ntbServiceErrorHandlerImpl,
        applicationResourceProvider = applicationResourceProvider,
        cacheDependencyManager = cacheDependencyManager,
        macUserAccountEnvironment = macUserAccountEnvironment,
        isExistingCustomer = false
) {

    /**
     * Chains two repository calls, so the submission starts only after getApplication succeeds. If
     * that fetch fails, nothing is submitted.
     */
    override fun submitRequest(): Single<NtbSubmitApplicationResponse> {

        return ntbRepository.getApplication(applicationId = applicationId)
                .flatMap { response ->
                    updateUI { state ->
                        state.copy(
                                applicationType = response.defaultApplicationType
                        )
                    }
                    // For example, an application with isBos true is submitted as "BSA_OPENING",
                    // and any other is submitted as "NTB_ACCOUNT_OPENING".
                    if (response.isBos) {
                        ntbRepository.submitApplicationById(applicationId, "BSA_OPENING")
                    } else {
                        ntbRepository.submitApplicationById(applicationId, "NTB_ACCOUNT_OPENING")
                    }
                }
    }

    /**
     * Accepts a null response. In that case the view is not notified, authCode and status both
     * resolve to null, and control reaches the else branch below, which logs an error and shows
     * ERROR_LOADING.
     */
    override fun onSubmitSuccess(submitApplicationSuccess: NtbSubmitApplicationResponse?) {
        if (submitApplicationSuccess != null) {
            view?.onApplicationSubmitted(submitApplicationSuccess, true)
        }
        val authCode = submitApplicationSuccess?.authCode
        if (authCode == null) {
            when (submitApplicationSuccess?.status) {
                // Once status matches a non-null enum value, the response is smart-cast to
                // non-null. The expiry date is derived from the response's timeToLiveInDays and
                // createdDate.
                SubmitStatus.PENDING_APPROVAL -> {
                    logScreenView("pending_approval")
                    AnalyticsHelper.logEvent(analytics, applicationResourceProvider, "application_pending_approval", view)
                    updateUI { activityState ->
                        activityState.copy(
                                status = ApprovalStatus.PENDING_APPROVAL,
                                expiryDate = calculateExpiryDate(
                                        submitApplicationSuccess.timeToLiveInDays,
                                        submitApplicationSuccess.createdDate)
                        )
                    }
                }
                SubmitStatus.PENDING_EV -> {
                    logScreenView("pending_ev")
                    AnalyticsHelper.logEvent(analytics, applicationResourceProvider, "application_pending", view)
                    // Fetches the application again to look at its joint applicants. A failed
                    // fetch falls back to the generic pending status instead of an error screen.
                    // The returned subscription is not kept.
                    ntbRepository.getApplication(applicationId = applicationId)
                            .observeOn(uiScheduler)
                            .subscribe(onError = {
                                showPendingGenericStatus(submitApplicationSuccess)

                            }, onSuccess = { response ->

                                // BOS applications and the BSA product skip the joint applicant check
                                if (response.isBos || state.productId == "BS001MBLBSA001") {

                                    showPendingGenericStatus(submitApplicationSuccess)

                                } else {

                                    // Only the first joint applicant is checked. With no joint
                                    // applicants, this is null, evStatus is null and not
                                    // "EV_ACCEPT", so the pending EV status is shown.
                                    with(response.jointApplicants.firstOrNull()) {
                                        if (this?.evStatus == "EV_ACCEPT") {
                                            // An accepted EV on that applicant produces the same
                                            // approval-pending state, with its expiry date, as the
                                            // PENDING_APPROVAL branch.
                                            updateUI { activityState ->
                                                activityState.copy(
                                                        status = ApprovalStatus.PENDING_APPROVAL,
                                                        expiryDate = calculateExpiryDate(
                                                                submitApplicationSuccess.timeToLiveInDays,
                                                                submitApplicationSuccess.createdDate)
                                                )
                                            }
                                        } else {
                                            showPendingEvStatus(submitApplicationSuccess)
                                        }
                                    }
                                }
                            })
                }
                // Follows the same refetch pattern as PENDING_EV, but a non-BOS application for
                // any other product goes straight to the success state.
                SubmitStatus.PENDING_ECDD -> {
                    logScreenView("pending_ecdd")
                    AnalyticsHelper.logEvent(analytics, applicationResourceProvider, "application_pending", view)
                    ntbRepository.getApplication(applicationId = applicationId)
                            .observeOn(uiScheduler)
                            .subscribe(onError = {
                                showPendingGenericStatus(submitApplicationSuccess)
                            }, onSuccess = { response ->

                                if (response.isBos || state.productId == "BS001MBLBSA001") {
                                    showPendingGenericStatus(submitApplicationSuccess)
                                } else {
                                    showSuccessState(submitApplicationSuccess)
                                }
                            })
                }
                // PENDING_PEGA and ACTIVE both lead to the exit variant, and both are logged as
                // the "pending_pega" screen.
                SubmitStatus.PENDING_PEGA, SubmitStatus.ACTIVE -> {
                    logScreenView("pending_pega")
                    AnalyticsHelper.logEvent(analytics, applicationResourceProvider, "application_pending", view)
                    updateUI { activityState ->
                        activityState.copy(
                                status = ApprovalStatus.PENDING_PEGA_AND_EXIT
                        )
                    }
                }
                else -> {
                    // Reached for any status not listed above, and also for a null response.
                    AnalyticsHelper.logError(analytics, applicationResourceProvider)

                    updateUI { activityState ->
                        activityState.copy(
                                status = ApprovalStatus.ERROR_LOADING
                        )
                    }
                }
            }
        } else {

            // With an authCode, the status is acted on only after the token uplift succeeds. A
            // failed uplift shows ERROR_LOADING whatever the status was.
            ntbRepository.upliftToken(authCode = authCode)
                    .observeOn(uiScheduler)
                    .subscribe(analytics, onError = {
                        AnalyticsHelper.logError(analytics, applicationResourceProvider)

                        updateUI { activityState ->
                            activityState.copy(
                                    status = ApprovalStatus.ERROR_LOADING
                            )
                        }

                    }, onSuccess = {
                        when (submitApplicationSuccess.status) {
                            // After an uplift, PENDING_PEGA proceeds rather than exits, unlike the
                            // path without an authCode.
                            SubmitStatus.PENDING_PEGA -> {
                                logScreenView("pending_pega")
                                updateUI { activityState ->
                                    activityState.copy(
                                            status = ApprovalStatus.PENDING_PEGA_AND_PROCEED
                                    )
                                }
                            }
                            else -> {
                                // Every other status after a successful uplift, PENDING_APPROVAL
                                // and PENDING_EV among them, is handed to handleViewEvents.
                                handleViewEvents()
                            }
                        }

                    })

        }
    }
}
