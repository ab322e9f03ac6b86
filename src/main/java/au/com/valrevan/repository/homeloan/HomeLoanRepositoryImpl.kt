/*
 * Loads excess offset fund data for home loans by combining cached entries, polls already keyed in
 * the request deduplicator and batched service fetches. getHomeLoanExcessOffsetAccounts splits the
 * requested ids into three groups, builds a stream for each and concatenates them into one list.
 * observePollHomeLoanExcessOffsetUpdate refetches one home loan until it reflects a given update,
 * then caches it. hasExcessOffsetFund detects such a poll through the key it runs under.
 * observeExcessOffsetAccounts turns updated account ids into pollable pairs, which
 * updateExcessOffsetAccounts polls together, and remote config decides whether polling is enabled
 * and how it is timed.
 */
package au.com.valrevan.repository.homeloan

import Fu.Schedulers
import accountutil.isCoreMortgageBorrower
import accounts2.AccountApi
import app.cache2.Cache
import app.homeloan.mapping.HomeLoanExcessOffsetFundsMapper
import app.option.None
import app.option.Option
import app.rx.flattenOptional
import app.rx.toOptionalSingle
import app.util3.getOrLogError
import au.com.valrevan.repository.homeloan.model.ExcessOffsetFundsPollingConfig
import au.com.valrevan.repository.homeloan.model.HomeLoanExcessOffsetFunds
import com.valrevan.service.api.homeloan.HomeLoanService
import fu.Scheduler
import app.core.KeyValueStore2
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import org.threeten.bp.Instant
import timber.log.Timber

