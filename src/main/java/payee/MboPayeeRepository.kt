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
import fu.o_2
import fu.v_2
import fu.C
import fu.M
import fu.X
import fu.Z
import fu.h0
import fu.o1
import fu.p0
import fu.x
import payee3.PayeeLookupResponseMapper
import app.payee.mapper.PayeeMapper
import remote.MboPayeeService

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

    override fun getPayeeList(forceRefresh: Boolean): v_2<MboPayeeList> {
        val requestDto = MboPayeeListRequestDto()
        // This key is used both for clusterRequest and for the cache. clearPayeeListCache removes
        // the same literal, so the two strings must stay identical or adds and edits will leave a
        // stale list.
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
                    .C { firstResponse ->
                        // Fetch the pages after the first one and merge their data into the first response
                        val totalCount = firstResponse.meta?.totalCount ?: 0
                        // Pages after the first are counted by ceiling division. With totalCount
                        // 45 and limit 20, remaining is 25 and pageCount is (25 + 19) / 20 = 2. A
                        // missing totalCount counts as 0, which makes remaining negative, so no
                        // extra pages are requested.
                        val remaining = totalCount - requestDto.limit
                        val pageCount =
                            if (remaining > 0) (remaining + requestDto.limit - 1) / requestDto.limit else 0
                        if (pageCount > 0) {
                            // Page n is a copy of requestDto whose first argument is n * limit. In
                            // the example above that gives 20 and 40.
                            o_2.fromIterable((1..pageCount).map { page -> requestDto.copy(page * requestDto.limit) })
                                .X { pageRequest -> mboPayeeService.getPayeeList(pageRequest).h0() }
                                .o1()
                                .M { remainingResponses ->
                                    firstResponse.data = (listOf(firstResponse) + remainingResponses)
                                        .flatMap { it.data ?: emptyList() }
                                    // The first response object is updated in place and returned,
                                    // now holding the items of every page with its own items
                                    // first. A page with null data adds nothing.
                                    firstResponse
                                }
                        } else {
                            // When everything fits in one page, no further requests are made.
                            v_2.just(firstResponse)
                        }
                    }
                    .M { PayeeMapper.toPayeeList(it) }
            }.p0().Z(requestScheduler.mainScheduler)
        }
    }

    override fun addPayee(request: MboAddPayeeRequest, override: Boolean): v_2<MboAddPayeeResponse> {
        // The key is built from the request's hashCode, so any two requests with equal hashCodes
        // share one clusterRequest key.
        val cacheKey = "addMboPayee_${request.hashCode()}"
        return clusterRequest.runOnceSingle(cacheKey) {
            val dtoRequest = PayeeMapper.toAddPayeeRequestDto(request)
            mboPayeeService.addPayee(dtoRequest, override)
                .M { PayeeMapper.toAddPayeeResponse(it) }
                .x { clearPayeeListCache() }
                .Z(requestScheduler.mainScheduler)
        }
    }

    override fun editPayee(
        payeeId: String,
        request: MboAddPayeeRequest,
        override: Boolean
    ): v_2<MboAddPayeeResponse> {
        // payeeId is part of the key, so the same body sent for two different payees gets separate
        // keys.
        val cacheKey = "addMboPayee_edit_${payeeId}_${request.hashCode()}"
        return clusterRequest.runOnceSingle(cacheKey) {
            val dtoRequest = PayeeMapper.toAddPayeeRequestDto(request)
            mboPayeeService.editPayee(payeeId, dtoRequest, override)
                .M { PayeeMapper.toAddPayeeResponse(it) }
                .x { clearPayeeListCache() }
                .Z(requestScheduler.mainScheduler)
        }
    }

    override fun validateBiller(billerCode: String, forceRefresh: Boolean): v_2<MboBillerValidation> {
        // One key per biller code serves both clusterRequest and the cache, so each code has its
        // own entry with a ten-minute expiry.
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
                mboPayeeService.validateBiller(billerCode).M { PayeeMapper.toBillerValidation(it) }
            }.p0().Z(requestScheduler.mainScheduler)
        }
    }

    override fun validateBsb(bsbCode: String, forceRefresh: Boolean): v_2<MboBsbValidation> {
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
                mboPayeeService.validateBsb(bsbCode).M { PayeeMapper.toBsbValidation(it) }
            }.p0().Z(requestScheduler.mainScheduler)
        }
    }

    override fun validateCrn(
        request: MboCrnValidationRequest,
        forceRefresh: Boolean
    ): v_2<MboCrnValidation> {
        // The CRN result is cached under the request's hashCode, so requests with equal hashCodes
        // read the same cached entry.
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
                val dtoRequest = PayeeMapper.toCrnValidationRequestDto(request)
                mboPayeeService.validateCrn(dtoRequest).M { PayeeMapper.toCrnValidation(it) }
            }.p0().Z(requestScheduler.mainScheduler)
        }
    }

    override fun validateBillerPayment(
        request: MboBillerPaymentValidationRequest,
        forceRefresh: Boolean
    ): v_2<MboBillerPaymentValidationResponseDto> {
        val cacheKey = "validateBillerPaymentForMbo_${request.hashCode()}"
        return clusterRequest.runOnceSingle(cacheKey) {
            val dtoRequest = PayeeMapper.toBillerPaymentValidationRequestDto(request)
            // No cache is consulted here. Each call that clusterRequest starts goes to
            // mboPayeeService.
            mboPayeeService.validateBillerPayment(dtoRequest).Z(requestScheduler.mainScheduler)
        }
    }

    override fun clearPayeeListCache() {
        cache.remove("getMboPayeeList")
    }

    /**
     * This call is neither deduplicated nor cached. errorCodes is null when errorsList is null,
     * and errors without a code are dropped.
     */
    override fun lookupPayee(
        bsbCode: String,
        accountNumber: String,
        accountName: String
    ): v_2<PayeeLookupResponse> =
        mboPayeeService.lookupPayee(bsbCode, accountNumber, accountName)
            .M { wrapper ->
                val errorCodes = wrapper.errorList?.mapNotNull { error -> error.code }
                // When data is absent, the response carries only the error codes.
                wrapper.data?.let { data ->
                    PayeeLookupResponseMapper().toResponse(data).copy(errorCodes = errorCodes)
                } ?: PayeeLookupResponse(errorCodes = errorCodes)
            }
            .Z(requestScheduler.mainScheduler)

    override fun validatePayeeRules(
        request: MboAddPayeeRequest,
        override: Boolean
    ): v_2<PayeeValidationResult> {
        val requestDto = PayeeMapper.toAddPayeeRequestDto(request)
        // This call is neither deduplicated nor cached. Every returned error list, including an
        // empty one, is reported as Duplicate.
        return mboPayeeService.validatePayeeRules(request = requestDto, override = override)
            .M<_, PayeeValidationResult> { errors ->
                PayeeValidationResult.Duplicate(
                    errors.map { PayeeMapper.toAddPayeeError(it) }
                )
            }
            .Z(requestScheduler.mainScheduler)
    }

    companion object
}
