/*
 * Handles ID verification for an existing customer on top of IdVerificationPresenter. The
 * party-registration response is discarded, and skipping and accepting follow the same rule. On a
 * step flagged as the existing-customer step, local state is reset and the view's current step is
 * followed; otherwise the party is registered and the flow proceeds.
 */
package app.ntb.presenter

import app.core.ApiException2
import app.ntb.NtbRepository
import analytics2.Analytics
import app.clock.TimeProvider
import app.errors2.MacErrorInspector
import ntb.flow.isTrue
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.NtbRegisterPartyResponse
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * The application id is read from the subject once, at construction; later emissions do not reach
 * this presenter.
 */
class ExistingCustomerPresenter constructor(applicationIdSubject: BehaviorSubject<String>,
                                            analytics: Analytics,
                                            uiScheduler: Scheduler,
                                            ntbServiceErrorHandlerImpl: MacErrorInspector,
                                            newToBankRepository: NtbRepository,
                                            kronosRepository: TimeProvider,
                                            applicationResourceProvider: ApplicationResourceProvider) : IdVerificationPresenter(
        analytics, uiScheduler, ntbServiceErrorHandlerImpl, newToBankRepository, applicationResourceProvider, kronosRepository, applicationIdSubject.value) {

    override fun Single<NtbRegisterPartyResponse>.registerParty(): Completable {
        return ignoreElement()
    }

    /**
     * A count of 2 or more shows the second-failure outcome; 0 or 1 shows the first.
     */
    override fun handleVerificationFailure(failedCount: Int): Completable =
            Completable.fromCallable {
                if (failedCount >= 2) onSecondVerificationFailed() else onFirstVerificationFailed()
            }

    override fun skipIdVerification(): Completable {
        // On the existing-customer step, reset the local state and continue with the view's current step
        if (presenterState.stepResources?.texts?.get("text_key_is_existing_customer_step").isTrue()) {
            ntbRepository.resetState()
            // Without an attached view the step fails with ApiException2 instead of completing.
            return view?.observeCurrentStep()?.ignoreElement() ?: Completable.error(ApiException2("View is not attached"))
        } else {
            return registerPartyAndProceed()
        }

    }

    override fun acceptIdVerification(): Completable {
        // Same branch as skipIdVerification, so accepting and skipping behave alike.
        if (presenterState.stepResources?.texts?.get("text_key_is_existing_customer_step").isTrue()) {
            ntbRepository.resetState()
            return view?.observeCurrentStep()?.ignoreElement() ?: Completable.error(ApiException2("View is not attached"))
        } else {
            return registerPartyAndProceed()
        }

    }

}
