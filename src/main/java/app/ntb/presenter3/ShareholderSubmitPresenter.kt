/*
 * Submits an application, first rewriting its significant shareholders when the applicant is a
 * private company. submitRequest runs buildShareholderCompletable and subscribes to the parent's
 * submit request only after it completes, so a failure while reading or saving the application
 * stops the submission.
 */
package app.ntb.presenter3

import analytics2.Analytics
import app.cache2.CacheInvalidator
import app.clock.TimeProvider
import app.errors2.MacErrorInspector
import app.ntb.NtbRepository
import app.ntb.presenter.SubmitApplicationPresenter3
import app.offers.OfferRepository
import app.rx.zipToPair
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single

class ShareholderSubmitPresenter(
    applicationId: String,
    uiScheduler: Scheduler,
    ioScheduler: Scheduler,
    analytics: Analytics,
    ntbRepository: NtbRepository,
    offersRepository: OfferRepository,
    kronosRepository: TimeProvider,
    ntbServiceErrorHandlerImpl: MacErrorInspector,
    applicationResourceProvider: ApplicationResourceProvider,
    cacheDependencyManager: CacheInvalidator,
    macUserAccountEnvironment: MBankingMacUserAccountEnvironment
) : SubmitApplicationPresenter3(
    applicationId, fu.u_2.of(uiScheduler), fu.u_2.of(ioScheduler), analytics,
    ntbRepository, offersRepository, kronosRepository,
    ntbServiceErrorHandlerImpl,
    applicationResourceProvider, cacheDependencyManager, macUserAccountEnvironment) {

    override fun submitRequest(): Single<NtbSubmitApplicationResponse> {

        return buildShareholderCompletable().andThen(super.submitRequest())
    }

    /**
     * Reads the application and local state together; for a private company whose tax status is
     * not passive NFE and whose shareholders have TIN details, each shareholder is copied with
     * otherTaxResident and belriViaDetails set to null and the application is saved, while every
     * other combination completes without writing.
     */
    fun buildShareholderCompletable(): Completable {
        return ntbRepository.getApplication(applicationId)
            .zipToPair(ntbRepository.getLocalState())
            .flatMapCompletable { (ntbApplication, ntbLocalState) ->
                if (ntbLocalState.isPrivateCompany && !ntbApplication.isPassiveNfeTaxStatus && ntbApplication.hasShareholderTinDetails()) {
                    // Shareholders are saved again with their TIN fields cleared
                    val shareHolders = ntbApplication.significantShareHolders?.map { it.copy(otherTaxResident = null, belriViaDetails = null) }
                    // If significantShareHolders is null the copy keeps null, and every other
                    // field is saved as it was read.
                    val copyApplication = ntbApplication.copy(
                        significantShareHolders = shareHolders
                    )

                    ntbRepository.updateApplication(copyApplication)
                } else {
                    Completable.complete()
                }
            }
    }
}
