/*
 * Fetches consents from the CDR service, adapts its RxJava 2 singles to RxJava 3, and turns status
 * replies into Completables. getConsents sorts the list with the latest start date first and flags
 * any reported errors. On success it stores the list and flag in two fields, which
 * getCachedConsents then serves without another request. A failed fetch clears both fields. Every
 * call subscribes on the provider's main scheduler.
 */
package app.consents

import com.valrevan.service.api.cdr.CdrService
import com.valrevan.service.api.consents.model.ConsentDetailsWrapperDto
import com.valrevan.service.api.consents.model.ConsentDto
import com.valrevan.service.api.consents.model.ConsentType
import com.valrevan.service.api.consents.model.ConsentsDataDto
import com.valrevan.service.api.consents.model.UpdateConsentResourcesRequest
import com.valrevan.service.api.consents.model.UpdateConsentWrapperDto
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.core.SchedulerProvider

class ConsentRepositoryImpl constructor(private val consentsService: CdrService,
                                        private val requestScheduler: SchedulerProvider) : ConsentRepository2 {

    // Consent cache variables
    private var cachedConsents: List<ConsentDto>? = null
    /**
     * Holds the errors flag from the last successful fetch and is reset to false when a fetch
     * fails.
     */
    private var consentsHaveErrors: Boolean = false

    override fun getCachedConsents(consentType: ConsentType?): Single<Pair<List<ConsentDto>, Boolean>> {
        // A stored list is returned whatever consentType is asked for, so a list fetched for one
        // type is served for any other. An empty list is non-null and still counts as a hit.
        cachedConsents?.let {
            return Single.just(Pair(it, consentsHaveErrors))
        } ?: run {
            // On a miss this delegates to getConsents, which fills the cache if it succeeds.
            return getConsents(consentType)
        }
    }

    override fun getConsentDetails(consentType: ConsentType, consentId: String): Single<ConsentDto> {
        // If the reply has no data or no consentInfo, the map throws, and the Single fails with
        // that exception.
        return consentsService.getConsentDetails(consentId, consentType).toRx3()
            .map { extractConsentDetails(consentId, it) }
            .subscribeOn(RxJavaBridge.toV3Scheduler(requestScheduler.mainScheduler))
    }

    override fun getConsents(consentType: ConsentType?): Single<Pair<List<ConsentDto>, Boolean>> {
        // Caching runs after sorting, so the cache holds the sorted pair. The error hook clears
        // the cache on a service failure as well as on any failure raised inside the chain.
        return consentsService.getConsents(consentType).toRx3()
            .flatMap { toConsentsPair(it) }
            .doOnSuccess { cacheConsents(it) }
            .doOnError { clearCache(it) }
            .subscribeOn(RxJavaBridge.toV3Scheduler(requestScheduler.mainScheduler))
    }

    override fun revokeConsent(consentType: String, consentId: String): Completable {
        return consentsService.revokeConsent(consentType, consentId).toRx3()
            .flatMapCompletable { revokeResultToCompletable(it) }
            .subscribeOn(RxJavaBridge.toV3Scheduler(requestScheduler.mainScheduler))
    }

    override fun updateConsentResourcesDataSharingStatus(consentType: String, consentId: String, request: UpdateConsentResourcesRequest): Completable {
        return consentsService.updateConsentResourcesDataSharingStatus(consentType, consentId, request).toRx3()
            .flatMapCompletable { amendResultToCompletable(it) }
            .subscribeOn(RxJavaBridge.toV3Scheduler(requestScheduler.mainScheduler))
    }

    private fun extractConsentDetails(consentId: String, dto: ConsentDetailsWrapperDto): ConsentDto {
        return dto.data?.consentInfo ?: throw NullPointerException("Consent with consentId = $consentId not found")
    }

    private fun toConsentsPair(dto: ConsentsDataDto): Single<Pair<List<ConsentDto>, Boolean>> {
        var consents = dto.data?.consents
        // When data or consents is null the result is an empty list, so the cache still stores a
        // non-null value.
        consents = consents?.sortedWith(ConsentStartDateComparator()) ?: emptyList()

        // The flag is true only for a non-empty errors list: null gives false, an empty list gives
        // false, and one entry gives true.
        val haveErrors = !dto.errors.isNullOrEmpty()
        return Single.just(Pair(consents, haveErrors))
    }

    private fun cacheConsents(result: Pair<List<ConsentDto>, Boolean>) {
        cachedConsents = result.first
        consentsHaveErrors = result.second
    }

    private fun clearCache(e: Throwable) {
        cachedConsents = null
        // With the list set to null, the next getCachedConsents call fetches again.
        consentsHaveErrors = false
    }

    private fun amendResultToCompletable(dto: UpdateConsentWrapperDto): Completable {
        // Only an exact "OK" completes. A null data or null status compares as not equal, so it
        // fails, and so does "ok".
        return if (dto.data?.status == "OK") {
            Completable.complete()
        } else {
            Completable.error(Exception("Amend couldn't be processed"))
        }
    }

    private fun revokeResultToCompletable(dto: UpdateConsentWrapperDto): Completable {
        // Uses the same "OK" check as amendments; any other status, or missing data, fails the
        // Completable.
        return if (dto.data?.status == "OK") Completable.complete()
        else Completable.error(Exception("Amend couldn't be processed"))
    }
}

/**
 * Wraps an RxJava 2 Single through the bridge. The T : Any bound keeps the element type non-null.
 */
private fun <T : Any> io.reactivex.Single<T>.toRx3(): Single<T> = RxJavaBridge.toV3Single(this)
