/*
 * Checks the applicant's stored personal details against existing parties, then turns the result
 * into an error state, an analytics event or a move to the next step. requestPersonalInfoLoad
 * drives the flow: it loads personal info and sends it to matchParty through matchPersonalInfo. An
 * MBL match with a known applicationId first writes the contact details to that application. The
 * response is then paired with the step texts and passed to handleMatchResponse on the UI
 * scheduler. The error states set there are the ones onBackPressed checks before it allows going
 * back, while the save and cancel clicks only fetch and show overlays.
 */
package app.ntb.presenter3

import analytics2.Analytics
import app.analytics.AnalyticsHelper
import app.clock.TimeProvider
import app.core.ApiException2
import app.errors2.MacErrorInspector
import app.ntb.NtbRepository
import app.ntb.presenter.PersonalDetailsPresenter2
import app.ntb.presenter.ApplicantDetailsPresenter.ErrorState.ERROR_STATE_COMPLETE_TOGETHER_HAS_EXISTING_APPLICATION
import app.ntb.presenter.ApplicantDetailsPresenter.ErrorState.ERROR_STATE_COMPLETE_TOGETHER_HAS_EXISTING_HOME_LOAN
import app.ntb.presenter.ApplicantDetailsPresenter.ErrorState.ERROR_STATE_COMPLETE_TOGETHER_IS_EXISTING_CUSTOMER
import app.option.Option
import app.phone.PhoneValidator
import app.rx.justSingle as toSingle
import app.rx.zipToPair
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayType
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayType.OVERLAY_ON_CLICK_NEXT
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayType.OVERLAY_ON_ERROR_CLICK_NEXT
import au.com.valrevan.repository.ntb.model.MatchPartyResponse
import au.com.valrevan.repository.ntb.model.NtbPersonalInfo
import au.com.valrevan.utils.navigationflow.Step
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Personal details presenter that matches the entered details against existing parties
 * before the applicant can continue.
 */
