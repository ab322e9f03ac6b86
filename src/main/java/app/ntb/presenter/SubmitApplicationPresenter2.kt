/*
 * Submits a new-to-bank application and turns the response status into view state. submitRequest
 * loads the application, records its default type in presenter state and submits it with a type
 * chosen by isBos. onSubmitSuccess then notifies the view, clears payment permissions on ACTIVE
 * and branches on each pending status. EV and ECDD statuses reload the application before choosing
 * a pending or success state, and any reload error falls back to the generic pending status.
 */
package app.ntb.presenter

import app.analytics.AnalyticsHelper
import app.cache2.CacheInvalidator
import app.clock.TimeProvider
import app.errors2.MacErrorInspector
import app.ntb.NtbRepository
import app.ntb.view.calculateExpiryDate
import app.offers.OfferRepository
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.view.PendingApprovalView
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.repository.ntb.model.SubmitStatus
import analytics2.Analytics
import io.reactivex.Scheduler
import io.reactivex.Single
import payments.permissions.PaymentPermissionSource

/**
 * Passes isExistingCustomer = false to the base presenter and keeps permissionsRepository only for
 * clearing payment permissions after an ACTIVE submit.
 */
class SubmitApplicationPresenter2 constructor(applicationId: String,
                                              uiScheduler: Scheduler,
                                              ioScheduler: Scheduler,
                                              analytics: Analytics,
                                              private val permissionsRepository: PaymentPermissionSource,
                                              ntbRepository: NtbRepository,
                                              offersRepository: OfferRepository,
                                              kronosRepository: TimeProvider,
                                              ntbServiceErrorHandlerImpl: MacErrorInspector,
                                              applicationResourceProvider: ApplicationResourceProvider,
                                              cacheDependencyManager: CacheInvalidator,
                                              macUserAccountEnvironment: MBankingMacUserAccountEnvironment) : SubmitApplicationPresenter(applicationId, fu.u_2.of(uiScheduler), fu.u_2.of(ioScheduler), analytics, ntbRepository, offersRepository, kronosRepository, ntbServiceErrorHandlerImpl, applicationResourceProvider, cacheDependencyManager, macUserAccountEnvironment, isExistingCustomer = false) {

    override fun submitRequest(): Single<NtbSubmitApplicationResponse> =
            ntbRepository
                    .getApplication(applicationId)
                    .flatMap { application ->
                        updateUI { applyDefaultApplicationType(application, it) }
                        // BOS applications submit as BSA_OPENING; every other application submits
                        // as TXN_ACCOUNT_OPENING.
                        val applicationType = when {
                            application.isBos -> "BSA_OPENING"
                            else -> "TXN_ACCOUNT_OPENING"
                        }
                        return@flatMap ntbRepository.submitApplicationById(applicationId, applicationType)
                    }

    /**
     * Copies the application's default type into state; onSubmitSuccess reads it back to decide
     * isNtb.
     */
    private fun applyDefaultApplicationType(application: NtbApplication, state: PresenterState): PresenterState {
        return state.copy(applicationType = application.defaultApplicationType)
    }

    override fun onSubmitSuccess(submitApplicationSuccess: NtbSubmitApplicationResponse?) {
        submitApplicationSuccess?.let { submitResponse ->
            with(view) {
                // isNtb is true when the stored type is ntb_txn or no type was recorded; any other
                // type gives false.
                this?.onApplicationSubmitted(submitResponse, isNtb = state.applicationType == "ntb_txn" || state.applicationType == null)
            }
        }

        // Only ACTIVE clears payment permissions; ACTIVE then falls to the else branch below.
        if (submitApplicationSuccess?.status == SubmitStatus.ACTIVE) permissionsRepository.clearPaymentPermissions()

        // A null response, or a status not listed here such as ACTIVE, goes to handleViewEvents.
        when (submitApplicationSuccess?.status) {
            SubmitStatus.PENDING_EV -> {
                logScreenView("pending_ev")
                AnalyticsHelper.trackApplicationStatus(analytics, applicationResourceProvider, "application_pending", view)
                // The application is reloaded and observed on the UI scheduler, since the pending
                // screen depends on its BOS flag, product and applicants.
                subscribe(ntbRepository.getApplication(applicationId).observeOn(uiScheduler), onSuccess = { success -> onEvApplicationLoaded(submitApplicationSuccess, success) }, onError = { error -> onSubmitEvError(submitApplicationSuccess, error) })
            }
            SubmitStatus.PENDING_APPROVAL -> {
                logScreenView("pending_approval")
                AnalyticsHelper.trackApplicationStatus(analytics, applicationResourceProvider, "application_pending_approval", view)
                // Pending approval needs no reload; the expiry date comes from the response's
                // time-to-live and creation date.
                updateUI { applyPendingApprovalState(submitApplicationSuccess, it) }
            }
            SubmitStatus.PENDING_ECDD -> {
                logScreenView("pending_ecdd")
                AnalyticsHelper.trackApplicationStatus(analytics, applicationResourceProvider, "application_pending", view)
                subscribe(ntbRepository.getApplication(applicationId).observeOn(uiScheduler), onSuccess = { success -> onEcddApplicationLoaded(submitApplicationSuccess, success) }, onError = { error -> onSubmitEcddError(submitApplicationSuccess, error) })
            }
            SubmitStatus.PENDING_PEGA -> {
                logScreenView("pending_pega")
                AnalyticsHelper.trackApplicationStatus(analytics, applicationResourceProvider, "application_pending", view)
                // Sets the PENDING_PEGA_AND_EXIT status without reloading the application.
                updateUI { applyPendingPegaExit(it) }
            }
            else -> handleViewEvents()
        }
    }

    companion object {
        /**
         * Each helper returns a copy of the presenter state with only the status and, where given,
         * the expiry date changed.
         */
        private fun applyPendingApprovalWithExpiry(response: NtbSubmitApplicationResponse, state: PresenterState): PresenterState {
            return state.copy(status = PendingApprovalView.ApprovalStatus.PENDING_APPROVAL, expiryDate = calculateExpiryDate(response.timeToLiveInDays, response.createdDate))
        }

        private fun applyPendingPegaExit(state: PresenterState): PresenterState {
            return state.copy(status = PendingApprovalView.ApprovalStatus.PENDING_PEGA_AND_EXIT)
        }

        private fun applyPendingApprovalState(response: NtbSubmitApplicationResponse, state: PresenterState): PresenterState {
            return state.copy(status = PendingApprovalView.ApprovalStatus.PENDING_APPROVAL, expiryDate = calculateExpiryDate(response.timeToLiveInDays, response.createdDate))
        }
    }

    /**
     * A failed reload after PENDING_EV still shows the generic pending status rather than an
     * error.
     */
    private fun onSubmitEvError(response: NtbSubmitApplicationResponse, error: Throwable) {
        showPendingGenericStatus(response)
    }

    private fun onEvApplicationLoaded(response: NtbSubmitApplicationResponse, loadedApplication: NtbApplication) {
        // BOS applications and the BSA product always get the generic pending status
        if (loadedApplication.isBos or (state.productId == "BS001MBLBSA001")) {
            showPendingGenericStatus(response)
        } else {
            // Only the first joint applicant is checked; with no applicants firstApplicant is null
            // and the pending EV status is shown.
            val firstApplicant = loadedApplication.jointApplicants.firstOrNull()
            // For example, an evStatus of EV_ACCEPT moves straight to pending approval with an
            // expiry date, while any other value keeps the EV pending screen.
            if (firstApplicant?.evStatus == "EV_ACCEPT") {
                updateUI {
                    applyPendingApprovalWithExpiry(response, it)
                }
            } else {
                showPendingEvStatus(response)
            }
        }
    }

    private fun onSubmitEcddError(response: NtbSubmitApplicationResponse, error: Throwable) {
        showPendingGenericStatus(response)
    }

    /**
     * After PENDING_ECDD, BOS applications and the BSA product get the generic pending status; all
     * others are shown the success state.
     */
    private fun onEcddApplicationLoaded(response: NtbSubmitApplicationResponse, loadedApplication: NtbApplication) {
        if (loadedApplication.isBos or (state.productId == "BS001MBLBSA001")) {
            showPendingGenericStatus(response)
        } else {
            showSuccessState(response)
        }
    }
}
