/*
 * Implements TpaRepository by calling TpaService and unwrapping each response's data. A missing
 * data field or inner value becomes an empty list or a default-constructed DTO, so callers never
 * receive null. Every call subscribes on the mainScheduler of the injected SchedulerProvider.
 */
package app.tpa2

import com.valrevan.service.api.tpa.TpaService
import com.valrevan.service.api.tpa.model.TpaConnectedPartyDto
import com.valrevan.service.api.tpa.model.TpaConnectionStatus
import com.valrevan.service.api.tpa.model.TpaConsentType
import com.valrevan.service.api.tpa.model.TpaDetailedPlatformConsentDto
import com.valrevan.service.api.tpa.model.TpaResourceDto
import io.reactivex.Single
import app.core.SchedulerProvider

class TpaRepositoryImpl(private val  tpaService: TpaService, private val requestScheduler: SchedulerProvider) : TpaRepository {

    override fun getConnectedPeopleAndPlatforms(status: TpaConnectionStatus): Single<List<TpaConnectedPartyDto>> {
        // For example, a response with null data yields an empty list rather than an error. Errors
        // from the service still reach the subscriber.
        return tpaService.getConnectedPeopleAndPlatforms(status)
                .map { it.data?.connectedPartyAndPlatformList ?: emptyList() }
                .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getConsentDetailsForIndividual(connectionId: String): Single<TpaConnectedPartyDto> {
        // Null data or null details yields a TpaConnectedPartyDto built from its defaults, so an
        // absent party looks like an empty one.
        return tpaService.getConsentDetailsForIndividual(connectionId)
                .map { it.data?.connectedPartyDetails ?: TpaConnectedPartyDto() }
                .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getConsentDetailsForPlatform(consentId: String, consentType: TpaConsentType): Single<TpaDetailedPlatformConsentDto> {
        // Falls back to a default TpaDetailedPlatformConsentDto in the same way.
        return tpaService.getConsentDetailsForPlatform(consentId, consentType)
                .map { it.data?.connectedPlatformDetails ?: TpaDetailedPlatformConsentDto() }
                .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getTpaResources(): Single<List<TpaResourceDto>> {
        return tpaService.getTpaResources()
                .map { it.data?.tpaResources ?: emptyList() }
                .subscribeOn(requestScheduler.mainScheduler)
    }
}
