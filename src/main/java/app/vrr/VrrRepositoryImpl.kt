/*
 * Serves Vrr data from a rate review service and a content API, mapping each response DTO to a
 * model. Eligibility goes through an ObservableCache and, when fetched, through
 * clusterRequest.runOnceSingle under the same string key. Templates and outcomes use only
 * runOnceSingle, and submission calls the service directly. After a successful eligibility fetch
 * or submit, a key is passed to the CacheInvalidator, and every request Single subscribes on the
 * provider's mainScheduler.
 */
package app.vrr

import Xx.a_2
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.cache2.ObservableCache
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.core.TimedResponse
import app.mfa.attachMfaAction
import app.vrr.mapping.VrrEligibilityMapper
import app.vrr.mapping.VrrOutcomeMapper
import app.vrr.mapping.VrrSubmitResponseMapper
import app.vrr.mapping.VrrTemplateMapper
import au.com.valrevan.repository.vrr.model.VrrEligibility
import au.com.valrevan.repository.vrr.model.VrrOutcome
import au.com.valrevan.repository.vrr.model.VrrSubmit
import au.com.valrevan.repository.vrr.model.VrrTemplate
import com.valrevan.service.api.AemContentAPI
import com.valrevan.service.api.vrr.VariableRateReviewService
import com.valrevan.service.api.vrr.model.VrrEligibilityResponseDto
import com.valrevan.service.api.vrr.model.VrrTemplateDto
import io.reactivex.Single

@Suppress("KDocUnresolvedReference", "KDocUnknownTag")
class VrrRepositoryImpl(
    private val variableRateReviewService: VariableRateReviewService,
    private val aemContentAPI: AemContentAPI,
    private val clusterRequest: RequestDeduplicator,
    private val requestScheduler: SchedulerProvider,
    private val cache: Cache,
    private val cacheDependencyManager: CacheInvalidator,
) : VrrRepository {
    /**
     * Wraps the injected cache; only getEligibility reads through it.
     */
    private val cacheFacade = ObservableCache(cache)

    /**
     * Observe the current if we have a cached response. If we do not we will call the server.
     */
    override fun getEligibility(facilityResourceId: String, forceRefresh: Boolean): Single<VrrEligibility> {
        // For facility "F1" the key is "getVrrEligibility-F1", used for the cache, for
        // deduplication and for invalidation after success.
        val key = "getVrrEligibility-$facilityResourceId"
        // The fetch yields CachedEligibility so the cache keeps a timeReceived stamp with the
        // model; the final map unwraps it to plain VrrEligibility.
        return cacheFacade.getWithRefresh(CachedEligibility::class.java, key, forceRefresh) {
            clusterRequest.runOnceSingle(key) {
                variableRateReviewService.getEligibility(facilityResourceId)
                    .map {
                        CachedEligibility(
                            VrrEligibilityMapper().toEligibility(it)
                        )
                    }
                    .doOnSuccess { cacheDependencyManager.invalidate(key) }
                    .subscribeOn(requestScheduler.mainScheduler)
            }
        }.map { it.eligibility }
    }

    override fun getTemplate(templateName: String): Single<VrrTemplate> {
        return clusterRequest.runOnceSingle("getVrrTemplate-$templateName") {
            // An error is passed to a_2.a.e and swapped for a default VrrTemplateDto, so
            // subscribers never see a failure, only the mapped default.
            aemContentAPI.getVrrTemplate(templateName)
                .onErrorReturn { e ->
                    a_2.a.e(e)
                    VrrTemplateDto()
                }
                .map { VrrTemplateMapper().toTemplate(it) }
                .subscribeOn(requestScheduler.mainScheduler)
        }
    }

    override fun invalidateVrrCache() {
        // Uses the same "submitVrr" key that submitVrr invalidates after success, so the
        // invalidation can be triggered without submitting.
        cacheDependencyManager.invalidate("submitVrr")
    }

    override fun getOutcome(repriceId: String): Single<VrrOutcome> {
        // Deduplicated per reprice id but, unlike eligibility, does not go through cacheFacade.
        return clusterRequest.runOnceSingle("getVrrOutcome-$repriceId") {
            variableRateReviewService.getOutcome(repriceId)
                .map { VrrOutcomeMapper().toOutcome(it) }
                .subscribeOn(requestScheduler.mainScheduler)
        }
    }

    override fun submitVrr(facilityResourceId: String, rsaToken: String): Single<VrrSubmit> {
        val action = "VARIABLE_RATE_REVIEW"
        // Not deduplicated, so each call makes its own service request; invalidation runs only
        // after a successful mapped result, so a failed submit leaves "submitVrr" untouched.
        return variableRateReviewService.submitVrr(facilityResourceId, rsaToken)
            .attachMfaAction(action)
            .map { VrrSubmitResponseMapper().toSubmit(it) }
            .doOnSuccess { cacheDependencyManager.invalidate("submitVrr") }
            .subscribeOn(requestScheduler.mainScheduler)
    }


    /**
     * A cached version of [VrrEligibility].
     *
     * @param eligibility [VrrEligibility] mapped version of [VrrEligibilityResponseDto].
     */
    private class CachedEligibility(
        val eligibility: VrrEligibility,
        override var timeReceived: Long = TimedResponse.now()
    ) : TimedResponse()
}
