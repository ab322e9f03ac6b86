/*
 * Implements the account repository over a remote service, a cache and a request deduplicator.
 * Account-list pages are read from the cache under a key built from every argument, or otherwise
 * fetched through runOnce under that same key. Favourite and all-account pages both come from one
 * dashboard call and are cached under fixed keys. The two streams are merged with combineLatest
 * after each starts with an empty page. Account details go through fetchCachedOrRemote, keyed by
 * resource id. The repository's own remote calls subscribe on the provider's mainScheduler.
 */
package app.privetro

import app.cache2.Cache
import app.core.ApiException2
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.data.EncryptedRepository
import app.rx.justSingle as toSingle
import cacheutil.fetchCachedOrRemote
import au.com.valrevan.mbo.repository.account.model.AccountsPage
import au.com.valrevan.mbo.repository.account.model.MboDashboardAccounts
import au.com.valrevan.mbo.service.api.account.model.AccountConnectionDto
import au.com.valrevan.mbo.service.api.account.model.MboDashboardAccountsDto
import au.com.valrevan.repository.omnichannel.account.PriveTro
import com.valrevan.service.api.omnichannel.account.PriveTroDto
import mbo.mapper.toAccountsPage
import mbo.mapper.toPriveTro
import mbo.mapper.toMboDashboardAccounts
import dallano.DallaNoRepository
import io.reactivex.Observable
import io.reactivex.Single

/**
 * cacheExpiryMs is the expiry passed to every fetchCachedOrRemote call here.
 */
