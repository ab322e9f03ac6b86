/*
 * Adapts QuabeZaService calls to the QuabeZaRepository contract. Each method makes one service
 * call, maps the DTO response into model types inside the Single, and subscribes on the main
 * scheduler from SchedulerProvider. Submission passes the service status through unchanged. The
 * private extension helpers do the mapping, and they decide which entries are dropped and how null
 * fields come through.
 */
package melleza

import au.com.valrevan.repository.quabeza.model.FaDetailByFacility
import au.com.valrevan.repository.quabeza.model.FaEligibility
import au.com.valrevan.repository.quabeza.model.FaOffer
import au.com.valrevan.repository.quabeza.model.FaStatus
import au.com.valrevan.repository.omnichannel.account.PriveTro
import com.valrevan.service.api.quabeza.FaSubmitStatus
import com.valrevan.service.api.quabeza.QuabeZaService
import com.valrevan.service.api.quabeza.model.FaAccountsEligibilityDto
import com.valrevan.service.api.omnichannel.account.PriveTroDto
import app.quabeza.mapping.FaEligibilityMapper
import app.quabeza.mapping.toFaOffer
import app.quabeza.mapping.QuabeZaMapper
import mbo.mapper.toPriveTro
import app.core.SchedulerProvider
import io.reactivex.Single

class QuabeZaRepositoryImpl(
    private val quabeZaService: QuabeZaService,
    private val requestScheduler: SchedulerProvider
) : QuabeZaRepository {

    /**
     * Facility ids go to the facility-based lookup, and each returned facility becomes a
     * PriveTro.Facility with its cases mapped.
     */
    override fun getFacilityDetails(facilityIds: List<String>): Single<List<PriveTro.Facility>> {
        return quabeZaService.getDetailsByFacilityResourceIds(facilityIds)
            .map { faDetails -> faDetails.toFacilityAccounts() }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * The result can be shorter than the service response, because entries without a resource id
     * are filtered out.
     */
    override fun getAccountsEligibility(): Single<List<FaEligibility>> {
        return quabeZaService.getAccountsEligibility()
            .map { accounts -> accounts.toEligibilities() }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Uses the account-based lookup, unlike getFacilityDetails, but yields the same Facility type.
     */
    override fun getAccountDetails(resourceIds: List<String>): Single<List<PriveTro.Facility>> {
        return quabeZaService.getDetailsByAccountResourceIds(resourceIds)
            .map { accounts -> accounts.toAccountList() }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getOffersByResourceId(resourceId: String, hardshipReasonCode: String): Single<List<FaOffer>> {
        return quabeZaService.getOffersByResourceId(resourceId, hardshipReasonCode)
            .map {
                it.map { faOfferDto ->
                    faOfferDto.toFaOffer()
                }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun submitQuabeZaApplication(offerId: String, resourceId: String): Single<FaSubmitStatus> {
        return quabeZaService.submitQuabeZaApplication(offerId, resourceId)
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Keeps only accounts whose details and details.resourceId are both non-null. A new
     * FaEligibilityMapper is built for each kept element.
     */
    private fun List<FaAccountsEligibilityDto>.toEligibilities(): List<FaEligibility> {
        return this.filter { it.details?.resourceId != null }
            .map { FaEligibilityMapper().toFaEligibility(it) }
    }

    /**
     * A null quabeZaCases list stays null rather than becoming empty. A null case status is turned
     * into "" before FaStatus.fromValue.
     */
    private fun List<PriveTroDto.MboFacilityDto>.toFacilityAccounts(): List<PriveTro.Facility> {
        return this.map { facility ->
            PriveTro.Facility(
                resourceId = facility.resourceId,
                quabeZaCases = facility.quabeZaCases?.map { faCase ->
                    val faStatus = faCase.status.orEmpty()
                    // A case with null faDetails keeps null faDetails, because QuabeZaMapper is
                    // called only through let.
                    FaDetailByFacility.QuabeZaCase(
                        status = FaStatus.fromValue(faStatus),
                        faDetails = faCase.faDetails?.let {
                            QuabeZaMapper.toFaDetail(it)
                        }
                    )
                }
            )
        }
    }

    /**
     * mapNotNull drops any DTO whose mapped PriveTro has a null facility, so three DTOs with one
     * null facility give two results.
     */
    private fun List<PriveTroDto>.toAccountList(): List<PriveTro.Facility> {
        return this.mapNotNull {
            it.toPriveTro().facility
        }
    }
}