class NtbMatchPresenter(
    private val analytics: Analytics,
    private val uiScheduler: Scheduler,
    kronosRepository: TimeProvider,
    ntbServiceErrorHandlerImpl: MacErrorInspector,
    phoneNumberRepository: PhoneValidator,
    private val newToBankRepository: NtbRepository,
    private val applicationResourceProvider: ApplicationResourceProvider,
    private val applicationId: String?

) : PersonalDetailsPresenter2(
    analytics, uiScheduler, kronosRepository,
    ntbServiceErrorHandlerImpl,
    phoneNumberRepository,
    newToBankRepository, applicationResourceProvider, false, applicationId
) {

    private fun showOverlay(overlayType: OverlayType) {
        // Nothing is shown when there is no view or the view has no step; otherwise the overlay
        // for this step and type is fetched and delivered to showOverlayResult on the UI
        // scheduler.
        view?.step?.let { currentStep ->
            applicationResourceProvider.getOverlayDetails(
                currentStep,
                overlayType
            )
                .observeOn(uiScheduler)
                .subscribe(onSuccess = ::showOverlayResult)
        }
    }
    /**
     * Neither cancel nor save calls the base handler here; each only shows an overlay, chosen by
     * type, for the current step.
     */
    override fun onCancelClicked() {
        showOverlay(OVERLAY_ON_ERROR_CLICK_NEXT)
    }

    override fun onSaveClicked() {
        showOverlay(OVERLAY_ON_CLICK_NEXT)
    }

    override fun onBackPressed() {
        // Back is ignored while the error state is one of the three complete-together states that
        // handleMatchResponse sets on a match, so the applicant stays on the match result; any
        // other state falls through to the base handling.
        if (!listOf(ERROR_STATE_COMPLETE_TOGETHER_IS_EXISTING_CUSTOMER,
                ERROR_STATE_COMPLETE_TOGETHER_HAS_EXISTING_HOME_LOAN,
                ERROR_STATE_COMPLETE_TOGETHER_HAS_EXISTING_APPLICATION).contains(state.errorState))
            super.onBackPressed()
    }

    override fun requestPersonalInfoLoad() {
        // Without a current step the method returns before the progress indicator is shown, so
        // nothing needs hiding in that case.
        val currentStep = currentStep ?: return
        setProgressVisible(true)
        // An empty personal-info Option becomes an ApiException2, which skips matching and reaches
        // errorHandlerMatchRequestFailed; a failure in matching, the texts or handleMatchResponse
        // ends the same way, and doOnTerminate hides progress after either success or error.
        newToBankRepository.getPersonalInfo()
            .map { it.getOrNull() ?: throw ApiException2("Cannot fetch valid personal information") }
            .flatMap(::matchPersonalInfo)
            .zipToPair(applicationResourceProvider.getTexts(currentStep))
            .observeOn(uiScheduler)
            .flatMapCompletable { handleMatchResponse(currentStep, it) }
            .doOnTerminate(::hideLoading)
            .subscribe(analytics, onError = ::errorHandlerMatchRequestFailed)
    }

    private fun hideLoading() {
        setProgressVisible(false)
    }

    private fun errorHandlerMatchRequestFailed(e: Throwable) {
        showMatchRequestError(e)
    }

    private fun showOverlayResult(overlay: Option<OverlayDetails>) {
        overlay.getOrNull()?.let{ overlayDetails ->
            view?.showOverlay(overlayDetails)
        }
    }
    private fun handleMatchResponse(
        step: Step,
        response: Pair<MatchPartyResponse, Map<String, String>>
    ): Completable {
        val (match, overrideContent) = response
        // Each recognised matched group sets its own error state, logs an analytics event for this
        // step and completes at once; an unrecognised group is reported as a service error but
        // still completes, so it never reaches the stream's error handler.
        return if (match.isMatched) {
            when (match.matchedGroup) {
                NtbMatchPresenter.MATCH_PARTY_MBL -> {
                    setErrorState(ERROR_STATE_COMPLETE_TOGETHER_IS_EXISTING_CUSTOMER)
                    AnalyticsHelper.trackEvent(analytics, applicationResourceProvider.getAnalyticsEvent(
                        step,
                        "existing_mbl_customer"
                    ))
                    Completable.complete()
                }
                NtbMatchPresenter.MATCH_PARTY_NTB -> {
                    setErrorState(ERROR_STATE_COMPLETE_TOGETHER_HAS_EXISTING_APPLICATION)
                    AnalyticsHelper.trackEvent(analytics, applicationResourceProvider.getAnalyticsEvent(
                        step,
                        "application_in_progress"
                    ))
                    Completable.complete()
                }
                NtbMatchPresenter.MATCH_PARTY_DHL -> {
                    setErrorState(ERROR_STATE_COMPLETE_TOGETHER_HAS_EXISTING_HOME_LOAN)
                    AnalyticsHelper.trackEvent(analytics, applicationResourceProvider.getAnalyticsEvent(
                        step,
                        "dhl_is_in_progress"
                    ))
                    Completable.complete()
                }
                else -> {
                    showServiceError(ApiException2(
                        "Cannot recognize the matched group:" + match.matchedGroup
                    ))
                    Completable.complete()
                }
            }
        } else {
            // With no match any earlier error state is cleared, and the chain stays open until the
            // view's current-step source succeeds, with its value dropped by ignoreElement; with
            // no view it completes immediately.
            clearErrors()
            view?.observeCurrentStep()?.ignoreElement() ?: Completable.complete()
        }
    }

    /**
     * Sends the personal info to matchParty and runs the response through checkMatchedGroup before
     * it reaches handleMatchResponse.
     */
    private fun matchPersonalInfo(it: NtbPersonalInfo): Single<MatchPartyResponse> =
        newToBankRepository
            .matchParty(it)
            .flatMapMatchParty()

    private fun Single<MatchPartyResponse>.flatMapMatchParty(): Single<MatchPartyResponse> =
        flatMap {
            checkMatchedGroup(it)
        }

    private fun checkMatchedGroup(
        matchPartyResponse: MatchPartyResponse
    ): Single<MatchPartyResponse> =
        if ((matchPartyResponse.isMatched &&
                    MATCH_PARTY_MBL == matchPartyResponse.matchedGroup)
        ) {
            // Only an MBL match with a non-null applicationId triggers this side step: personal
            // info is read again and, when first name, last name, date of birth, mobile and email
            // are all present, they are written to that application with updateContactDetails,
            // while a missing field means nothing is written; the original response is emitted
            // afterwards, and a failed update fails the whole match request.
            applicationId?.let { id ->
                newToBankRepository
                    .getPersonalInfo()
                    .flatMapCompletable {
                        val currentApplicantsInfo = it.getOrNull()
                        currentApplicantsInfo?.let { info ->
                            val firstName = info.ntbName?.firstName
                            val lastName = info.ntbName?.lastName
                            val dateOfBirth = info.dateOfBirth
                            val mobile = info.mobile
                            val emailAddress = info.emailAddress
                            if (firstName != null && lastName != null
                                && dateOfBirth != null && mobile != null
                                && emailAddress != null) {
                                newToBankRepository
                                    .updateContactDetails(id,
                                        firstName, lastName, dateOfBirth,
                                        emailAddress, mobile
                                    )
                            } else {
                                Completable.complete()
                            }
                        }
                    }
                    .andThen(Single.just(matchPartyResponse))
            } ?: matchPartyResponse.toSingle()
        } else {
            matchPartyResponse.toSingle()
        }

    companion object {
        /**
         * Codes compared with matchedGroup; MBL is also the only group that triggers the
         * contact-details update in checkMatchedGroup.
         */
        private const val MATCH_PARTY_MBL = "MBL"
        private const val MATCH_PARTY_DHL = "DHL"
        private const val MATCH_PARTY_NTB = "NTB"
    }

}
