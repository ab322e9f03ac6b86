/*
 * Implements MboPaymentService on top of MboPaymentApi. Each method builds a string key from an
 * operation name and its arguments and passes the API call to RequestDeduplicator under that key.
 * It uses runOnceSingle for Single calls, or runOnce followed by firstOrError for calls first
 * turned into Observables. Every API call is subscribed on the provider's mainScheduler. Currency
 * and task reads also go through fetchCachedOrRemote with the shared Cache, so one string serves
 * as both the deduplication key and the cache key, and forceRefresh is never part of either key.
 */
package app.mbo.payments

import app.cache2.Cache
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.mapping3.toMboCurrencies
import app.mapping3.toPaymentDailyLimit
import app.mapping3.toPaymentDetails
import app.payments.api.MboPaymentApi
import cacheutil.fetchCachedOrRemote
import au.com.valrevan.mbo.repository.payments.model.MboCurrency
import au.com.valrevan.mbo.repository.payments.model.MboCurrencyListModel
import au.com.valrevan.mbo.repository.payments.model.MboFilePaymentDetails
import au.com.valrevan.mbo.repository.payments.model.MboPaymentDailyLimit
import au.com.valrevan.mbo.repository.payments.model.MboPaymentTaskDetails
import au.com.valrevan.mbo.repository.payments.model.MboTaskList
import au.com.valrevan.mbo.service.api.payments.model.MboApproverNotificationRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboApproverNotificationResponseDto
import au.com.valrevan.mbo.service.api.payments.model.MboAuthorisersRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboAuthorisersResponseDto
import au.com.valrevan.mbo.service.api.payments.model.MboCancelPaymentRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboPaymentDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskListRequestDto
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Keeps no mutable state of its own beyond the four injected collaborators; the companion object
 * is empty.
 */