class PriveTroRepositoryImpl(
    private val priveTroService: DallaNoRepository,
    private val cache: Cache,
    private val encryptedRepository: EncryptedRepository,
    private val cacheExpiryMs: Long,
    private val clusterRequest: RequestDeduplicator,
    private val requestScheduler: SchedulerProvider,
) : PriveTroRepository {

    companion object {
        /**
         * Fixed keys, so the favourite and all-account pages each have a single cache entry
         * whatever forceRefresh is.
         */
        private const val KEY_FAVOURITE_ACCOUNTS = "mbo_dashboard_favourite_accounts"
        private const val KEY_ALL_ACCOUNTS = "mbo_dashboard_all_accounts"
    }

    override fun getPriveTroList(
        isFavoriteAccounts: Boolean,
        searchKeyWords: String?,
        isTransactable: Boolean?,
        pageSize: Int,
        nextPageToken: String?
    ): Single<AccountsPage> {
        // Every argument goes into the key, so a different pageSize caches separately. Example:
        // (true, null, null, 20, null) gives "getPriveTroList__true__null__null__20__null".
        val cacheKey = listOf<Any?>(
            "getPriveTroList",
            isFavoriteAccounts,
            searchKeyWords,
            isTransactable,
            pageSize,
            nextPageToken
        ).joinToString("__")
        // A cached page is returned at once. Otherwise the fetch is wrapped in runOnce under the
        // same string as the cache entry. firstOrError yields a Single that fails with
        // NoSuchElementException if that stream completes without a page.
        return cache.get(AccountsPage::class.java, cacheKey)?.toSingle()
            ?: clusterRequest.runOnce(cacheKey) {
                fetchAccountsPage(
                    isFavoriteAccounts,
                    searchKeyWords,
                    isTransactable,
                    pageSize,
                    nextPageToken,
                    cacheKey,
                )
            }.firstOrError()
    }

    override fun getFavouriteAndAllAccounts(forceRefresh: Boolean): Observable<Pair<AccountsPage, AccountsPage>> {
        // startWith makes each side emit an empty page first. That way combineLatest emits an
        // (empty, empty) pair right away and then a new pair as each real page arrives, without
        // waiting for both.
        val getFavouriteAccountsObservable = getFavouriteAccounts(forceRefresh)
            .startWith(AccountsPage.EMPTY_ACCOUNTS_PAGE)

        val getAllAccountsObservable = getAllAccounts(forceRefresh)
            .startWith(AccountsPage.EMPTY_ACCOUNTS_PAGE)

        val zip: (AccountsPage, AccountsPage) -> Pair<AccountsPage, AccountsPage> =
            { favouriteAccounts: AccountsPage, allAccounts: AccountsPage ->
                Pair(favouriteAccounts, allAccounts)
            }

        // A side whose accounts are missing completes after its empty page, so it stays
        // EMPTY_ACCOUNTS_PAGE in every pair. Any other error on either side ends the combined
        // stream.
        return Observable.combineLatest(getFavouriteAccountsObservable, getAllAccountsObservable, zip)
    }

    /**
     * forceRefresh is fixed to false. productSubCategory is not part of the key, so two calls with
     * the same resourceId share one cache entry even if their categories differ.
     */
    override fun getPriveTroDetails(
        resourceId: String,
        productSubCategory: PriveTro.ProductSubCategory?
    ): Observable<PriveTro> =

        fetchCachedOrRemote(
            type = PriveTro::class.java,
            cacheKey = "getPriveTroDetails-${resourceId}",
            forceRefresh = false,
            saveToCache = true,
            expireInMillisecond = cacheExpiryMs,
            cache = cache,
            analytics = null,
            remote = {
                val key = "getPriveTroDetails-${resourceId}"
                fetchPriveTro(key, resourceId, productSubCategory)
            }
        )

    /**
     * Wraps the service call in runOnce under the same key the cache uses, then takes its first
     * item as a Single.
     */
    private fun fetchPriveTro(
        key: String,
        resourceId: String,
        productSubCategory: PriveTro.ProductSubCategory?
    ): Single<PriveTro> =
        clusterRequest.runOnce(key) {
            fetchPriveTroFromService(resourceId, productSubCategory)
        }.firstOrError()

    /**
     * A null productSubCategory sends false for both the loan flag and the term-deposit flag.
     */
    private fun fetchPriveTroFromService(
        resourceId: String,
        productSubCategory: PriveTro.ProductSubCategory?
    ): Observable<PriveTro> =
        priveTroService.fetchAccountDetails(
            resourceId,
            productSubCategory?.isLoans() ?: false,
            productSubCategory?.isTermDeposit() ?: false
        )
            .map(PriveTroDto::toPriveTro)
            .toObservable()
            .subscribeOn(requestScheduler.mainScheduler)

    private fun fetchAccountsPage(
        isFavoriteAccounts: Boolean,
        searchKeyWords: String?,
        isTransactable: Boolean?,
        pageSize: Int,
        nextPageToken: String?,
        cacheKey: String
    ): Observable<AccountsPage> =
        priveTroService.searchAccounts(
            isFavoriteAccounts,
            searchKeyWords,
            isTransactable,
            pageSize,
            nextPageToken
        )
            .map(AccountConnectionDto::toAccountsPage)
            .doOnSuccess { result ->
                // Only cache the first page of a search without keywords, and only when it has accounts
                if (!searchKeyWords.isNullOrEmpty() || nextPageToken != null) return@doOnSuccess
                if (result.edges.isNullOrEmpty()) return@doOnSuccess
                // The key is the one getPriveTroList reads first, so a later call with identical
                // arguments is answered from the cache.
                cache.put(cacheKey, result)
            }
            .toObservable()
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Both dashboard readers come through here with the one fixed key, so favourite and
     * all-account loads share a single runOnce key.
     */
    private fun getMboDashboardAccounts(): Single<MboDashboardAccounts> {
        return clusterRequest.runOnce("getMboDashboardAccounts") {
            fetchMboDashboardAccounts()
        }.firstOrError()
    }

    private fun fetchMboDashboardAccounts(): Observable<MboDashboardAccounts> =
        priveTroService.fetchDashboardAccounts()
            .map(MboDashboardAccountsDto::toMboDashboardAccounts)
            .toObservable()
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Only MissingAccountsException becomes o_2.empty(). Every other error goes to o_2.R unchanged.
     */
    private fun getAllAccounts(forceRefresh: Boolean): Observable<AccountsPage> =
        fetchCachedOrRemote(
            type = AccountsPage::class.java,
            cacheKey = KEY_ALL_ACCOUNTS,
            forceRefresh = forceRefresh,
            saveToCache = true,
            expireInMillisecond = cacheExpiryMs,
            cache = cache,
            analytics = null,
            remote = { fetchAllAccountsFromDashboard() }
        ).onErrorResumeNext { e: Throwable ->
            if (e is MissingAccountsException) Observable.empty() else Observable.error(e)
        }

    /**
     * A dashboard response with no allAccounts fails with MissingAccountsException, which
     * getAllAccounts turns into an empty stream.
     */
    private fun fetchAllAccountsFromDashboard(): Single<AccountsPage> =
        getMboDashboardAccounts().map {
            it.allAccounts ?: throw MissingAccountsException(
                "All accounts missing from MBO dashboard"
            )
        }

    /**
     * Mirrors getAllAccounts for the favourite page. Missing favourites give an empty stream, and
     * every other error passes through.
     */
    private fun getFavouriteAccounts(forceRefresh: Boolean): Observable<AccountsPage> =
        fetchCachedOrRemote(
            type = AccountsPage::class.java,
            cacheKey = KEY_FAVOURITE_ACCOUNTS,
            forceRefresh = forceRefresh,
            saveToCache = true,
            expireInMillisecond = cacheExpiryMs,
            cache = cache,
            analytics = null,
            remote = { fetchFavouriteAccountsFromDashboard() }
        ).onErrorResumeNext { e: Throwable ->
            if (e is MissingAccountsException) Observable.empty() else Observable.error(e)
        }

    /**
     * A dashboard response with no favouriteAccounts fails with MissingAccountsException instead
     * of emitting null.
     */
    private fun fetchFavouriteAccountsFromDashboard(): Single<AccountsPage> =
        getMboDashboardAccounts().map {
            it.favouriteAccounts ?: throw MissingAccountsException(
                "Favourite accounts missing from MBO dashboard"
            )
        }

    /**
     * Marks a dashboard response that lacks one of its two pages. It is the only error type that
     * getAllAccounts and getFavouriteAccounts turn into an empty stream.
     */
    class MissingAccountsException(message: String) : ApiException2(message)
}
