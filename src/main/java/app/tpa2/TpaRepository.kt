/*
 * Declares the Tpa data calls: listing connected parties by status, fetching consent details for
 * an individual or a platform, and loading resources. Each call is a Single that yields one value
 * or an error.
 */
package app.tpa2

import com.valrevan.service.api.tpa.model.TpaConnectedPartyDto
import com.valrevan.service.api.tpa.model.TpaConnectionStatus
import com.valrevan.service.api.tpa.model.TpaConsentType
import com.valrevan.service.api.tpa.model.TpaDetailedPlatformConsentDto
import com.valrevan.service.api.tpa.model.TpaResourceDto
import io.reactivex.Single

interface TpaRepository {
    fun getConnectedPeopleAndPlatforms(status: TpaConnectionStatus): Single<List<TpaConnectedPartyDto>>

    fun getConsentDetailsForIndividual(connectionId: String): Single<TpaConnectedPartyDto>

    fun getConsentDetailsForPlatform(consentId: String, consentType: TpaConsentType): Single<TpaDetailedPlatformConsentDto>

    fun getTpaResources(): Single<List<TpaResourceDto>>
}