class HomeLoanRepositoryImpl(
    private val homeLoanService: HomeLoanService,
    private val clusterRequest: RequestDeduplicator,
    private val requestScheduler: SchedulerProvider,
    private val accountsRepository: AccountApi,
    private val cache: Cache,
    private val remoteConfigProvider: KeyValueStore2,
    private val timerScheduler: Scheduler = Schedulers.computation()
) : HomeLoanRepository {
    /**
     * Pairs the account whose update triggered polling with the home loan to refetch; for a core
     * mortgage borrower both ids are the same account.
     */
    data class PollableAccount(val accountResourceId: String, val homeLoanResourceId: String)

    companion object {
        private const val HOME_LOAN_EXCESS_KEY = "HomeLoanExcessOffset-"
    }

    /**
     * Read once at construction; if the lookup throws, the error is logged and the built-in
     * fallback config is used, and a null result falls back the same way.
     */
    private val pollingConfig: ExcessOffsetFundsPollingConfig = runCatching {
        remoteConfigProvider.get(ExcessOffsetFundsPollingConfig::class.java, "excess_offset_funds_polling_config")
    }.getOrLogError() ?: ExcessOffsetFundsPollingConfig(true, 3, 1, 10, 2)

    /**
     * Caches each entry under its own resource id, so a later call with forceRefresh false can
     * answer that id without a request.
     */
    private fun Single<List<HomeLoanExcessOffsetFunds>>.cacheOnSuccess(): Single<List<HomeLoanExcessOffsetFunds>> =
        doOnSuccess { homeLoans ->
            homeLoans.forEach {
                cache.put(getKey(it.resourceId), it)
            }
        }

    private fun Single<HomeLoanExcessOffsetFunds>.cacheSingleOnSuccess(): Single<HomeLoanExcessOffsetFunds> =
        doOnSuccess { homeLoan ->
            cache.put(getKey(homeLoan.resourceId), homeLoan)
        }

    private fun getKey(accountResourceId: String): String =
        "$HOME_LOAN_EXCESS_KEY$accountResourceId"

    /**
     * The key holds every id in list order, so only identical lists share a request: ["a","b"]
     * gives "getHomeLoanExcessOffsetAccounts-a-b", which ["b","a"] does not match.
     */
    private fun List<String>.accountsRequestKey() = "getHomeLoanExcessOffsetAccounts-${joinToString("-")}"

    /**
     * hasExcessOffsetFund looks up this same key, so the two must stay in step.
     */
    private fun String.pollRequestKey() = "pollHomeLoanExcessOffsetUpdate-$this"

    private fun List<String>.fetchFundsByAccountIds(): Single<List<HomeLoanExcessOffsetFunds>> =
        homeLoanService.getHomeLoanExcessOffsetAccounts(this)
            .map {
                val mapper = HomeLoanExcessOffsetFundsMapper()
                // A response without data or accountsByIds yields an empty list instead of an
                // error.
                it.data?.accountsByIds?.map { dto ->
                    mapper.mapAccount(dto)
                } ?: emptyList()
            }

    override fun getHomeLoanExcessOffsetAccounts(
        resourceIds: List<String>,
        forceRefresh: Boolean
    ): Single<List<HomeLoanExcessOffsetFunds>> = Single.defer {
        // Ids with a poll keyed in clusterRequest are served by that poll and skip both the cache
        // and the batch fetch.
        val (inflightAccounts, accountsToCheck) = resourceIds.partition { hasExcessOffsetFund(it) }
        val remoteCheckList = mutableListOf<String>()
        // With forceRefresh the cache is not read and every id without a poll goes to the batch
        // fetch.
        val cachedHomeLoans = if (forceRefresh) {
            remoteCheckList += accountsToCheck
            emptyList()
        } else {
            // Cache misses are added to remoteCheckList as a side effect, so the list is complete
            // before newHomelLoans is subscribed to.
            accountsToCheck.mapNotNull { id ->
                cache.get(HomeLoanExcessOffsetFunds::class.java, getKey(id))
                    ?: run {
                        remoteCheckList += id
                        null
                    }
            }
        }

        val cachedData = Observable.fromIterable(cachedHomeLoans)
        val inflightHomeLoans = Observable.fromIterable(inflightAccounts)
            .flatMapSingle { fetchFundsSafely(it) }
            .flattenOptional()
        val newHomelLoans = Single.defer {
            // No request is made when every id was cached or already polling.
            if (remoteCheckList.isEmpty()) {
                Single.just(emptyList())
            } else {
                clusterRequest.runOnceSingle(remoteCheckList.accountsRequestKey()) {
                    remoteCheckList.fetchFundsByAccountIds()
                        .cacheOnSuccess()
                        .subscribeOn(requestScheduler.mainScheduler)
                }
            }
        }.flattenAsObservable { it }

        // Output is grouped by source and not in resourceIds order: for ids [a, b, c] with b
        // cached, c polling and a fetched, the list is [b, c, a].
        Observable.concat(
            cachedData,
            inflightHomeLoans,
            newHomelLoans
        ).toList()
    }

    /**
     * Get all Excess offset fund for type home loan
     */
    override fun getAllHomeLoanExcessOffsetAccounts(
        forceRefresh: Boolean
    ): Single<List<HomeLoanExcessOffsetFunds>> =
        accountsRepository.getAllAccounts()
            .flatMap { accountList ->
                val eligibleIds = accountList.accountList
                    .filter {
                        // Only core mortgage borrower accounts are requested; offset accounts
                        // reach the result through their home loan.
                        it.isCoreMortgageBorrower()
                    }.map { account ->
                        account.resourceId
                    }

                getHomeLoanExcessOffsetAccounts(eligibleIds, forceRefresh)
            }

    override fun hasExcessOffsetFund(resourceId: String): Boolean =
        clusterRequest.contains(resourceId.pollRequestKey())

    override fun updateExcessOffsetAccounts(
        accounts: List<PollableAccount>,
        timeUpdated: Instant
    ): Completable =
        if (!pollingConfig.enabled) {
            Completable.complete()
        } else {
            // Moves the threshold back by bufferSeconds so slightly earlier positions still count
            // as current: an update at 100s with a buffer of 2s accepts lastUpdated of 98s or
            // later.
            val dateUpdated = timeUpdated.minusSeconds(pollingConfig.bufferSeconds)

            // Each account is polled on its own and its value discarded; the merged Completable
            // completes once all polls complete and fails if any poll fails.
            accounts
                .map { account ->

                    observePollHomeLoanExcessOffsetUpdate(
                        account.homeLoanResourceId,
                        dateUpdated,
                        account.accountResourceId
                    ).ignoreElement()
                }
                .let(Completable::merge)
        }

    override fun dismissExcessOffsetFund(resourceId: String): Completable =
        homeLoanService
            .dismissExcessOffsetFund(resourceId)
            .doOnComplete {
                // The cache entry is removed only after the service call completes, so a failed
                // dismiss leaves it in place.
                cache.remove(getKey(resourceId))
            }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Polls the excess offset funds of the home loan until they are up to date with the given update.
     * Concurrent polls for the same home loan share one request.
     */
    override fun observePollHomeLoanExcessOffsetUpdate(
        homeLoanResourceId: String,
        timeUpdated: Instant?,
        resourceIdUpdated: String?
    ): Single<HomeLoanExcessOffsetFunds> {
        // Local type used only to signal "not current yet" to retryWhen; a response that lacks the
        // home loan is treated the same way.
        class ExcessOffsetNotUpToDate : Exception()

        val key = homeLoanResourceId.pollRequestKey()
        // The chain below runs under the poll key. After success the value is cached and then
        // emitted initialDelaySeconds later. timeout covers everything from subscription,
        // including retries and that delay, and ends with TimeoutException.
        return clusterRequest.runOnceSingle(key) {
            listOf(homeLoanResourceId)
                .fetchFundsByAccountIds()
                .subscribeOn(requestScheduler.mainScheduler)
                .map { homeLoans ->
                    homeLoans.find {
                        it.resourceId == homeLoanResourceId
                    } ?: throw ExcessOffsetNotUpToDate()
                }
                .map { homeLoan ->
                    if (timeUpdated != null && resourceIdUpdated != null) {
                        // The loan counts as outdated only when it is the updated resource and its
                        // position time is missing or earlier: updated at 100s, lastUpdated 99s
                        // means poll again.
                        val homeLoanLastUpdated = homeLoan.position?.lastUpdated
                        val isHomeLoanOutdated = homeLoan.resourceId == resourceIdUpdated &&
                            (homeLoanLastUpdated == null || homeLoanLastUpdated < timeUpdated)
                        // Applies the same check to each offset account, since the update may have
                        // been on an offset account and not on the loan.
                        val isOffsetAccountOutdated = (homeLoan.loan?.offsetAccounts ?: emptyList()).any { account ->
                            val lastUpdated = account.position?.lastUpdated

                            account.resourceId == resourceIdUpdated &&
                                (lastUpdated == null || lastUpdated < timeUpdated)
                        }
                        // When timeUpdated or resourceIdUpdated is null, the first fetched value
                        // is accepted without a freshness check.
                        if (isHomeLoanOutdated || isOffsetAccountOutdated) {
                            throw ExcessOffsetNotUpToDate()
                        }
                    }
                    homeLoan
                }.retryWhen { errors ->
                    errors.flatMap {
                        // Every error, not only ExcessOffsetNotUpToDate, leads to another fetch
                        // after intervalSeconds; only the timeout below ends the loop.
                        Flowable.timer(pollingConfig.intervalSeconds, TimeUnit.SECONDS, timerScheduler)
                    }
                }
                .cacheSingleOnSuccess()
                .delay(pollingConfig.initialDelaySeconds, TimeUnit.SECONDS, timerScheduler)
                .timeout(pollingConfig.timeoutSeconds, TimeUnit.SECONDS, timerScheduler)
        }
    }

    /**
     * Maps the updated accounts to the accounts that can be polled, each with the home loan it belongs to.
     **/
    override fun observeExcessOffsetAccounts(updatedAccountIds: List<String>): Single<List<PollableAccount>> {
        // With polling disabled nothing is pollable, which also leaves updateExcessOffsetAccounts
        // with no work.
        if (!pollingConfig.enabled) {
            return Single.just(emptyList())
        }

        return Singles.zip(
            accountsRepository.getAllAccounts(),
            getAllHomeLoanExcessOffsetAccounts()
        ).map { (accounts, homeLoans) ->
            updatedAccountIds.mapNotNull { accountId ->
                class AccountNotFoundException : Exception()

                // Matching is on id, not resourceId; unknown ids are logged and dropped.
                val account = accounts.accountList.find { account ->
                    account.id == accountId
                } ?: run {
                    Timber.e(AccountNotFoundException())
                    return@mapNotNull null
                }

                // A borrower account is itself the home loan, so it polls itself.
                if (account.isCoreMortgageBorrower()) {
                    PollableAccount(
                        accountResourceId = account.resourceId,
                        homeLoanResourceId = account.resourceId
                    )
                } else {
                    // Any other account maps to the first home loan that lists it as an offset
                    // account; if none does, it is dropped.
                    val homeLoan = homeLoans.find { homeLoan ->
                        (homeLoan.loan?.offsetAccounts ?: emptyList()).any { offSetAccount ->
                            offSetAccount.resourceId == account.resourceId
                        }
                    } ?: return@mapNotNull null

                    PollableAccount(
                        accountResourceId = account.resourceId,
                        homeLoanResourceId = homeLoan.resourceId
                    )
                }
            }
        }
    }

    /**
     * Turns a poll timeout into None so one stalled poll does not fail the whole list; every other
     * error still propagates.
     */
    private fun fetchFundsSafely(accountResourceId: String): Single<Option<HomeLoanExcessOffsetFunds>> =
        observePollHomeLoanExcessOffsetUpdate(accountResourceId).toOptionalSingle()
        .onErrorReturn {
            // The polling will be canceled in TimeOut, if TimeOutException is thrown, It will be ignored
            if (it !is TimeoutException) {
                throw it
            }
            None
        }
}
