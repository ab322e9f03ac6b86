/*
 * Declares the consent operations: fetching consent lists from the service or from a cache,
 * fetching one consent's details, and revoking or amending a consent, with the last two reported
 * as Completables.
 */
package app.consents

import com.valrevan.service.api.consents.model.ConsentDto
import com.valrevan.service.api.consents.model.ConsentType
import com.valrevan.service.api.consents.model.UpdateConsentResourcesRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Defines the interface of the consent repository which manages CDR consent data.
 */
interface ConsentRepository2 {

    /**
     * The Boolean in each returned pair flags whether the consent list response reported errors.
     */
    fun getConsents(consentType: ConsentType? = null): Single<Pair<List<ConsentDto>, Boolean>>
    fun getCachedConsents(consentType: ConsentType? = null): Single<Pair<List<ConsentDto>, Boolean>>
    fun getConsentDetails(consentType: ConsentType, consentId: String): Single<ConsentDto>
    fun revokeConsent(consentType: String, consentId: String): Completable
    fun updateConsentResourcesDataSharingStatus(consentType: String, consentId: String, request: UpdateConsentResourcesRequest): Completable
}
