/*
 * Loads the two-factor registration question pool and checks user status strings against two fixed
 * values. getRegistrationQuestions joins a cached read under one key with a fetch from
 * TwoFaService. The fetch turns the DTO into the domain model and hands the result to a consumer
 * from the same ObservableCache.
 */
package app.twofa2

import analytics2.Analytics
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.cache2.ObservableCache
import app.core.SchedulerProvider
import app.core.takeFirstValid as firstValid
import app.rx.toOptionalSingle
import au.com.valrevan.repository.twoFa.model.TwoFaQuestionPool
import com.valrevan.service.api.twofa.TwoFaService
import com.valrevan.service.api.twofa.model.TwoFaQuestionPoolDto
import fu.v_2
import fu.M
import fu.x
import fu.Z
import twofa.mapper.TwoFaQuestionPoolMapper

class TwoFaRegistrationRepositoryImpl(
    private val mTwoFaService: TwoFaService,
    private val mRequestScheduler: SchedulerProvider,
    private val cache: Cache,
    private val mCacheExpiryMs: Long,
    private val mDeviceId: String,
    private val mAnalytics: Analytics,
    private val mCacheDependencyManager: CacheInvalidator,
    private val brand: String,
) : TwoFaRegistrationRepository {

    /**
     * The read in getRegistrationQuestions and the write consumer in fetchRegistrationQuestions
     * both go through this one instance.
     */
    private val cacheStore = ObservableCache(cache)

    /**
     * The match is exact and case-sensitive: "NOT_REGISTERED" is true here and false from
     * isRegistered, and any other string is false from both.
     */
    override fun isNotRegistered(userStatus: String): Boolean =
            UNAUTHORISED_2FA_VERIFICATION == userStatus

    override fun isRegistered(userStatus: String): Boolean =
            AUTHORISED_2FA_VERIFICATION == userStatus

    override fun getRegistrationQuestions(rsaToken: String?): v_2<TwoFaQuestionPool> {

        // The key does not include rsaToken, so whatever is stored under it is read back for every
        // token passed in.
        val cacheKey = "getTwoFaRegistrationQuestions"

        // Cached value first, then the network result
        return v_2
                .concat(
                        cacheStore.loadOptional(TwoFaQuestionPool::class.java, cacheKey),
                        fetchRegistrationQuestions(rsaToken, cacheKey).toOptionalSingle(),
                )
                .firstValid(mCacheExpiryMs)
                .Z(mRequestScheduler.mainScheduler)
    }

    /**
     * Calls the service with the given token and the injected brand, passes each DTO to
     * toQuestionPool and attaches the cache consumer for key.
     */
    private fun fetchRegistrationQuestions(
            rsaToken: String?, key: String
    ): v_2<TwoFaQuestionPool> =
            mTwoFaService.getTwoFaRegistrationQuestionPool(rsaToken, brand)
                    .M(::toQuestionPool)
                    .x(cacheStore.consumerFor(key))

    /**
     * Creates a new TwoFaQuestionPoolMapper for every conversion.
     */
    private fun toQuestionPool(twoFaQuestionPoolDto: TwoFaQuestionPoolDto) =
            with(twoFaQuestionPoolDto) {
                TwoFaQuestionPoolMapper().toQuestionPool(this)
            }

    companion object {

        const val AUTHORISED_2FA_VERIFICATION = "REGISTERED"
        const val UNAUTHORISED_2FA_VERIFICATION = "NOT_REGISTERED"

    }
}
