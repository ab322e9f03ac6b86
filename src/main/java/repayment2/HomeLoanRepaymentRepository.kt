/*
 * Loan repayment repository that serves repayments from a per-account cache and fetches only the
 * missing ones from the home loan service, routing remote calls through the request deduplicator.
 * Entries are written when remote calls succeed and removed by clearCache. fetchAllRepayments
 * finds the loan accounts and then reuses fetchRepayments. pollRepaymentUntilUpdatesMatch re-reads
 * direct debit data until its lastUpdates differ from a given snapshot, then maps exhaustion to
 * DdPollingTimeoutException.
 */
package repayment2

import accountutil.isLoanAccount
import accounts2.AccountApi
import app.cache2.Cache
import app.loan.mapping.toRepayment
import au.com.valrevan.repository.loan.DdPollingTimeoutException
import au.com.valrevan.repository.loan.model.CombinedRepayment
import au.com.valrevan.repository.loan.model.LoanExcessOffsetFaStatusRepayment
import com.valrevan.service.api.homeloan.HomeLoanService
import logging.Logger2
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

class HomeLoanRepaymentRepository(
    private val homeLoanService: HomeLoanService,
    private val clusterRequest: RequestDeduplicator,
    private val requestScheduler: SchedulerProvider,
    private val accountsRepository: AccountApi,
    private val cache: Cache
) : RepaymentRepository {

    /**
     * Resource id "123" gives "LoanExcessOffsetFaStatusRepayment-123". clearCache's prefix lookup
     * depends on this same prefix.
     */
    private fun repaymentCacheKey(resourceId: String): String {
        return "LoanExcessOffsetFaStatusRepayment-" + resourceId
    }

    /**
     * Each repayment is stored under its own resourceId only on success. An error writes nothing
     * and leaves older entries in place.
     */
    private fun Single<List<LoanExcessOffsetFaStatusRepayment>>.cacheOnSuccess(): Single<List<LoanExcessOffsetFaStatusRepayment>> {
        return this.doOnSuccess { repayments ->
            for (repayment in repayments) {
                cache.put(repaymentCacheKey(repayment.resourceId), repayment)
            }
        }
    }

    /**
     * Ids are joined in the given order, so ["a","b"] and ["b","a"] produce different keys.
     */
    private fun providerCacheKey(resourceIds: List<String>): String {
        return "getLoanExcessOffsetFaStatusRepayment-" + resourceIds.joinToString("-")
    }

    override fun fetchRepayments(resourceIds: List<String>, forceRefresh: Boolean): Single<List<LoanExcessOffsetFaStatusRepayment>> {
        // Deferred so the cache is read at subscription time rather than at call time.
        return Single.defer<List<LoanExcessOffsetFaStatusRepayment>> {
            val fromCache = mutableListOf<LoanExcessOffsetFaStatusRepayment>()
            val remoteIds = mutableListOf<String>()

            // forceRefresh skips the cache lookup, but the remote results still overwrite the
            // cache through cacheOnSuccess.
            if (forceRefresh) {
                remoteIds.addAll(resourceIds)
            } else {
                for (resourceId in resourceIds) {
                    val cached = cache.get(LoanExcessOffsetFaStatusRepayment::class.java, repaymentCacheKey(resourceId))
                    if (cached != null) {
                        fromCache.add(cached)
                    } else {
                        remoteIds.add(resourceId)
                    }
                }
            }

            // Cached items are emitted first and synchronously, with remote ones after, so the
            // result does not follow resourceIds order.
            fun fetchRemote(ids: List<String>): Single<List<LoanExcessOffsetFaStatusRepayment>> {
                // Every id was cached, so no remote call is made.
                if (ids.isEmpty()) {
                    return Single.just(emptyList())
                }
                // A null data or accountsByIds yields an empty list, so ids the service omits are
                // simply absent rather than causing an error.
                return clusterRequest.runOnceSingle(providerCacheKey(ids)) {
                    homeLoanService.getLoanExcessOffsetAndFaStatusAndRepayment(ids)
                        .map { dto ->
                            dto.data?.accountsByIds?.map { it.toRepayment() }
                                ?: emptyList()
                        }
                        .cacheOnSuccess()
                        .subscribeOn(requestScheduler.mainScheduler)
                }
            }

            // Cached repayments merged with the ones fetched remotely
            Observable.merge(
                Observable.fromIterable(fromCache),
                Single.defer { fetchRemote(remoteIds) }.flattenAsObservable { it }
            ).toList()
        }
    }

    /**
     * An empty list removes every key the cache reports for the repayment prefix. Otherwise only
     * the listed accounts' entries are removed.
     */
    override fun clearCache(resourceIds: List<String>) {
        if (resourceIds.isEmpty()) {
            for (key in cache.keys("LoanExcessOffsetFaStatusRepayment")) {
                cache.remove(key)
            }
        } else {
            for (resourceId in resourceIds) {
                cache.remove(repaymentCacheKey(resourceId))
            }
        }
    }

    override fun fetchAllRepayments(forceRefresh: Boolean): Single<List<LoanExcessOffsetFaStatusRepayment>> {
        return accountsRepository.getAllAccounts()
            .flatMap { accountList ->
                val loanResourceIds = accountList.accountList
                    .filter { it.isLoanAccount() }
                    .map { it.resourceId }
                // With no loan accounts, this resolves to an empty list without a remote call.
                fetchRepayments(loanResourceIds, forceRefresh)
            }
    }

    /**
     * Each attempt is one getOmniRepayments call bounded by timeoutEachPolling. It succeeds,
     * returning the whole list, once any repayment's lastUpdates differ from injectedLastUpdates.
     */
    override fun pollRepaymentUntilUpdatesMatch(
        resourceIds: List<String>,
        injectedLastUpdates: Map<String, String>,
        timeoutEachPolling: Long,
        retries: Int
    ): Single<List<CombinedRepayment>> {

        // Checks the union of keys. A key only in after is a create, only in before a delete, and
        // in both with different values an update. For example, {"X":"1"} against {"X":"2"}
        // returns true.
        fun hasDirectDebitChanges(before: Map<String, String>, after: Map<String, String>): Boolean {
            for (key in (before.keys + after.keys).toSet()) {
                val b = before[key]
                val a = after[key]
                when {
                    b == null && a != null -> {
                        Logger2.instance.log("pollRepaymentUntilUpdatesMatch: CREATE detected for DD type: $key")
                        return true
                    }
                    b != null && a == null -> {
                        Logger2.instance.log("pollRepaymentUntilUpdatesMatch: DELETE detected for DD type: $key")
                        return true
                    }
                    b != null && a != null && b != a -> {
                        Logger2.instance.log("pollRepaymentUntilUpdatesMatch: UPDATE detected for DD type: $key (was: $b, now: $a)")
                        return true
                    }
                }
            }
            return false
        }

        return accountsRepository
            .getOmniRepayments(resourceIds)
            .timeout(timeoutEachPolling, TimeUnit.MILLISECONDS)
            .map { repayments ->
                for (repayment in repayments) {
                    if (hasDirectDebitChanges(injectedLastUpdates, repayment.lastUpdates)) {
                        Logger2.instance.log("pollRepaymentUntilUpdatesMatch: Direct debit changes detected, stopping polling")
                        return@map repayments
                    }
                }
                // Turns a no-change response into an error so that retryWhen polls again.
                throw RuntimeException("pollRepaymentUntilUpdatesMatch: No direct debit changes detected yet")
            }
            // Retry up to [retries] times, waiting [timeoutEachPolling]ms before each attempt
            .retryWhen { errors ->
                errors.zipWith(Flowable.range(1, retries)) { throwable, retryCount ->
                    if (throwable is TimeoutException) {
                        Logger2.instance.log("pollRepaymentUntilUpdatesMatch: request timeout, retrying ($retryCount/$retries) in ${timeoutEachPolling}ms")
                    } else {
                        Logger2.instance.log("pollRepaymentUntilUpdatesMatch: no changes detected, retrying ($retryCount/$retries) in ${timeoutEachPolling}ms")
                    }
                    // Pairing errors with range(1, retries) allows at most retries
                    // resubscriptions, each after a timeoutEachPolling delay. With the defaults 4
                    // and 2000, that is up to 5 attempts, and each one gets its own timeout.
                    retryCount
                }.flatMap { retryCount ->
                    Flowable.timer(timeoutEachPolling, TimeUnit.MILLISECONDS)
                }
            }
            .onErrorResumeNext { throwable ->
                when (throwable) {
                    is TimeoutException, is RuntimeException -> {
                        // TimeoutException is checked, so it is listed beside RuntimeException,
                        // which covers the no-change exception. Other throwables pass through
                        // unchanged.
                        Logger2.instance.log("pollRepaymentUntilUpdatesMatch: all retries exhausted, throwing DdPollingTimeoutException")
                        // The duration is computed from the parameters, not measured: 2000 * 4 =
                        // 8000 ms.
                        Single.error(DdPollingTimeoutException(timeoutEachPolling * retries, resourceIds))
                    }
                    else -> Single.error(throwable)
                }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }
}
