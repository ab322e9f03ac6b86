/*
 * Works out which onboarding application the attached view should show and renders an error state
 * for the outcome. When applicationIdSubject yields an id the application is loaded directly.
 * Otherwise the local state decides between a second applicant's existing application and a newly
 * submitted one, and the resulting id is published back to the subject. PresenterState holds the
 * shown error and the id reserved for creation, and it survives recreation through the Bundle.
 * Each load acquires the idling resource before subscribing and releases it when its chain
 * finishes.
 */
package app.ntb.presenter

import app.core.ApiException2
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.CloseType
import app.ntb.view2.ApplicationErrorView
import analytics2.Analytics
import android.os.Bundle
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import Gu.a_2
import fu.u_2
import idling.IdlingResourceHolder
import app.util2.isAtLeastAndroid13
import tracking.AnalyticsHelper
import java.io.Serializable
import java.util.UUID
import io.reactivex.Single
import io.reactivex.SingleSource

class NtbApplicationPresenter constructor(
    private val applicationIdSubject: a_2<String>,
    private val uiScheduler: u_2,
    private val analytics: Analytics,
    private val ntbRepository: NtbRepository,
    private val applicationResourceProvider: ApplicationResourceProvider
) : SimplePresenter() {

    /**
     * Changed only through updateState or restoreInstanceState, so what is rendered and what is
     * saved stay in step.
     */
    private var presenterState = PresenterState()

    override fun onAttach(view: ApplicationErrorView) {
        super.onAttach(view)
        // The matching release happens in the doFinally of whichever load chain loadApplication
        // starts.
        IdlingResourceHolder.acquire()
        // Renders the current, possibly restored, error state before the asynchronous load begins.
        updateState()
        loadApplication()
    }

    override fun refreshContent() {
        IdlingResourceHolder.acquire()
        loadApplication()
    }

    override fun onRetry() {
        // The flow closes with CLOSE_AND_OPEN_NEW_APPLICATION whether the finished-step screen
        // emits or fails; nothing happens when no view is attached.
        view
            ?.let { view ->
                subscribe(
                    view.getStepScreen(ApplicationStep.APPLICATION_FINISHED),
                    analytics,
                    onError = { showCloseAndOpenErrorOnFailure(view, it) },
                    onSuccess = { showCloseAndOpenNewApplication(view) }
                )
            }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        savedInstanceState
            ?.let {
                // The typed getSerializable overload exists from Android 13; older releases use
                // the untyped call with a safe cast, so a missing or foreign value yields null and
                // the current state is kept.
                val state = if (isAtLeastAndroid13()) {
                    it.getSerializable(KEY_SAVED_STATE, PresenterState::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable(KEY_SAVED_STATE) as? PresenterState
                }

                state?.let { restoredState -> presenterState = restoredState }
            }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putSerializable(KEY_SAVED_STATE, presenterState)
    }

    private fun showGeneralError() {
        AnalyticsHelper.trackGeneralError(analytics, applicationResourceProvider)
        updateState { state -> state.copy(errorState = TfnErrorState.ERROR_STATE_GENERAL_ERROR) }
    }

    /**
     * Applies an optional transform and then always re-renders; with no argument it just pushes
     * the existing state to the view, as onAttach does.
     */
    private fun updateState(stateUpdate: ((PresenterState) -> PresenterState)? = null) {
        presenterState = stateUpdate?.invoke(presenterState) ?: presenterState
        view?.renderState(ApplicationErrorView.UiState(presenterState.errorState))
    }

    /**
     * The id is chosen in this order: one already reserved in presenterState, then the provider's
     * id, then a fresh random UUID. It is stored before submitting, so a repeated attempt,
     * including one after state restore, reuses it instead of generating another.
     */
    private fun createNewApplication(): Single<NtbApplication> =
        (presenterState.applicationIdToCreate
            ?: applicationResourceProvider.getApplicationIdToCreate()
            ?: UUID.randomUUID().toString())
            .let { applicationId ->
                updateState { state -> state.copy(errorState = TfnErrorState.ERROR_STATE_NONE, applicationIdToCreate = applicationId) }

                ntbRepository.getLocalState()
                    .flatMap { ntbState ->
                        val productId =
                            ntbState.productId
                                ?: return@flatMap Single.error<NtbApplication>(IllegalStateException("NTB - No product id has been selected for application creation"))

                        // The business number is optional: it is null when there is no business
                        // state, no selected entity or no number.
                        val selectedBusinessNumber =
                            ntbState.businessState
                                ?.selectedBusinessEntity
                                ?.businessNumber
                        ntbRepository.submitApplication(applicationId, productId, selectedBusinessNumber)
                    }
                    .doOnSuccess { application ->
                        application
                            .applicationCategory
                            ?.let { applicationSource ->
                                analytics.setDefaultParameter("application_source" to applicationSource)
                            }

                        // Reports product_offer_open with success true; the doOnError below
                        // reports the same event with success false, so each attempt logs one
                        // outcome.
                        AnalyticsHelper.trackEvent(analytics, applicationResourceProvider, "product_offer_open", view, mapOf("success" to true))
                    }
                    .doOnError {
                        AnalyticsHelper.trackEvent(analytics, applicationResourceProvider, "product_offer_open", view, mapOf("success" to false))
                    }
            }

    private fun loadApplication() {
        // A non-null result from A1 is loaded directly; a null result falls through to the
        // lookup-or-create fallback.
        applicationIdSubject
            .A1()
            ?.let(::loadApplicationById)
            ?: loadApplicationsFallback()
    }

    private fun loadApplicationById(applicationId: String) {
        updateState { state -> state.copy(errorState = TfnErrorState.ERROR_STATE_NONE) }

        // Any failure in this chain, including a detached view from getViewForState, ends in
        // showGeneralError, and doFinally releases the idling resource on success, error or
        // disposal.
        subscribe(
            ntbRepository
                .getApplication(applicationId, forceRefresh = true)
                .observeOn(uiScheduler)
                .flatMap(::fetchApplicationDefaults)
                .flatMap(::getViewForState)
                .doFinally { IdlingResourceHolder.release() },
            analytics,
            onError = { showGeneralError() }
        )
    }

    /**
     * Copies the application's default type into local state and keeps the existing type when the
     * application has none.
     */
    private fun fetchApplicationDefaults(application: NtbApplication): Single<NtbLocalState> =
        ntbRepository.updateLocalState { state ->
            state.copy(applicationType = application.defaultApplicationType ?: state.applicationType)
        }

    private fun getViewForState(state: NtbLocalState): SingleSource<ApplicationStep> {
        // Fails with ApiException2 when no view is attached, so the load ends in the error handler
        // instead of completing silently.
        return view?.observeCurrentStep() ?: Single.error(ApiException2("View is not attached"))
    }

    private fun handleLoadError(it: Throwable) {
        // Only the not-found case, raised when a second applicant has no applications, gets its
        // own screen tracking and error state; every other failure shows the general error.
        if (it is ApplicationNotFoundException) {
            view?.let { stepProvider ->
                AnalyticsHelper.trackScreen(analytics, applicationResourceProvider.getScreenAnalytics(stepProvider.step, "application_not_found"))
            }

            updateState { state -> state.copy(errorState = TfnErrorState.ERROR_STATE_APPLICATION_NOT_FOUND) }
        } else {
            showGeneralError()
        }
    }

    private fun loadApplicationsFallback() {
        // doOnSuccess publishes the resolved id to applicationIdSubject, the same subject
        // loadApplication reads through A1.
        subscribe(
            ntbRepository
                .getLocalState()
                .flatMap(::loadApplicationsOrNew)
                .doOnSuccess { application -> applicationIdSubject.onNext(application.id) }
                .observeOn(uiScheduler)
                .flatMap(::getViewForApplication)
                .doFinally { hideLoadingAfterSession() },
            analytics,
            onError = ::handleLoadError
        )
    }

    private fun hideLoadingAfterSession() {
        IdlingResourceHolder.release()
    }

    private fun loadApplicationsOrNew(ntbLocalState: NtbLocalState): Single<NtbApplication> =
        if (ntbLocalState.isSecondApplicant) {
            ntbRepository
                .getApplications()
                .map { apps ->
                    apps
                        .firstOrNull()
                        ?: throw ApplicationNotFoundException()
                }
                .flatMap(::pickApplication)
        } else {
            createNewApplication()
        }

    private fun pickApplication(application: NtbApplication): Single<NtbApplication> {
        if (!application.isOneClickTxnApplication) {
            analytics.setDefaultParameter("application_id" to application.id)
        }

        application
            .applicationCategory
            ?.let { applicationSource ->
                analytics.setDefaultParameter("application_source" to applicationSource)
            }

        // The local state update runs first, then map hands back the original application rather
        // than the updated state.
        return ntbRepository.updateLocalState { state ->
            state.copy(applicationType = application.defaultApplicationType ?: state.applicationType)
        }.map { application }
    }

    private fun getViewForApplication(application: NtbApplication): SingleSource<ApplicationStep> {
        return view?.observeCurrentStep() ?: Single.error(ApiException2("View is not attached"))
    }

    private fun showCloseAndOpenErrorOnFailure(view: ApplicationErrorView, it: Throwable) {
        // The error is not inspected; a failure takes the same close-and-reopen path as success.
        showCloseAndOpenNewApplication(view)
    }

    private fun showCloseAndOpenNewApplication(view: ApplicationErrorView) {
        view.closeFlow(CloseType.CLOSE_AND_OPEN_NEW_APPLICATION)
    }

    /**
     * Serializable so that saveInstanceState can store it whole; the defaults mean no error and no
     * reserved id.
     */
    data class PresenterState(
        val errorState: TfnErrorState = TfnErrorState.ERROR_STATE_NONE,
        val applicationIdToCreate: String? = null
    ) : Serializable

    /**
     * handleLoadError matches on this type to tell a missing application apart from other load
     * failures.
     */
    class ApplicationNotFoundException : ApiException2()

    companion object {
        private const val KEY_SAVED_STATE = "saved_state"
    }
}
