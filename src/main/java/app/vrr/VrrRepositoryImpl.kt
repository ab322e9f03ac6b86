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
import fu.v_2
import fu.M
import fu.S
import fu.Z
import fu.x

@Suppress("KDocUnresolvedReference", "KDocUnknownTag")
class VrrRepositoryImpl(
    private val variableRateReviewService: VariableRateReviewService,
    private val aemContentAPI: AemContentAPI,
    private val clusterRequest: RequestDeduplicator,
    private val requestScheduler: SchedulerProvider,
    private val cache: Cache,
    private val cacheDependencyManager: CacheInvalidator,
) : VrrRepository {
    private val cacheFacade = ObservableCache(cache)

    /**
     * Observe the current if we have a cached response. If we do not we will call the server.
     */
    override fun getEligibility(facilityResourceId: String, forceRefresh: Boolean): v_2<VrrEligibility> {
        // One key per facility, shared by the cache, the request deduplicator and the invalidator
        // so all three refer to the same entry.
        val key = "getVrrEligibility-$facilityResourceId"
        return cacheFacade.getWithRefresh(CachedEligibility::class.java, key, forceRefresh) {
            // Concurrent callers with the same key share one in-flight service call instead of
            // each making their own.
            clusterRequest.runOnceSingle(key) {
                variableRateReviewService.getEligibility(facilityResourceId)
                    .M {
                        CachedEligibility(
                            VrrEligibilityMapper().toEligibility(it)
                        )
                    }
                    .x { cacheDependencyManager.invalidate(key) }
                    .Z(requestScheduler.mainScheduler)
            }
        }.M { it.eligibility }
    }

    override fun getTemplate(templateName: String): v_2<VrrTemplate> {
        // Deduplicated per template name but not cached, so every call after the first one
        // completes fetches again.
        return clusterRequest.runOnceSingle("getVrrTemplate-$templateName") {
            aemContentAPI.getVrrTemplate(templateName)
                .S { e ->
                    a_2.a.e(e)
                    // On failure the error is logged and an empty template DTO is used, so the
                    // mapper still runs and callers receive a template.
                    VrrTemplateDto()
                }
                .M { VrrTemplateMapper().toTemplate(it) }
                .Z(requestScheduler.mainScheduler)
        }
    }

    override fun invalidateVrrCache() {
        // Uses the same "submitVrr" key that submitVrr invalidates, so both clear the same
        // entries.
        cacheDependencyManager.invalidate("submitVrr")
    }

    override fun getOutcome(repriceId: String): v_2<VrrOutcome> {
        return clusterRequest.runOnceSingle("getVrrOutcome-$repriceId") {
            variableRateReviewService.getOutcome(repriceId)
                .M { VrrOutcomeMapper().toOutcome(it) }
                .Z(requestScheduler.mainScheduler)
        }
    }

    override fun submitVrr(facilityResourceId: String, rsaToken: String): v_2<VrrSubmit> {
        // The MFA action name attached to this submission.
        val action = "VARIABLE_RATE_REVIEW"
        // Not deduplicated, so each call sends its own submission.
        return variableRateReviewService.submitVrr(facilityResourceId, rsaToken)
            .attachMfaAction(action)
            .M { VrrSubmitResponseMapper().toSubmit(it) }
            .x { cacheDependencyManager.invalidate("submitVrr") }
            .Z(requestScheduler.mainScheduler)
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
