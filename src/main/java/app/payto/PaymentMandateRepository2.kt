/*
 * Reads mandates through the PayTo service, each read wrapped in clusterRequest.runOnceSingle
 * under a cache key and fetched through fetchCachedOrRemote with forceRefresh and
 * CACHE_LIFETIME_MS. There are three key families: the whole list, per-account lists and single
 * mandates keyed by id. Every change call goes through change(), which invalidates REQUEST_CHANGE
 * only after the service answers with success. Authorise, verify and decline also need a pending
 * action id, checked by withPendingAction before any call is made.
 */
package app.payto

import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.data.EncryptedRepository
import app.mfa.attachMfaAction
import app.option.Option
import app.payto.mapping.PaymentMandateMapper
import au.com.valrevan.repository.payto.model.PaymentMandate
import au.com.valrevan.repository.payto.model.PaymentMandateList
import cacheutil.fetchCachedOrRemote
import com.valrevan.service.api.payment.PaymentService
import com.valrevan.service.api.payto.PayToService
import com.valrevan.service.api.payto.model.PayToAmendAccountRequestDto
import com.valrevan.service.api.payto.model.PayToAmendPayIdRequestDto
import com.valrevan.service.api.payto.model.PayToChangeResponseDto
import com.valrevan.service.api.payto.model.PaymentMandatesDto
import timber.log.Timber
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The PayTo repository: payment mandates read through the PayTo service and kept in the cache
 * under the keys the cache registry ties together ("getPaymentMandatesList",
 * "getPaymentMandatesForAccount", "getPaymentMandateSingle"), and the mandate changes, each of
 * which makes those entries stale ("postPaymentMandate").
 */