class MboPaymentRepositoryImpl(
    private val mboPaymentsService: MboPaymentApi,
    private val clusterRequest: RequestDeduplicator,
    private val requestScheduler: SchedulerProvider,
    private val cache: Cache,
) : MboPaymentService {

    /**
     * The facility, intent, payment-for-intent and message-id lookups all route to
     * cancelGenericRequest, so each calls the API's cancelGenericOnlineRequest and shares the key
     * format cancelMboGenericOnlineRequest_<resource>_<id>. A message id and an intent id with the
     * same text on the same resource therefore give the same key.
     */
    override fun getFacilityPayment(facilityResourceId: String, intentId: String): Single<MboPaymentDto> =
        cancelGenericRequest(facilityResourceId, intentId)

    override fun getPaymentByIntent(accountResourceId: String, intentId: String): Single<MboPaymentDto> =
        cancelGenericRequest(accountResourceId, intentId)

    override fun getPaymentForIntent(accountResourceId: String, intentId: String): Single<MboPaymentDto> =
        cancelGenericRequest(accountResourceId, intentId)

    override fun getPaymentByMessageId(accountResourceId: String, messageId: String): Single<MboPaymentDto> =
        cancelGenericRequest(accountResourceId, messageId)

    /**
     * Keyed by consent alone, so consent C7 gives cancelMboFilePayment_C7. firstOrError turns the
     * first emission of the runOnce Observable back into a Single, or into an error if it
     * completes without one.
     */
    override fun getPaymentByConsent(consentId: String): Single<MboPaymentDto> {
        val uniqueString = "cancelMboFilePayment_$consentId"
        return clusterRequest.runOnce(uniqueString) { cancelFilePaymentRequest(consentId) }
            .firstOrError()
    }

    override fun authorisePayment(rsaToken: String?, accountResourceId: String, paymentId: String, payment: MboPaymentDto): Single<MboPaymentDto> {
        // The key covers only the account and payment id, so neither the rsaToken nor the payment
        // body tells two submissions of the same payment apart.
        val uniqueString = "submitMboPayment_${accountResourceId}_$paymentId"
        return clusterRequest.runOnceSingle(uniqueString) {
            mboPaymentsService.submitPayment(
                rsaToken,
                accountResourceId,
                paymentId,
                payment
            ).subscribeOn(requestScheduler.mainScheduler)
        }
    }

    override fun getFilePaymentDetails(fileId: String, pageToken: String?): Single<MboFilePaymentDetails> {
        // A null page token adds an empty last segment, so the first page of file F1 keys as
        // getMboFilePaymentDetails_F1_ and each later page token gets its own key.
        val uniqueString = "getMboFilePaymentDetails_${fileId}_${pageToken ?: ""}"
        return clusterRequest.runOnceSingle(uniqueString) {
            mboPaymentsService.getFilePaymentDetails(fileId, pageToken)
                .map { it.toPaymentDetails() }
                .subscribeOn(requestScheduler.mainScheduler)
        }
    }

    override fun getAuthorisers(intentSubtype: MboAuthorisersRequestDto.IntentSubtype, accountIds: List<String>): Single<MboAuthorisersResponseDto> {
        // Account ids are joined in the order given, so [A, B] and [B, A] give different keys; the
        // request always sets intent type PAYMENT, and only the subtype varies.
        val uniqueString = "getMboAuthorisers_${intentSubtype.value}_${accountIds.joinToString("_")}"
        return clusterRequest.runOnceSingle(uniqueString) {
            mboPaymentsService.getAuthorisers(MboAuthorisersRequestDto(
                intentType = MboAuthorisersRequestDto.IntentType.PAYMENT.value,
                intentSubtype = intentSubtype.value,
                accountIds = accountIds
            ))
                .subscribeOn(requestScheduler.mainScheduler)
        }
    }

    override fun getMboCurrencies(forceRefresh: Boolean): Single<List<MboCurrency>> {
        // A fixed key, so every caller shares one entry whatever forceRefresh it passes.
        return clusterRequest.runOnceSingle("getMboCurrencies") {
            // The list is wrapped in MboCurrencyListModel because fetchCachedOrRemote takes a
            // Class, and a List class literal cannot carry its element type. .cache() makes later
            // subscribers to this chain replay its result rather than run it again, and the
            // wrapper is unwrapped afterwards.
            fetchCachedOrRemote(
                MboCurrencyListModel::class.java,
                "getMboCurrencies",
                forceRefresh = forceRefresh,
                saveToCache = true,
                600_000L,
                cache,
                null
            ) {
                // Converts the API response with toMboCurrencies and wraps it so that it can be
                // stored under MboCurrencyListModel.
                mboPaymentsService.getCurrencies()
                    .map { MboCurrencyListModel(it.toMboCurrencies()) }
            }
                .cache()
                .map { it.currencies }
                .subscribeOn(requestScheduler.mainScheduler)
                .firstOrError()
        }
    }

    override fun createPayment(accountResourceId: String, payment: MboPaymentDto): Single<MboPaymentDto> {
        // Keyed by payment.hashCode(), so equal payment bodies for the same account give the same
        // key.
        val uniqueString = "createMboPayment_${accountResourceId}_${payment.hashCode()}"
        return clusterRequest.runOnceSingle(uniqueString) {
            // The response is passed with the request's payment through
            // mergeMissingCreditorAccount before it reaches the caller.
            mboPaymentsService.createPayment(accountResourceId, payment)
                .map { it.mergeMissingCreditorAccount(payment) }
                .subscribeOn(requestScheduler.mainScheduler)
        }
    }

    override fun getPaymentDailyLimit(date: String): Single<MboPaymentDailyLimit> {
        // One key per date string, for example getMboPaymentDailyLimit_<date>; toPaymentDailyLimit
        // maps the response to the repository model.
        val uniqueString = "getMboPaymentDailyLimit_$date"
        return clusterRequest.runOnceSingle(uniqueString) {
            mboPaymentsService.getDailyLimit(date)
                .map { limit -> limit.toPaymentDailyLimit() }
                .subscribeOn(requestScheduler.mainScheduler)
        }
    }

    override fun cancelPayment(accountResourceId: String, paymentId: String, cancelRequest: MboCancelPaymentRequestDto): Single<MboPaymentDto> {
        // The API Single becomes an Observable inside the lambda and returns to a Single through
        // firstOrError; the cancel request body is not part of the key.
        val uniqueString = "cancelMboPayment_${accountResourceId}_$paymentId"
        return clusterRequest.runOnce(uniqueString) {
            mboPaymentsService.cancelPayment(accountResourceId, paymentId, cancelRequest)
                .toObservable()
                .subscribeOn(requestScheduler.mainScheduler)
        }
            .firstOrError()
    }

    override fun getTaskList(page: Int, size: Int, forceRefresh: Boolean): Single<MboTaskList> {
        // Page and size both shape the key, so page 2 with size 20 gives getMboTaskHistory_2_20.
        // The same string is the cache key, so each page is cached separately.
        val uniqueString = "getMboTaskHistory_${page}_$size"
        return clusterRequest.runOnceSingle(uniqueString) {
            fetchCachedOrRemote(
                MboTaskList::class.java,
                cacheKey = uniqueString,
                forceRefresh = forceRefresh,
                saveToCache = true,
                60_000L,
                cache,
                null
            ) {
                // Always requests status HISTORY and keeps only the HISTORY tasks from the
                // response.
                mboPaymentsService.getTaskHistory(
                    MboTaskListRequestDto("HISTORY", page, size)
                )
                    .map {
                        MboTaskList(
                            it.getTasksByStatus(MboTaskListRequestDto.TaskStatus.HISTORY),
                            MboTaskListRequestDto.TaskStatus.HISTORY
                        )
                    }
                    .doOnSuccess {
                        // Runs only after the remote request in this lambda succeeds. For page 0
                        // it removes every entry that cache.keys returns for getMboTaskHistory, so
                        // pages cached earlier are not served beside a fresh first page. Later
                        // pages leave the cache untouched.
                        if (page == 0) {
                            //delete cache
                            cache.keys("getMboTaskHistory").forEach { key -> cache.remove(key) }
                        }
                    }
            }
                .cache()
                .subscribeOn(requestScheduler.mainScheduler)
                .firstOrError()
        }
    }

    override fun getTaskListByStatus(status: MboTaskListRequestDto.TaskStatus, forceRefresh: Boolean): Single<MboTaskList> {
        // One key and one cache entry per status value; the response is filtered down to tasks of
        // that status before it is wrapped.
        val uniqueString = "getMboTaskList_${status.value}"
        return clusterRequest.runOnceSingle(uniqueString) {
            fetchCachedOrRemote(
                MboTaskList::class.java,
                cacheKey = uniqueString,
                forceRefresh = forceRefresh,
                saveToCache = true,
                60_000L,
                cache,
                null
            ) {
                mboPaymentsService.getTaskList(MboTaskListRequestDto(status.value))
                    .map { MboTaskList(it.getTasksByStatus(status), status) }
            }
                .cache()
                .subscribeOn(requestScheduler.mainScheduler)
                .firstOrError()
        }
    }

    override fun getTaskDetails(paymentId: String, forceRefresh: Boolean): Single<List<MboTaskDetailsDto>> {
        // Wrapped in MboPaymentTaskDetails for the same Class-based caching reason as the
        // currencies, then unwrapped to the DTO list through taskResponse.
        val uniqueString = "getMboTaskDetails_$paymentId"
        return clusterRequest.runOnceSingle(uniqueString) {
            fetchCachedOrRemote(
                MboPaymentTaskDetails::class.java,
                cacheKey = uniqueString,
                forceRefresh = forceRefresh,
                saveToCache = true,
                60_000L,
                cache,
                null
            ) {
                mboPaymentsService.getTaskDetails(paymentId)
                    .map { MboPaymentTaskDetails(it) }
            }
                .cache()
                .map { it.taskResponse }
                .subscribeOn(requestScheduler.mainScheduler)
                .firstOrError()
        }
    }

    override fun getApproverNotifications(intentId: String, activityIdList: List<String>): Single<MboApproverNotificationResponseDto> {
        // Calls sendApproverNotifications. The key joins activity ids in their given order, so the
        // same ids in another order are sent under a separate key.
        val uniqueString = "sendMboApproverNotifications_${intentId}_${activityIdList.joinToString("_")}"
        return clusterRequest.runOnceSingle(uniqueString) {
            mboPaymentsService.sendApproverNotifications(intentId, MboApproverNotificationRequestDto(activityIdList))
                .subscribeOn(requestScheduler.mainScheduler)
        }
    }

    /**
     * Converts the API Single to an Observable for use with runOnce in getPaymentByConsent.
     */
    private fun cancelFilePaymentRequest(consentId: String): Observable<MboPaymentDto> {
        return mboPaymentsService.cancelFilePayment(consentId)
            .toObservable()
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Shared by the four lookup methods above; the key takes the second argument whatever kind of
     * id the caller passed.
     */
    private fun cancelGenericRequest(resourceId: String, intentId: String): Single<MboPaymentDto> {
        val uniqueString = "cancelMboGenericOnlineRequest_${resourceId}_$intentId"
        return clusterRequest.runOnce(uniqueString) { cancelGenericOnline(resourceId, intentId) }
            .firstOrError()
    }

    private fun cancelGenericOnline(resourceId: String, intentId: String): Observable<MboPaymentDto> {
        return mboPaymentsService.cancelGenericOnlineRequest(resourceId, intentId)
            .toObservable()
            .subscribeOn(requestScheduler.mainScheduler)
    }

    companion object

}
