/*
 * Serves payee data for the MBO flows by calling MboPayeeService, mapping transport DTOs to
 * repository models through PayeeMapper, and running each call on the scheduler's mainScheduler.
 * Most methods pass through clusterRequest.runOnceSingle under a string key built from the method
 * name and its inputs, and the read methods also go through fetchCachedOrRemote against the shared
 * Cache. The payee list is fetched page by page and merged into one result, and a successful add
 * or edit removes that cached list so the next getPayeeList call reaches the service. lookupPayee
 * and validatePayeeRules call the service directly, with no key or cache.
 */
package payee

import au.com.valrevan.mbo.repository.payee.model.MboAddPayeeRequest
import au.com.valrevan.mbo.repository.payee.model.MboAddPayeeResponse
import au.com.valrevan.mbo.repository.payee.model.MboBillerPaymentValidationRequest
import au.com.valrevan.mbo.repository.payee.model.MboBillerValidation
import au.com.valrevan.mbo.repository.payee.model.MboBsbValidation
import au.com.valrevan.mbo.repository.payee.model.MboCrnValidation
import au.com.valrevan.mbo.repository.payee.model.MboCrnValidationRequest
import au.com.valrevan.mbo.repository.payee.model.MboPayeeList
import au.com.valrevan.mbo.repository.payee.model.PayeeValidationResult
import au.com.valrevan.mbo.service.api.payee.model.MboBillerPaymentValidationResponseDto
import au.com.valrevan.mbo.service.api.payee.model.MboPayeeListRequestDto
import au.com.valrevan.repository.payee.model.PayeeLookupResponse
import app.cache2.Cache
import cacheutil.fetchCachedOrRemote
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import payee3.PayeeLookupResponseMapper
import app.payee.mapper.PayeeMapper
import remote.MboPayeeService
import io.reactivex.Observable
import io.reactivex.Single

/**
 * MBO payee repository backed by [MboPayeeService].
 *
 * - Network operations are wrapped in [clusterRequest], keyed per request.
 * - Read flows ([getPayeeList], [validateBiller], [validateBsb], [validateCrn])
 *   use [fetchCachedOrRemote] with a ten-minute cache expiry.
 * - Adding or editing a payee clears the cached payee list.
 */
