/*
 * Handles ID verification for a new party on top of IdVerificationPresenter. After registration it
 * reads the repository's local state and may pass the returned MAC id to analytics. Skipping and
 * accepting verification both register the party and proceed.
 */
package app.ntb.presenter

import app.clock.TimeProvider
import app.errors2.MacErrorInspector
import app.ntb.NtbRepository
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.NtbRegisterPartyResponse
import analytics2.Analytics
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single

class RegisterPartyPresenter constructor(analytics: Analytics,
                                         uiScheduler: Scheduler,
                                         ntbServiceErrorHandlerImpl: MacErrorInspector,
                                         newToBankRepository: NtbRepository,
                                         applicationResourceProvider: ApplicationResourceProvider,
                                         kronosRepository: TimeProvider,
                                         applicationId: String?) : IdVerificationPresenter(
        analytics, uiScheduler, ntbServiceErrorHandlerImpl, newToBankRepository, applicationResourceProvider, kronosRepository, applicationId) {

    override fun Single<NtbRegisterPartyResponse>.registerParty(): Completable {
        // Completes once the local state has been read; an error from the registration or from
        // getLocalState fails the Completable.
        return flatMapCompletable { ntbRegisterPartyResponse: NtbRegisterPartyResponse ->
            ntbRepository.getLocalState().flatMapCompletable { localState: NtbLocalState ->
                if ((localState.isSecondApplicant || applicationId == null) && ntbRegisterPartyResponse.mac != null) {
                    analytics.setMacId(ntbRegisterPartyResponse.mac)
                }
                return@flatMapCompletable Completable.complete()
            }
        }
    }

    override fun handleVerificationFailure(failedCount: Int): Completable =
            Completable.fromCallable {
                // For example, a failedCount of 1 shows the first-failure outcome, while 2 or 3
                // shows the second.
                if (failedCount >= 2) {
                    onSecondVerificationFailed()
                } else {
                    onFirstVerificationFailed()
                }
            }

    override fun skipIdVerification(): Completable = registerPartyAndProceed()
    override fun acceptIdVerification(): Completable = registerPartyAndProceed()
}