class PaymentMandateRepository2(
    private val encryptedRepository: EncryptedRepository,
    private val payToService: PayToService,
    private val paymentService: PaymentService,
    private val clusterRequest: RequestDeduplicator,
    private val requestScheduler: SchedulerProvider,
    private val cache: Cache,
    private val cacheDependencyManager: CacheInvalidator,
) : PaymentMandateRepository {

    /**
     * One mapper serves both single mandates and the items of each list.
     */
    private val mapper = PaymentMandateMapper()

    /** True from the subscription of a mandate list fetch until it ends. */
    private val loading = AtomicBoolean(false)

    /**
     * Covers only getPaymentMandates. Per-account and single fetches never touch this flag.
     */
    override fun isPaymentMandateLoading(): Boolean = loading.get()

    /**
     * Uses the PAYTO_AUTHENTICATE MFA action. verifyPaymentMandate makes the same service call
     * with the amend action instead.
     */
    override fun authorisePaymentMandate(mandateId: String, pendingActionId: String?, rsaToken: String): Completable =
        withPendingAction(pendingActionId) { actionId ->
            change(payToService.authorisePaymentMandate(mandateId, actionId, rsaToken).attachMfaAction(MFA_ACTION))
        }

    override fun setPaymentMandatesSeen(seen: Boolean) {
        // Stored under KEY_MANDATES_SEEN, the only public key of the companion.
        encryptedRepository.putValue(KEY_MANDATES_SEEN, seen)
    }

    override fun clearPaymentMandateCache() {
        // Removes only the entries that cache.keys returns for the list key. Unlike
        // clearPaymentMandates, it does not go through the dependency manager.
        cache.keys(KEY_LIST).forEach(cache::remove)
    }

    /**
     * Cancel, resume and suspend need neither a pending action nor an MFA action.
     */
    override fun cancelPaymentMandate(mandateId: String): Completable =
        change(payToService.cancelPaymentMandate(mandateId))

    override fun declinePaymentMandate(mandateId: String, pendingActionId: String?): Completable =
        withPendingAction(pendingActionId) { actionId ->
            change(payToService.declinePaymentMandate(mandateId, actionId))
        }

    override fun resetPaymentMandateState() {
        // Only clears the flag. A fetch still in flight clears it again when it ends.
        loading.set(false)
    }

    override fun clearPaymentMandates() {
        // Invalidates by the clear request name. The cache dependency manager decides which keys
        // that reaches.
        cacheDependencyManager.invalidate(REQUEST_CLEAR)
    }

    override fun getPaymentMandate(id: String, forceRefresh: Boolean): Single<PaymentMandate> {
        // For example, id "m1" gives the key "getPaymentMandateSingle-m1".
        val key = "$KEY_SINGLE-$id"
        return clusterRequest.runOnceSingle(key) {
            // firstOrError takes the first item the fetch emits, and fails if it emits none.
            fetchCachedOrRemote(PaymentMandate::class.java, key, forceRefresh, true, CACHE_LIFETIME_MS, cache, null) {
                payToService.getPaymentMandate(id).map(mapper::toPaymentMandate)
            }.firstOrError()
        }.subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * The loading flag wraps the wrapped request: it is set on subscribe and cleared on success,
     * error or disposal.
     */
    override fun getPaymentMandates(forceRefresh: Boolean): Single<PaymentMandateList> =
        clusterRequest.runOnceSingle(KEY_LIST) {
            fetchCachedOrRemote(PaymentMandateList::class.java, KEY_LIST, forceRefresh, true, CACHE_LIFETIME_MS, cache, null) {
                payToService.getPaymentMandates().map(::toList)
            }.firstOrError()
        }
            .doOnSubscribe { loading.set(true) }
            .doFinally { loading.set(false) }
            .subscribeOn(requestScheduler.mainScheduler)

    override fun syncPaymentMandates() {
        // Clearing first and then forcing a refresh skips the cached list. The result is
        // discarded, and only a failure is logged.
        clearPaymentMandates()
        getPaymentMandates(forceRefresh = true)
            .subscribe({ }, { Timber.tag(TAG).w(it, "Payment mandate sync failed") })
    }

    /** The PayTo risk threshold of the account's daily limits; empty when the service names none. */
    override fun getPaymentMandateLimit(accountResourceId: String): Single<Option<BigDecimal>> =
        paymentService.getDailyLimitOfAccount(accountResourceId)
            .map { Option.of(it.payToRiskThreshold?.amount) }
            .subscribeOn(requestScheduler.mainScheduler)

    /** The account's live mandates that pay to the given PayID. */
    override fun getPaymentMandatesBlockingPayIdClosure(
        payIdEncrypted: String,
        accountResourceId: String,
        forceRefresh: Boolean
    ): Single<MutableList<PaymentMandate>> =
        getBlockingMandates(accountResourceId, forceRefresh)
            .map { mandates ->
                mandates.filterTo(mutableListOf()) { it.accountAliasIdentificationEncrypted == payIdEncrypted }
            }

    /**
     * The service answers with an MFA activity when the amend needs one (business accounts
     * included), so the amend's challenge is raised from the answer, whatever the account kind.
     */
    override fun updatePaymentMandateBankAccount(
        mandateId: String,
        bsb: String,
        accountNumber: String,
        isBusinessAccount: Boolean
    ): Completable = change(
        payToService.amendAccountPaymentMandate(PayToAmendAccountRequestDto(mandateId, bsb + accountNumber))
            .attachMfaAction(MFA_ACTION_AMEND)
    )

    override fun resumePaymentMandate(mandateId: String): Completable =
        change(payToService.resumePaymentMandate(mandateId))

    override fun suspendPaymentMandate(mandateId: String): Completable =
        change(payToService.suspendPaymentMandate(mandateId))

    override fun verifyPaymentMandate(mandateId: String, pendingActionId: String?, rsaToken: String): Completable =
        withPendingAction(pendingActionId) { actionId ->
            change(
                payToService.authorisePaymentMandate(mandateId, actionId, rsaToken)
                    .attachMfaAction(MFA_ACTION_AMEND)
            )
        }

    /** The account's mandates that are not cancelled: an account or PayID with one can't close. */
    override fun getPaymentMandatesBlockingAccountClosure(
        accountResourceId: String,
        forceRefresh: Boolean
    ): Single<List<PaymentMandate>> = getBlockingMandates(accountResourceId, forceRefresh)

    override fun updatePaymentMandatePayId(
        mandateId: String,
        payIdType: String,
        payId: String,
        isBusinessAccount: Boolean
    ): Completable = change(
        payToService.amendPayIdPaymentMandate(PayToAmendPayIdRequestDto(mandateId, payId, payIdType))
            .attachMfaAction(MFA_ACTION_AMEND)
    )

    private fun getBlockingMandates(accountResourceId: String, forceRefresh: Boolean): Single<List<PaymentMandate>> {
        val key = "$KEY_ACCOUNT-$accountResourceId"
        // The cache holds the account's full list. Cancelled and unknown mandates are filtered out
        // after it, on every read.
        return clusterRequest.runOnceSingle(key) {
            fetchCachedOrRemote(PaymentMandateList::class.java, key, forceRefresh, true, CACHE_LIFETIME_MS, cache, null) {
                payToService.getPaymentMandates(accountResourceId).map(::toList)
            }.firstOrError()
        }
            .map<List<PaymentMandate>> { mandates ->
                mandates.filter { it.state != PaymentMandate.State.CANCELLED && it.state != PaymentMandate.State.UNKNOWN }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /** A change the service took makes every cached mandate stale. */
    private fun change(request: Single<PayToChangeResponseDto>): Completable =
        request
            .doOnSuccess { cacheDependencyManager.invalidate(REQUEST_CHANGE) }
            .ignoreElement()
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * With a null id the lambda never runs, so no service call is built and subscribers get the
     * error.
     */
    private fun withPendingAction(pendingActionId: String?, request: (String) -> Completable): Completable =
        if (pendingActionId == null) {
            Completable.error(IllegalArgumentException("The mandate has no pending action"))
        } else {
            request(pendingActionId)
        }

    /**
     * Fills a new list in the order the service returned.
     */
    private fun toList(dto: PaymentMandatesDto): PaymentMandateList =
        PaymentMandateList().apply { dto.paymentMandates.mapTo(this, mapper::toPaymentMandate) }

    companion object {
        private const val TAG = "PaymentMandateRepository"
        private const val KEY_LIST = "getPaymentMandatesList"
        private const val KEY_ACCOUNT = "getPaymentMandatesForAccount"
        private const val KEY_SINGLE = "getPaymentMandateSingle"
        private const val REQUEST_CLEAR = "clearPaymentMandates"
        /**
         * Invalidated after each successful change, so the cached reads tied to it become stale.
         */
        private const val REQUEST_CHANGE = "postPaymentMandate"
        const val KEY_MANDATES_SEEN = "payment_mandates_seen"
        private const val MFA_ACTION = "PAYTO_AUTHENTICATE"
        private const val MFA_ACTION_AMEND = "PAYTO_AUTHENTICATE_AMEND"

        /** How long a fetched mandate answer is served from the cache. */
        private const val CACHE_LIFETIME_MS = 5 * 60 * 1000L
    }
}