class MboPayeeRepository(
    private val mboPayeeService: MboPayeeService,
    private val clusterRequest: RequestDeduplicator,
    private val requestScheduler: SchedulerProvider,
    private val cache: Cache
) : PayeeService2 {

    /**
     * Builds one merged payee list: the first page is requested with a default
     * MboPayeeListRequestDto, its meta.totalCount decides how many more pages to fetch, and the
     * combined data is mapped once at the end; lastOrError keeps only the final value the cache
     * helper emits.
     */
    override fun getPayeeList(forceRefresh: Boolean): Single<MboPayeeList> {
        val requestDto = MboPayeeListRequestDto()
        // This literal is also the key clearPayeeListCache removes, so the two must stay equal or
        // writes will leave the old list cached.
        val cacheKey = "getMboPayeeList"
        return clusterRequest.runOnceSingle(cacheKey) {
            fetchCachedOrRemote(
                type = MboPayeeList::class.java,
                cacheKey = cacheKey,
                forceRefresh = forceRefresh,
                saveToCache = true,
                expireInMillisecond = 600000L,
                cache = cache,
                null
            ) {
                mboPayeeService.getPayeeList(requestDto)
                    .flatMap { firstResponse ->
                        // Fetch the pages after the first one and merge their data into the first response
                        val totalCount = firstResponse.meta?.totalCount ?: 0
                        // Worked example with limit 20 and totalCount 45: remaining is 25 and
                        // pageCount is (25 + 19) / 20 = 2, a ceiling division; with a missing
                        // meta, totalCount is 0, remaining is negative and no extra page is
                        // requested.
                        val remaining = totalCount - requestDto.limit
                        val pageCount =
                            if (remaining > 0) (remaining + requestDto.limit - 1) / requestDto.limit else 0
                        if (pageCount > 0) {
                            // Page n is requested with n * limit as the first argument of copy, so
                            // pages 1 and 2 use 20 and 40 when limit is 20; flatMap merges
                            // responses as they arrive, so later pages join the list in completion
                            // order rather than page order.
                            Observable.fromIterable((1..pageCount).map { page -> requestDto.copy(page * requestDto.limit) })
                                .flatMap { pageRequest -> mboPayeeService.getPayeeList(pageRequest).toObservable() }
                                .toList()
                                .map { remainingResponses ->
                                    firstResponse.data = (listOf(firstResponse) + remainingResponses)
                                        .flatMap { it.data ?: emptyList() }
                                    firstResponse
                                }
                        } else {
                            Single.just(firstResponse)
                        }
                    }
                    .map { PayeeMapper.toPayeeList(it) }
            }.lastOrError().subscribeOn(requestScheduler.mainScheduler)
        }
    }

    /**
     * The key includes request.hashCode(), so identical requests share one call; the payee list
     * cache is cleared only after the service succeeds and stays untouched on error.
     */
    override fun addPayee(request: MboAddPayeeRequest, override: Boolean): Single<MboAddPayeeResponse> {
        val cacheKey = "addMboPayee_${request.hashCode()}"
        return clusterRequest.runOnceSingle(cacheKey) {
            val dtoRequest = PayeeMapper.toAddPayeeRequestDto(request)
            mboPayeeService.addPayee(dtoRequest, override)
                .map { PayeeMapper.toAddPayeeResponse(it) }
                .doOnSuccess { clearPayeeListCache() }
                .subscribeOn(requestScheduler.mainScheduler)
        }
    }

    override fun editPayee(
        payeeId: String,
        request: MboAddPayeeRequest,
        override: Boolean
    ): Single<MboAddPayeeResponse> {
        // Keyed by payee id and request hash, with a prefix distinct from addPayee, so an edit and
        // an add of the same data never share a key.
        val cacheKey = "addMboPayee_edit_${payeeId}_${request.hashCode()}"
        return clusterRequest.runOnceSingle(cacheKey) {
            val dtoRequest = PayeeMapper.toAddPayeeRequestDto(request)
            mboPayeeService.editPayee(payeeId, dtoRequest, override)
                .map { PayeeMapper.toAddPayeeResponse(it) }
                .doOnSuccess { clearPayeeListCache() }
                .subscribeOn(requestScheduler.mainScheduler)
        }
    }

    /**
     * Results are cached per biller code, so a repeated code is served under the same cache entry
     * unless forceRefresh is set.
     */
    override fun validateBiller(billerCode: String, forceRefresh: Boolean): Single<MboBillerValidation> {
        val cacheKey = "validateBillerForMbo_$billerCode"
        return clusterRequest.runOnceSingle(cacheKey) {
            fetchCachedOrRemote(
                type = MboBillerValidation::class.java,
                cacheKey = cacheKey,
                forceRefresh = forceRefresh,
                saveToCache = true,
                expireInMillisecond = 600000L,
                cache = cache,
                null
            ) {
                mboPayeeService.validateBiller(billerCode).map { PayeeMapper.toBillerValidation(it) }
            }.lastOrError().subscribeOn(requestScheduler.mainScheduler)
        }
    }

    override fun validateBsb(bsbCode: String, forceRefresh: Boolean): Single<MboBsbValidation> {
        val cacheKey = "validateBsbForMbo_$bsbCode"
        return clusterRequest.runOnceSingle(cacheKey) {
            fetchCachedOrRemote(
                type = MboBsbValidation::class.java,
                cacheKey = cacheKey,
                forceRefresh = forceRefresh,
                saveToCache = true,
                expireInMillisecond = 600000L,
                cache = cache,
                null
            ) {
                mboPayeeService.validateBsb(bsbCode).map { PayeeMapper.toBsbValidation(it) }
            }.lastOrError().subscribeOn(requestScheduler.mainScheduler)
        }
    }

    override fun validateCrn(
        request: MboCrnValidationRequest,
        forceRefresh: Boolean
    ): Single<MboCrnValidation> {
        // CRN results are cached under the request's hash code, so two requests with equal hash
        // codes read and write the same entry.
        val cacheKey = "validateCrnForMbo_${request.hashCode()}"
        return clusterRequest.runOnceSingle(cacheKey) {
            fetchCachedOrRemote(
                type = MboCrnValidation::class.java,
                cacheKey = cacheKey,
                forceRefresh = forceRefresh,
                saveToCache = true,
                expireInMillisecond = 600000L,
                cache = cache,
                null
            ) {
                // The DTO is built inside the block handed to fetchCachedOrRemote, so it is
                // created only when that block is invoked.
                val dtoRequest = PayeeMapper.toCrnValidationRequestDto(request)
                mboPayeeService.validateCrn(dtoRequest).map { PayeeMapper.toCrnValidation(it) }
            }.lastOrError().subscribeOn(requestScheduler.mainScheduler)
        }
    }

    override fun validateBillerPayment(
        request: MboBillerPaymentValidationRequest,
        forceRefresh: Boolean
    ): Single<MboBillerPaymentValidationResponseDto> {
        // Unlike the other validations, this one is only keyed by request hash and returns the
        // service DTO as is, with no cache or mapping step.
        val cacheKey = "validateBillerPaymentForMbo_${request.hashCode()}"
        return clusterRequest.runOnceSingle(cacheKey) {
            val dtoRequest = PayeeMapper.toBillerPaymentValidationRequestDto(request)
            mboPayeeService.validateBillerPayment(dtoRequest).subscribeOn(requestScheduler.mainScheduler)
        }
    }

    /**
     * Removes only the merged payee list; cached biller, BSB and CRN validation entries are left
     * in place.
     */
    override fun clearPayeeListCache() {
        cache.remove("getMboPayeeList")
    }

    /**
     * Not routed through clusterRequest or the cache, so nothing here merges identical lookups or
     * stores their results.
     */
    override fun lookupPayee(
        bsbCode: String,
        accountNumber: String,
        accountName: String
    ): Single<PayeeLookupResponse> =
        mboPayeeService.lookupPayee(bsbCode, accountNumber, accountName)
            .map { wrapper ->
                val errorCodes = wrapper.errorList?.mapNotNull { error -> error.code }
                // Error codes are kept whether or not data is present: null codes are dropped, a
                // missing errorList gives null errorCodes, and a response with no data becomes a
                // PayeeLookupResponse holding only those codes.
                wrapper.data?.let { data ->
                    PayeeLookupResponseMapper().toResponse(data).copy(errorCodes = errorCodes)
                } ?: PayeeLookupResponse(errorCodes = errorCodes)
            }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Maps the request with the same mapper as addPayee and turns the error list the service
     * returns into a PayeeValidationResult.Duplicate; the explicit type parameter on map makes the
     * Single's type PayeeValidationResult rather than Duplicate.
     */
    override fun validatePayeeRules(
        request: MboAddPayeeRequest,
        override: Boolean
    ): Single<PayeeValidationResult> {
        val requestDto = PayeeMapper.toAddPayeeRequestDto(request)
        return mboPayeeService.validatePayeeRules(request = requestDto, override = override)
            .map<PayeeValidationResult> { errors ->
                PayeeValidationResult.Duplicate(
                    errors.map { PayeeMapper.toAddPayeeError(it) }
                )
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    companion object
}
