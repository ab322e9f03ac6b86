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
import fu.o_2
import fu.v_2
import fu.M
import fu.x
import fu.O0
import fu.V0
import fu.W
import fu.h0
import fu.y0
import mbo.mapper.toAccountsPage
import mbo.mapper.toPriveTro
import mbo.mapper.toMboDashboardAccounts
import dallano.DallaNoRepository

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
         * Distinct cache keys keep favourites and all accounts stored separately, with
         * cacheExpiryMs and encryptedRepository.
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
    ): v_2<AccountsPage> {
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
        // A cache hit returns without a service call. Otherwise runOnce is keyed by the same
        // string as the cache entry.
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
            }.W()
    }

    override fun getFavouriteAndAllAccounts(forceRefresh: Boolean): o_2<Pair<AccountsPage, AccountsPage>> {
        // forceRefresh applies to both lists. Both are given EMPTY_ACCOUNTS_PAGE through O0.
        val getFavouriteAccountsObservable = getFavouriteAccounts(forceRefresh)
            .O0(AccountsPage.EMPTY_ACCOUNTS_PAGE)

        val getAllAccountsObservable = getAllAccounts(forceRefresh)
            .O0(AccountsPage.EMPTY_ACCOUNTS_PAGE)

        val zip: (AccountsPage, AccountsPage) -> Pair<AccountsPage, AccountsPage> =
            { favouriteAccounts: AccountsPage, allAccounts: AccountsPage ->
                Pair(favouriteAccounts, allAccounts)
            }

        // The pair is always (favourites, all), in that order.
        return o_2.combineLatest(getFavouriteAccountsObservable, getAllAccountsObservable, zip)
    }

    /**
     * forceRefresh is always false here and nothing goes through encryptedRepository.
     */
    override fun getPriveTroDetails(
        resourceId: String,
        productSubCategory: PriveTro.ProductSubCategory?
    ): o_2<PriveTro> =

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
     * The cache key and the runOnce key must stay identical. The caller builds both strings from
     * resourceId.
     */
    private fun fetchPriveTro(
        key: String,
        resourceId: String,
        productSubCategory: PriveTro.ProductSubCategory?
    ): v_2<PriveTro> =
        clusterRequest.runOnce(key) {
            fetchPriveTroFromService(resourceId, productSubCategory)
        }.W()

    /**
     * A null productSubCategory sends false for both the loans and term deposit flags.
     */
    private fun fetchPriveTroFromService(
        resourceId: String,
        productSubCategory: PriveTro.ProductSubCategory?
    ): o_2<PriveTro> =
        priveTroService.fetchAccountDetails(
            resourceId,
            productSubCategory?.isLoans() ?: false,
            productSubCategory?.isTermDeposit() ?: false
        )
            .M(PriveTroDto::toPriveTro)
            .h0()
            .V0(requestScheduler.mainScheduler)

    private fun fetchAccountsPage(
        isFavoriteAccounts: Boolean,
        searchKeyWords: String?,
        isTransactable: Boolean?,
        pageSize: Int,
        nextPageToken: String?,
        cacheKey: String
    ): o_2<AccountsPage> =
        priveTroService.searchAccounts(
            isFavoriteAccounts,
            searchKeyWords,
            isTransactable,
            pageSize,
            nextPageToken
        )
            .M(AccountConnectionDto::toAccountsPage)
            .x { result ->
                // Only cache the first page of a search without keywords, and only when it has accounts
                if (!searchKeyWords.isNullOrEmpty() || nextPageToken != null) return@x
                // Null or empty edges are not cached, so an empty result is fetched again next
                // time.
                if (result.edges.isNullOrEmpty()) return@x
                // No expiry is passed here, unlike the fetchCachedOrRemote paths.
                cache.put(cacheKey, result)
            }
            .h0()
            .V0(requestScheduler.mainScheduler)

    /**
     * Favourites and all accounts both come from this one dashboard call, under a single runOnce
     * key.
     */
    private fun getMboDashboardAccounts(): v_2<MboDashboardAccounts> {
        return clusterRequest.runOnce("getMboDashboardAccounts") {
            fetchMboDashboardAccounts()
        }.W()
    }

    private fun fetchMboDashboardAccounts(): o_2<MboDashboardAccounts> =
        priveTroService.fetchDashboardAccounts()
            .M(MboDashboardAccountsDto::toMboDashboardAccounts)
            .h0()
            .V0(requestScheduler.mainScheduler)

    /**
     * Only MissingAccountsException becomes o_2.empty(). Every other error goes to o_2.R unchanged.
     */
    private fun getAllAccounts(forceRefresh: Boolean): o_2<AccountsPage> =
        fetchCachedOrRemote(
            type = AccountsPage::class.java,
            cacheKey = KEY_ALL_ACCOUNTS,
            forceRefresh = forceRefresh,
            saveToCache = true,
            expireInMillisecond = cacheExpiryMs,
            cache = cache,
            analytics = null,
            remote = { fetchAllAccountsFromDashboard() }
        ).y0 { e: Throwable ->
            if (e is MissingAccountsException) o_2.empty() else o_2.error(e)
        }

    private fun fetchAllAccountsFromDashboard(): v_2<AccountsPage> =
        getMboDashboardAccounts().M {
            // A dashboard with null allAccounts throws MissingAccountsException, which
            // getAllAccounts handles separately.
            it.allAccounts ?: throw MissingAccountsException(
                "All accounts missing from MBO dashboard"
            )
        }

    private fun getFavouriteAccounts(forceRefresh: Boolean): o_2<AccountsPage> =
        fetchCachedOrRemote(
            type = AccountsPage::class.java,
            cacheKey = KEY_FAVOURITE_ACCOUNTS,
            forceRefresh = forceRefresh,
            saveToCache = true,
            expireInMillisecond = cacheExpiryMs,
            cache = cache,
            analytics = null,
            remote = { fetchFavouriteAccountsFromDashboard() }
        ).y0 { e: Throwable ->
            if (e is MissingAccountsException) o_2.empty() else o_2.error(e)
        }

    private fun fetchFavouriteAccountsFromDashboard(): v_2<AccountsPage> =
        getMboDashboardAccounts().M {
            // A dashboard with null favouriteAccounts throws MissingAccountsException, which
            // getFavouriteAccounts handles separately.
            it.favouriteAccounts ?: throw MissingAccountsException(
                "Favourite accounts missing from MBO dashboard"
            )
        }

    class MissingAccountsException(message: String) : ApiException2(message)
}
