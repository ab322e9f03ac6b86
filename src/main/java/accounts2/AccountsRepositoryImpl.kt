/*
 * Serves account data from AccountsService, an in-memory Cache and an encrypted store, with the
 * account list at the centre. Several single-account reads search that list, and changes edit or
 * drop its cache entry. The facility list is filled by the same fetch. Reads go through
 * loadAccountList, which returns the cached list while it is fresh and otherwise calls
 * fetchAccountListRemote; that method also chooses between the signed-out path and the network
 * path. Detail calls are cached one entry per key built from the request name and its arguments.
 * The write calls at the end clear the matching entries once they succeed, so the next read
 * fetches again.
 */
package accounts2

import app.auth.UserStateListener
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.cache2.ObservableCache
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.ModelWrapper
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.core.TimedResponse
import app.data.EncryptedRepository
import app.mapping.AccountApplicationMapper
import app.mapping.AccountListMapper
import app.mapping.AccountMapper
import app.mapping.AccountSummariesMapper
import app.mapping.AccountsWithLimitedSummaryMapper
import app.mapping.ApplicationListMapper
import app.mapping.CollateralListMapper
import app.mapping.FacilityHierarchyMapper
import app.mapping.FacilityListMapper
import app.mapping.FacilitySummaryMapper
import app.mapping.FirstInterestRatesMapper
import app.mapping.InterestBalanceMapper
import app.mapping.InterestRatesMapper
import app.mapping.RepaymentList
import app.mapping.RepaymentsMapper
import app.mapping.TaxDetailsResponseMapper
import app.mapping.UpdateTaxDetailsRequestMapper
import app.mapping.UpdateTaxDetailsResponseMapper
import app.option.Option
import app.payee3.FavoritePayeeStore
import app.preference.PreferenceRepository
import app.session.SessionManager
import app.util3.Clock
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.accounts.model.AccountData
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.AccountMatcher
import au.com.valrevan.repository.accounts.model.AccountSummaries
import au.com.valrevan.repository.accounts.model.AccountsWithLimitedSummary
import au.com.valrevan.repository.accounts.model.ApplicationList
import au.com.valrevan.repository.accounts.model.CollateralList
import au.com.valrevan.repository.accounts.model.FacilityHierarchy
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.FacilitySummary
import au.com.valrevan.repository.accounts.model.InterestBalance
import au.com.valrevan.repository.accounts.model.InterestRates
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.repository.accounts.model.Position
import au.com.valrevan.repository.accounts.model.QuickBalanceAccountList
import au.com.valrevan.repository.accounts.model.TaxDetails
import au.com.valrevan.repository.accounts.model.TaxDetailsRequest
import au.com.valrevan.repository.accounts.model.UpdateTaxDetailsRequest
import au.com.valrevan.repository.accounts.model.UpdateTaxDetailsResponse
import au.com.valrevan.repository.loan.model.CombinedRepayment
import au.com.valrevan.repository.loan.model.toCombinedRepayment
import app.loan.mapping.toRepayment
import au.com.valrevan.repository.payment.model.Payable
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.repository.permissions.model.PaymentPermission
import com.valrevan.service.api.account.AccountsService
import com.valrevan.service.api.account.AccountsService.Companion.PARAMETER_REPAYMENT
import com.valrevan.service.api.account.AccountsService.Companion.REQUEST_GET_ACCOUNT_LIST
import com.valrevan.service.api.account.AccountsService.Companion.REQUEST_GET_FACILITY_LIST
import com.valrevan.service.api.account.model.AccountClosureEligibilityResponse
import com.valrevan.service.api.account.model.AccountClosureEligibilityV3Response
import com.valrevan.service.api.account.model.AccountCollateral
import com.valrevan.service.api.account.model.AccountPositionDto
import com.valrevan.service.api.account.model.CloseAccountRequestDto
import com.valrevan.service.api.account.model.CloseAccountResponse
import com.valrevan.service.api.account.model.DirectDebitDeleteDtoV2
import com.valrevan.service.api.account.model.DirectDebitDto
import com.valrevan.service.api.account.model.DirectDebitDtoV2
import com.valrevan.service.api.account.model.ScheduledRepaymentsDtoWrapper
import com.valrevan.service.api.account.model.UpdateTermDepositMaturityFormDto
import com.valrevan.service.api.npp.model.PayIdListDto
import com.valrevan.service.api.payment.model.AccountPreferencesResponseDto
import com.valrevan.service.api.payment.model.ExternalAssetsAndLiabilitiesDto
import com.valrevan.service.api.preference.model.ExternalAssetsLiabilitiesWrapperDto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import rallaro.ActivatedCardStore
import java.math.BigDecimal

/**
 * The accounts repository over [AccountsService]. The account list (and the facility list that
 * comes with it) is kept in [cache] under the service's request names ("getAccounts",
 * "getFacilities"), so the [cacheDependencyManager] rules that name those requests drop it after
 * a payment or a card change. A list stays fresh for [cacheExpiryMs]; while signed out the last
 * list saved to [encryptedRepository] is served instead. Every list handed out has the cards
 * activated on this device marked through [activatedCardStore].
 *
 * With [optimiseRefreshFlag] on, refreshing one account fetches just that account and puts it into
 * the cached list, and [refreshAccountsWhere] fetches the matching accounts that way, at most the
 * remote config value [parallelLoadConfigName] at once; with it off, both refetch the whole list.
 * With financial assistance on, the list also embeds each account's repayment, which the
 * assistance screens read.
 */
class AccountsRepositoryImpl(
    private val accountsService: AccountsService,
    private val permissionsRepository: payments.permissions.PaymentPermissionSource,
    private val preferencesModel: PreferenceRepository,
    private val encryptedRepository: EncryptedRepository,
    private val systemTimeProvider: Clock,
    private val paymentPreferenceModel: FavoritePayeeStore,
    private val cache: Cache,
    private val cacheDependencyManager: CacheInvalidator,
    private val clusterRequest: RequestDeduplicator,
    private val requestScheduler: SchedulerProvider,
    private val userProperties: UserStateListener,
    private val cacheExpiryMs: Long,
    private val remoteConfig: KeyValueStore2,
    private val featureFlagManager: FeatureFlags,
    private val optimiseRefreshFlag: String,
    private val parallelLoadConfigName: String,
    private val embedParams: ArrayList<String>,
    private val sessionManager: SessionManager,
    private val activatedCardStore: ActivatedCardStore,
    private val isFinancialAssistanceEnabled: Boolean
) : AccountApi {

    /**
     * Built over the same cache instance, so entries written with cache.put here are what the
     * observing reads (observeFresh, observe) return.
     */
    private val cacheWrapper = ObservableCache(cache)
    /**
     * Starts false. The network fetch sets it true when subscribed and false in doFinally, on
     * success, error or dispose, so isRefreshing reports only the network path, never the
     * signed-out one.
     */
    private val refreshing = BehaviorSubject.createDefault(false)

    /** The embed parameters of every account request: the module's list, plus repayment with FA. */
    private val accountEmbeds: List<String>
        get() = if (isFinancialAssistanceEnabled && PARAMETER_REPAYMENT !in embedParams) {
            // Example: embedParams ["a"] with financial assistance on gives ["a",
            // PARAMETER_REPAYMENT]. If repayment is already listed, the list is sent as is, so the
            // parameter is never sent twice.
            embedParams + PARAMETER_REPAYMENT
        } else {
            // toList gives a copy, so callers never hold the constructor's mutable ArrayList.
            embedParams.toList()
        }

    // ---------------------------------------------------------------- account list

    /**
     * Fetches accounts and facilities in one request (once at a time, shared by concurrent
     * callers), caches both lists, saves the account list for signed-out use and tells
     * [userProperties]. Signed out, the accounts ticked for quick balance ([accountIds]) come from
     * [getQuickBalances], marked to show there; with none ticked, the saved list is served.
     */
    private fun fetchAccountListRemote(): Single<AccountList> {
        // The signed-out branch bypasses the deduplicator, the cache and the refreshing flag, and
        // writes nothing back.
        if (!sessionManager.isLoggedIn()) {
            return accountIds.flatMap { ids ->
                val accounts = if (ids.isEmpty()) {
                    // fromCallable delays the read until subscription. With no saved list, an
                    // empty AccountList is served rather than an error.
                    Single.fromCallable { encryptedRepository.getValue(AccountList::class.java, ACCOUNT_LIST_KEY) ?: AccountList() }
                } else {
                    // getQuickBalances also saves these ids again when it succeeds.
                    getQuickBalances(ids).map { AccountList(accountList = ArrayList(it.accounts)) }
                }
                accounts.map { list ->
                    list.all.forEach { it.isShowInQuickBalance = it.id in ids }
                    activatedCardStore.applyActivatedToAccounts(list)
                }
            }
        }
        // The deduplication key is the same ACCOUNT_LIST_KEY the list is cached under.
        return clusterRequest.runOnceSingle(ACCOUNT_LIST_KEY) {
            accountsService.getAccountsAndFacilities(PRODUCT_TYPES, accountEmbeds)
                .doOnSubscribe { refreshing.onNext(true) }
                .map { dto ->
                    val accounts = AccountListMapper().map(dto).apply { timeReceived = systemTimeProvider.now() }
                    // Each list gets its own now() reading. isFresh later compares against that
                    // reading, so the facilities age on their own clock.
                    val facilities = FacilityListMapper().map(dto).apply { timeReceived = systemTimeProvider.now() }
                    // Facilities are cached under REQUEST_GET_FACILITY_LIST, the key getFacilities
                    // reads right after it triggers this fetch.
                    cache.put(ACCOUNT_LIST_KEY, accounts)
                    cache.put(REQUEST_GET_FACILITY_LIST, facilities)
                    // The saved copy is what the signed-out branch above serves when no quick
                    // balance ids are saved.
                    encryptedRepository.putValue(ACCOUNT_LIST_KEY, accounts)
                    userProperties.onAccountsLoaded(accounts)
                    // The Single emits the value applyActivatedToAccounts returns, so subscribers
                    // get the list with activated cards applied.
                    activatedCardStore.applyActivatedToAccounts(accounts)
                }
                .doFinally { refreshing.onNext(false) }
        }
    }

    /**
     * Any failure reading the cache is treated as no list, which sends loadAccountList to the
     * network.
     */
    private fun cachedAccountList(): AccountList? = try {
        cache.get(AccountList::class.java, ACCOUNT_LIST_KEY)
    } catch (e: Exception) {
        null
    }

    /**
     * Example: with cacheExpiryMs 60000 and timeReceived 1000, the list is fresh up to now 60999
     * (59999 < 60000) and stale from 61000. A null response is never fresh.
     */
    private fun isFresh(response: TimedResponse?): Boolean =
        response != null && systemTimeProvider.now() - response.timeReceived < cacheExpiryMs

    /** The cached list while fresh (and not forced), else a new one from the service. */
    private fun loadAccountList(forceRefresh: Boolean): Single<AccountList> = Single.defer {
        val cached = cachedAccountList()
        // forceRefresh skips the freshness test entirely. cached!! cannot fail, because isFresh is
        // false for null.
        if (!forceRefresh && isFresh(cached)) {
            // A served cached list is also passed through the activated-card store, just like a
            // fetched one.
            Single.just(activatedCardStore.applyActivatedToAccounts(cached!!))
        } else {
            fetchAccountListRemote()
        }
    }

    /**
     * Every emission's model passes through the activated-card store. The error travels alongside
     * it unchanged, so a stale model and an error can arrive together.
     */
    override val accountListResult: Observable<ModelWrapper<AccountList>>
        get() = cacheWrapper.observeFresh(
            AccountList::class.java,
            ACCOUNT_LIST_KEY,
            { fetchAccountListRemote().toObservable() },
            cacheExpiryMs
        ).map { wrapper -> ModelWrapper(wrapper.model?.let { activatedCardStore.applyActivatedToAccounts(it) }, wrapper.error) }

    /** The quick balance account ids saved by the last successful [getQuickBalances]; empty when none were saved. */
    override val accountIds: Single<List<String>>
        get() = Single.fromCallable {
            // With nothing saved, the default empty array makes the signed-out path serve the
            // saved list.
            encryptedRepository.getObjectOrDefault(Array<String>::class.java, QUICK_BALANCE_ACCOUNT_IDS_KEY, emptyArray()).toList()
        }

    /**
     * Emits an empty AccountList rather than null when nothing is cached. It never fetches.
     */
    override val cachedAccounts: Single<AccountList?>?
        get() = Single.fromCallable<AccountList?> { cachedAccountList() ?: AccountList() }

    override val accountListCache: Option<AccountList?>?
        get() = Option.of(cachedAccountList()?.let { activatedCardStore.applyActivatedToAccounts(it) })

    /**
     * Subscription happens on the main scheduler. Threads used by the service call itself are not
     * set here.
     */
    override fun listAccounts(forceRefresh: Boolean): Observable<AccountList> =
        loadAccountList(forceRefresh).toObservable().subscribeOn(requestScheduler.mainScheduler)

    @Deprecated("")
    override fun fetchAccountList(forceRefresh: Boolean): Single<AccountList> = loadAccountList(forceRefresh)

    /**
     * getAllAccounts and getAccounts both read the list without forcing, so each returns the
     * cached list while fresh.
     */
    override fun getAllAccounts(): Single<AccountList> = loadAccountList(false)

    override fun getAccounts(): Single<AccountList> = loadAccountList(false)

    /**
     * The cached list, and the list saved for signed-out use, take [accounts] in place of their
     * own accounts, in this order and with these groups.
     */
    override fun saveAccounts(accounts: List<Account>): Single<AccountList> = Single.fromCallable {
        // copy keeps the cached list's other fields and swaps only the accounts. With no cached
        // list, a blank AccountList receives them.
        val saved = (cachedAccountList() ?: AccountList()).copy(accountList = ArrayList(accounts))
        cache.put(ACCOUNT_LIST_KEY, saved)
        // The same list is written to both stores, so signed-out use sees this edit too.
        encryptedRepository.putValue(ACCOUNT_LIST_KEY, saved)
        saved
    }

    override fun getAccountListWrapper(): Single<Option<AccountList?>> =
        loadAccountList(false).map<Option<AccountList?>> { Option.of(it) }

    /**
     * A null list gives an empty AccountList, and null entries are dropped. Nothing is cached.
     */
    override fun buildAccountList(accounts: ArrayList<Account?>?): Single<AccountList?> =
        Single.fromCallable { AccountList(accountList = ArrayList(accounts.orEmpty().filterNotNull())) }

    /**
     * May fetch when the cache is stale. Emits false for a loaded list with no accounts.
     */
    override fun hasAccounts(): Single<Boolean?> = loadAccountList(false).map { it.all.isNotEmpty() }

    /**
     * True as soon as any list is cached, even a stale one; freshness is not checked here.
     */
    override fun hasAccountsLoaded(): Single<Boolean?> = Single.fromCallable { cachedAccountList() != null }

    /** True once a list is cached and still fresh. */
    override fun isDataAvailable(): Single<Boolean?>? = Single.fromCallable { isFresh(cachedAccountList()) }

    /**
     * Whether the customer can transfer between their own accounts: what its callers read it as (canInternalTransfer,
     * the scheduled payments' account-to-account row), from the cached accounts' permissions.
     */
    override fun isAccountDataStale(): Single<Boolean> = Single.fromCallable { cachedAccountList()?.all.orEmpty().any { it.mCanInternalTransfer } }

    /**
     * distinctUntilChanged drops repeated values, so a subscriber sees only real changes, starting
     * with the current value.
     */
    override fun isRefreshing(): Observable<Boolean> = refreshing.distinctUntilChanged()

    /** Emits whether the account list holds a savings account, following each new list. */
    @Deprecated("")
    override fun checkAvailability(): Observable<Boolean>? =
        cacheWrapper.observe(AccountList::class.java, ACCOUNT_LIST_KEY)
            .startWith(loadAccountList(false).toObservable())
            .map { list -> list.all.any { it.product.productType == AccountsService.PRODUCT_SAVINGS } }
            .distinctUntilChanged()

    /**
     * Forces a network fetch (when signed in) and discards the list. Fetch errors still reach the
     * subscriber.
     */
    override fun syncAccounts(): Completable = loadAccountList(true).ignoreElement()

    // ---------------------------------------------------------------- single accounts

    override fun findAccount(matchAccount: AccountMatcher?): Observable<Account> =
        listAccounts(false).flatMap { list ->
            val match = list.all.firstOrNull { matchAccount?.matches(it) == true }
            // No match completes the Observable empty without an error. findAccountWhere below
            // fails with NoSuchElementException instead.
            if (match != null) Observable.just(match) else Observable.empty()
        }

    override fun findAccountWhere(matching: (Account) -> Boolean): Single<Account> =
        loadAccountList(false).flatMap { list ->
            list.all.firstOrNull(matching)?.let { Single.just(it) }
                ?: Single.error(NoSuchElementException("No account matches"))
        }

    /**
     * Uses the list without forcing; an id missing from it falls through to a single-account
     * fetch.
     */
    override fun getAccount(accountId: String): Single<Account> = getAccount(accountId, false, 0L)

    /**
     * From the account list when it holds the account (refetched first when forced); otherwise the
     * account is fetched on its own. informationType is not sent: the service takes no such part.
     */
    @Deprecated("")
    override fun getAccount(accountId: String, forceRefresh: Boolean, informationType: Long): Single<Account> =
        loadAccountList(forceRefresh).flatMap { list ->
            list.all.firstOrNull { it.matchAccountId(accountId) }?.let { Single.just(it) }
                ?: fetchOneAccount(accountId)
        }

    /**
     * Three outcomes: the list's error passes through as is. A loaded list without the id gives
     * NoSuchElementException. No model and no error gives a wrapper with both null.
     */
    override fun getAccountWrapper(accountId: String): Observable<ModelWrapper<Account>> =
        accountListResult.map { wrapper ->
            val account = wrapper.model?.all?.firstOrNull { it.matchAccountId(accountId) }
            val error = wrapper.error
                ?: if (wrapper.model != null && account == null) NoSuchElementException("No account $accountId") else null
            ModelWrapper(account, error)
        }

    /** Fetches one account from the service, without touching the cached list. */
    override fun fetchAccount(accountId: String?): Single<Account> = fetchOneAccount(accountId.orEmpty())

    /**
     * Only the first entry of the response is used. Null or empty data ends in
     * NoSuchElementException, and the cached list is not touched.
     */
    private fun fetchOneAccount(accountId: String): Single<Account> =
        accountsService.getAccount(accountEmbeds, accountId).map { dto ->
            val first = dto.data?.firstOrNull() ?: throw NoSuchElementException("No account $accountId")
            AccountMapper().map(first)
        }

    override fun getAccountData(resourceId: String): Single<AccountData> =
        accountsService.getAccount(accountEmbeds, resourceId).map { dto ->
            val first = dto.data?.firstOrNull() ?: throw NoSuchElementException("No account $resourceId")
            // Pairs the mapped account with the server time from the response meta, which may be
            // null.
            AccountData(AccountMapper().map(first), dto.meta?.serverTime)
        }

    /** Puts the account into the cached list in place of the one with the same id. */
    override fun updateAccount(updatedAccount: Account): Completable = Completable.fromAction {
        // Without a cached list this does nothing. An id that is not in the list leaves every
        // entry unchanged. No freshness timestamp is updated.
        val cached = cachedAccountList() ?: return@fromAction
        val accounts = ArrayList(cached.all.map { if (it.id == updatedAccount.id) updatedAccount else it })
        cache.put(ACCOUNT_LIST_KEY, cached.copy(accountList = accounts))
    }

    /**
     * Matches on id, while deleteAccount below matches on resourceId. Both are no-ops when nothing
     * is cached.
     */
    override fun removeAccount(accountId: String): Completable = Completable.fromAction {
        val cached = cachedAccountList() ?: return@fromAction
        cache.put(ACCOUNT_LIST_KEY, cached.copy(accountList = ArrayList(cached.all.filterNot { it.id == accountId })))
    }

    override fun deleteAccount(resourceId: String): Completable = Completable.fromAction {
        val cached = cachedAccountList() ?: return@fromAction
        cache.put(ACCOUNT_LIST_KEY, cached.copy(accountList = ArrayList(cached.all.filterNot { it.resourceId == resourceId })))
    }

    /**
     * With the optimise-refresh flag on, only this account is fetched and replaced in the cached
     * list; otherwise the whole list is fetched again.
     */
    override fun refreshAccount(resourceId: String): Completable =
        if (featureFlagManager.isFeatureEnabled(optimiseRefreshFlag) && cachedAccountList() != null) {
            // Both conditions are needed: with no cached list there is nothing to patch, so the
            // full reload runs even with the flag on.
            fetchAndReplace(resourceId)
        } else {
            loadAccountList(true).ignoreElement()
        }

    override fun refreshAccountsWhere(matching: (Account) -> Boolean): Completable =
        if (featureFlagManager.isFeatureEnabled(optimiseRefreshFlag) && cachedAccountList() != null) {
            // The ids come from the cached list at call time. Accounts that the predicate matches
            // are refreshed one resource at a time.
            val resourceIds = cachedAccountList()!!.all.filter(matching).map { it.resourceId }
            // Example: a config value of 0 or below gives 1, so requests run one after another; a
            // value of 4 lets up to four fetches run at once.
            val parallel = remoteConfig.getLong(parallelLoadConfigName).toInt().coerceAtLeast(1)
            // flatMap's second argument caps how many fetchAndReplace calls are subscribed at the
            // same time. One failure ends the whole Completable with that error.
            Observable.fromIterable(resourceIds)
                .flatMap({ id: String -> fetchAndReplace(id).toObservable<Unit>() }, parallel)
                .ignoreElements()
        } else {
            loadAccountList(true).ignoreElement()
        }

    private fun fetchAndReplace(resourceId: String): Completable =
        accountsService.getAccount(accountEmbeds, resourceId).flatMapCompletable { dto ->
            Completable.fromAction {
                // A response without data returns before the lock, leaving the cache as it was.
                val fresh = dto.data?.firstOrNull()?.let { AccountMapper().map(it) } ?: return@fromAction
                // Reading, patching and writing the list under this object's lock keeps parallel
                // fetches from refreshAccountsWhere from overwriting one another's replacements.
                synchronized(this) {
                    // The list is read again inside the lock, so each replacement builds on the
                    // latest cached entries.
                    val cached = cachedAccountList() ?: return@fromAction
                    val accounts = ArrayList(cached.all.map { if (it.resourceId == resourceId) fresh else it })
                    cache.put(ACCOUNT_LIST_KEY, cached.copy(accountList = accounts))
                }
            }
        }

    override fun setAccountNickName(accountId: String, accountNumber: String, nickName: String?): Single<Account>? =
        accountsService.setAccountNickName(accountId, accountNumber, nickName.orEmpty())
            .flatMap { result ->
                val cached = cachedAccountList()
                val account = cached?.all?.firstOrNull { it.id == accountId }
                if (account != null) {
                    // The nickname returned by the service wins; a null there falls back to the
                    // one sent. copy() leaves the cached account object itself unchanged.
                    val renamed = account.copy().apply { setNickName(result.nickName ?: nickName) }
                    updateAccount(renamed).toSingleDefault<Account>(renamed)
                } else {
                    // An account missing from the cache is fetched fresh by a forced list reload,
                    // which picks up the new name.
                    getAccount(accountId, true, 0L)
                }
            }

    override fun getPosition(account: Account?): Single<Position?> {
        // A null account fails at once, without a network call.
        if (account == null) return Single.error(IllegalArgumentException("No account"))
        return accountsService.getAccountBalance(account.resourceId, sessionManager.isLoggedIn()).map<Position?> { dto ->
            val position = dto.positions.firstOrNull() ?: return@map account.position
            toPosition(position)
        }
    }

    private fun toPosition(dto: AccountPositionDto) = Position(
        availableBalance = dto.availableBalance?.signedAmount(),
        availableFunds = dto.availableFunds?.signedAmount(),
        availableRedraw = dto.availableRedraw?.signedAmount(),
        availableCashBalance = dto.availableCashBalance?.signedAmount(),
        balance = dto.balance?.signedAmount(),
        balanceWithoutCash = dto.balanceWithoutCash?.signedAmount(),
        timeReceived = systemTimeProvider.now()
    )

    /** A debit amount ("DR") is owed, so it becomes negative. */
    private fun AccountPositionDto.PositionAmountDto.signedAmount(): BigDecimal =
        if (crDrCode.equals("DR", ignoreCase = true)) amount.negate() else amount

    /**
     * firstOrError takes the first response, and an empty stream becomes an error.
     */
    override fun getQuickBalances(quickBalanceAccountIdList: List<String?>?): Single<QuickBalanceAccountList> =
        accountsService.getQuickBalances(quickBalanceAccountIdList.orEmpty().filterNotNull())
            .firstOrError()
            .map { dto ->
                val mapper = AccountMapper()
                // An entry that fails to map is dropped without error, so the result can hold
                // fewer accounts than ids asked for.
                QuickBalanceAccountList(dto.data.orEmpty().mapNotNull { runCatching { mapper.map(it) }.getOrNull() })
            }
            .doOnSuccess {
                // The ids are saved only when the call succeeds, with nulls removed, and they
                // replace the previously saved set.
                encryptedRepository.putValue(
                    QUICK_BALANCE_ACCOUNT_IDS_KEY,
                    quickBalanceAccountIdList.orEmpty().filterNotNull().toTypedArray()
                )
            }

    // ---------------------------------------------------------------- permissions and payees

    override fun getPaymentPermissions(): Single<List<PaymentPermission?>?>? =
        permissionsRepository.getPaymentPermissions().map<List<PaymentPermission?>?> { it.paymentPermissionList }

    /**
     * An account is kept when the permission check returns null, meaning no reason to refuse it.
     * Any non-null result excludes it.
     */
    private fun allowedFor(payeeId: String?, paymentType: String, accounts: List<Account>, permissions: List<PaymentPermission>) =
        accounts.filter {
            permissionsRepository.checkPermissionForAccountAndPayee(payeeId, paymentType, it.id, permissions) == null
        }

    /**
     * Both the list and the permissions must load. If either fails, the zip fails.
     */
    override fun getAccountsForPayee(payee: Payee): Single<AccountList?>? =
        Single.zip(
            loadAccountList(false),
            permissionsRepository.getPaymentPermissions(),
            io.reactivex.functions.BiFunction<AccountList, au.com.valrevan.repository.permissions.model.PaymentPermissionList, AccountList?> { list, permissions ->
                list.copy(accountList = ArrayList(allowedFor(payee.id, payee.paymentType, list.all, permissions.paymentPermissionList)))
            }
        )

    /** A payee goes to [getAccountsForPayee]; an own account gets the other accounts allowed to pay it. */
    override fun getAccountsForPayable(payable: Payable): Single<AccountList?>? =
        if (payable is Payee) {
            getAccountsForPayee(payable)
        } else {
            Single.zip(
                loadAccountList(false),
                permissionsRepository.getPaymentPermissions(),
                io.reactivex.functions.BiFunction<AccountList, au.com.valrevan.repository.permissions.model.PaymentPermissionList, AccountList?> { list, permissions ->
                    val others = list.all.filter { it.payableId != payable.payableId }
                    // The target account is excluded by payableId, so it is never offered as its
                    // own source. A null payment type is checked as "".
                    list.copy(accountList = ArrayList(allowedFor(payable.payableId, payable.paymentType ?: "", others, permissions.paymentPermissionList)))
                }
            )
        }

    /**
     * The most used source account (per [paymentPreferenceModel]) that may pay this payee, else the
     * first account that may, else null.
     */
    override fun getDefaultAccountForPayee(
        accountList: List<Account?>?,
        permissionList: List<PaymentPermission?>?,
        payeeId: String,
        paymentType: String
    ): Account? {
        // Example: favourites [B, A] and allowed [A, C] give A, since B is not allowed. With no
        // allowed favourite, the result is A, the first allowed account. With nothing allowed, the
        // result is null.
        val allowed = allowedFor(payeeId, paymentType, accountList.orEmpty().filterNotNull(), permissionList.orEmpty().filterNotNull())
        val favourites = paymentPreferenceModel.favoriteAccounts.map { it.accountId }
        return favourites.firstNotNullOfOrNull { id -> allowed.firstOrNull { it.id == id } } ?: allowed.firstOrNull()
    }

    /**
     * Nominated accounts are collected across all accounts. Duplicates are keyed by "bsb/number",
     * with null parts as "", so "123456/789" appears once and its first occurrence is kept.
     */
    override fun getNominatedAccounts2(): Single<List<NominatedAccount?>?> =
        loadAccountList(false).map<List<NominatedAccount?>?> { list ->
            list.all.flatMap { it.nominatedAccounts.orEmpty() }
                .distinctBy { (it.mBsb ?: "") + "/" + (it.accountNumber ?: "") }
        }

    // ---------------------------------------------------------------- cached details

    private fun <T : Any> cached(type: Class<T>, key: String, forceRefresh: Boolean, remote: () -> Single<T>): Single<T> =
        cacheutil.fetchCachedOrRemote(type, key, forceRefresh, true, cacheExpiryMs, cache, null, remote)
            .firstOrError()

    /**
     * The key embeds the argument before orEmpty is applied, so a null id is cached under
     * "getAccountCollateral_null" while "" goes to the service.
     */
    override fun getCollateral(resourceId: String?, forceRefresh: Boolean): Single<AccountCollateral>? =
        cached(AccountCollateral::class.java, "getAccountCollateral_$resourceId", forceRefresh) {
            accountsService.getAccountCollateral(resourceId.orEmpty())
        }

    override fun listFacilities(facilityId: String?, forceRefresh: Boolean): Single<CollateralList>? =
        cached(CollateralList::class.java, "getCollateral_$facilityId", forceRefresh) {
            accountsService.getCollateral(facilityId.orEmpty()).map { CollateralListMapper().map(it) }
        }

    override fun getTaxDetails(request: TaxDetailsRequest?, forceRefresh: Boolean): Single<TaxDetails> =
        cached(TaxDetails::class.java, "getTaxDetails_${request?.param}", forceRefresh) {
            accountsService.getTaxDetails(request?.param).map { TaxDetailsResponseMapper.toTaxDetails(it) }
        }

    override fun updateTaxDetails(updateTaxDetailsRequest: UpdateTaxDetailsRequest?): Single<UpdateTaxDetailsResponse> {
        val request = updateTaxDetailsRequest ?: return Single.error(IllegalArgumentException("No request"))
        // On success, the tax-details dependents are invalidated and every "getTaxDetails" key is
        // removed, so getTaxDetails then fetches again.
        return accountsService.updateTaxDetails(UpdateTaxDetailsRequestMapper().toUpdateTaxDetailsRequestDto(request))
            .map { UpdateTaxDetailsResponseMapper().toUpdateTaxDetailsResponse(it) }
            .doOnSuccess { cacheDependencyManager.invalidate(AccountsService.UPDATE_TAX_DETAILS); removeKeys("getTaxDetails") }
    }

    /**
     * Ids are joined in the given order, so the same ids in another order are a separate cache
     * entry.
     */
    override fun getScheduledRepayments(fromAccountResourceIds: List<String>, forceRefresh: Boolean): Single<ScheduledRepaymentsDtoWrapper> =
        cached(ScheduledRepaymentsDtoWrapper::class.java, "getScheduledPayments_${fromAccountResourceIds.joinToString(",")}", forceRefresh) {
            accountsService.getScheduledPayments(fromAccountResourceIds)
        }

    override fun getClosureEligibility(resourceId: String, forceRefresh: Boolean): Single<AccountClosureEligibilityResponse> =
        cached(AccountClosureEligibilityResponse::class.java, "getAccountCloseEligibility_$resourceId", forceRefresh) {
            accountsService.getAccountCloseEligibilityV2(resourceId)
        }

    /**
     * includePayTo is part of the key, so each value is cached apart.
     */
    override fun getClosureEligibilityV3(resourceId: String, includePayTo: Boolean, forceRefresh: Boolean): Single<AccountClosureEligibilityV3Response> =
        cached(AccountClosureEligibilityV3Response::class.java, "getAccountCloseEligibilityV3_${resourceId}_$includePayTo", forceRefresh) {
            accountsService.getAccountCloseEligibilityV3(resourceId, includePayTo)
        }

    override fun getApplications(statusList: List<String?>?, forceRefresh: Boolean): Single<ApplicationList> {
        val statuses = statusList.orEmpty().filterNotNull()
        // Nulls are removed before the key is built and before the service is called, so both use
        // the same status list.
        return cached(ApplicationList::class.java, "getAccountsByStatus_${statuses.joinToString(",")}", forceRefresh) {
            accountsService.getAccountsByStatus(statuses).map { ApplicationListMapper().map(it) }
        }
    }

    override fun getAccountsByStatus(status: String?, forceRefresh: Boolean): Single<AccountsWithLimitedSummary> =
        cached(AccountsWithLimitedSummary::class.java, "getAccountsWithLimitedSummary_$status", forceRefresh) {
            // Null data ends in NoSuchElementException instead of an empty summary.
            accountsService.getAccountsWithLimitedSummary(status.orEmpty()).map { dto ->
                AccountsWithLimitedSummaryMapper().map(dto.data ?: throw NoSuchElementException("No accounts for $status"))
            }
        }

    /** The facilities come with the account list, so a missing or stale copy refetches both. */
    override fun getFacilities(forceRefresh: Boolean): Single<FacilityList?> = Single.defer {
        val cached = cache.get(FacilityList::class.java, REQUEST_GET_FACILITY_LIST)
        if (!forceRefresh && isFresh(cached)) {
            Single.just<FacilityList?>(cached!!)
        } else {
            // Reads whatever the cache holds after the fetch. The signed-out path writes no
            // facilities, so in that case the result is the older entry or an empty FacilityList.
            fetchAccountListRemote().map<FacilityList?> {
                cache.get(FacilityList::class.java, REQUEST_GET_FACILITY_LIST) ?: FacilityList()
            }
        }
    }

    override fun getFacilityHierarchy(facilityId: String?, forceRefresh: Boolean): Single<FacilityHierarchy?> =
        cached(FacilityHierarchy::class.java, "getFacilityHierarchy_$facilityId", forceRefresh) {
            accountsService.getFacilityHierarchy(facilityId.orEmpty()).map { FacilityHierarchyMapper().map(it) }
        }.map<FacilityHierarchy?> { it }

    override fun getFacilitySummary(resourceId: String, facilityResourceId: String, forceRefresh: Boolean): Single<FacilitySummary?>? =
        cached(FacilitySummary::class.java, "getFacilitySummary_${resourceId}_$facilityResourceId", forceRefresh) {
            accountsService.getFacilitySummary(resourceId, facilityResourceId).map { FacilitySummaryMapper().map(it) }
        }.map<FacilitySummary?> { it }

    /**
     * Goes through cacheWrapper.getWithRefresh, not the shared cached helper used by the other
     * detail reads.
     */
    override fun getAccountSummaries(resourceId: String, forceRefresh: Boolean): Single<AccountSummaries?>? =
        cacheWrapper.getWithRefresh(AccountSummaries::class.java, "getAccountSummary_$resourceId", forceRefresh) {
            accountsService.getAccountSummary(resourceId).map { AccountSummariesMapper().toAccountSummaries(it) }
        }.map<AccountSummaries?> { it }

    /**
     * Not cached: every call goes to the service.
     */
    override fun getInterestRates(resourceIds: List<String?>?): Single<List<InterestRates?>?>? =
        accountsService.getInterestRates(resourceIds.orEmpty().filterNotNull())
            .map<List<InterestRates?>?> { InterestRatesMapper().toInterestRates(it) }

    /**
     * Shares its key with refreshInterestRates, which writes new rates straight into the cache
     * under that key.
     */
    override fun getInterestRateDetails(resourceId: String): Observable<ModelWrapper<InterestRates>> =
        cacheWrapper.observeFresh(InterestRates::class.java, "getAccountInterestRates_$resourceId", {
            accountsService.getInterestRates(listOf(resourceId))
                .map { FirstInterestRatesMapper().toFirstInterestRates(it) }
                .toObservable()
        }, cacheExpiryMs)

    /**
     * Shares its key with refreshInterestBalance, so a refresh there updates what this call
     * serves.
     */
    override fun getInterestBalance(resourceId: String): Observable<ModelWrapper<InterestBalance>> =
        cacheWrapper.observeFresh(InterestBalance::class.java, "getAccountInterestBalance_$resourceId", {
            accountsService.getAccountInterestBalance(resourceId)
                .map { InterestBalanceMapper().map(it) }
                .toObservable()
        }, cacheExpiryMs)

    /**
     * The cache is written only on success. A failed refresh keeps the previous balance.
     */
    override fun refreshInterestBalance(resourceId: String): Completable =
        accountsService.getAccountInterestBalance(resourceId)
            .map { InterestBalanceMapper().map(it) }
            .doOnSuccess { cache.put("getAccountInterestBalance_$resourceId", it) }
            .ignoreElement()

    override fun refreshInterestRates(resourceId: String): Completable =
        accountsService.getInterestRates(listOf(resourceId))
            .map { FirstInterestRatesMapper().toFirstInterestRates(it) }
            .doOnSuccess { cache.put("getAccountInterestRates_$resourceId", it) }
            .ignoreElement()

    override fun getAccountDetailsList(resourceIds: List<String?>?, forceRefresh: Boolean): Single<RepaymentList> {
        val ids = resourceIds.orEmpty().filterNotNull()
        // The key lists the non-null ids in order. The direct debit calls below clear every
        // "getAccountRepayments" key.
        return cached(RepaymentList::class.java, "getAccountRepayments_${ids.joinToString(",")}", forceRefresh) {
            accountsService.getAccountRepayments(ids).map { RepaymentsMapper().toRepayments(it) }
        }
    }

    /**
     * Not cached. A response without data gives an empty list.
     */
    override fun getOmniRepayments(resourceIds: List<String?>?): Single<List<CombinedRepayment>> =
        accountsService.getOmniRepayments(resourceIds.orEmpty().filterNotNull()).map { dto ->
            dto.data?.accountsByIds.orEmpty().map { it.toRepayment().toCombinedRepayment() }
        }

    /**
     * The reasons (code, text) a customer may pick to close this account. The service is asked
     * first whether the account may be closed; an account it refuses ends in an error, so the
     * closure screen shows why. The reasons come from remote config as a code-to-text map.
     */
    override fun getAccountDetailPairs(resourceId: String?): Single<List<Pair<String, String>>> =
        accountsService.getAccountCloseEligibility(resourceId.orEmpty()).map<List<Pair<String, String>>> { dto ->
            if (dto.data?.eligible != true) {
                // Null data counts as a refusal too, so the error's code then reads null.
                throw IllegalStateException("Account $resourceId can not be closed: ${dto.data?.code}")
            }
            // A missing config value gives an empty list. Keys and values are turned into strings
            // and follow the map's iteration order.
            remoteConfig[Map::class.java, CLOSE_REASONS_CONFIG].orEmpty()
                .map { (code, text) -> code.toString() to text.toString() }
        }

    override fun getPayIds(): Single<PayIdListDto> = accountsService.getPayIds()

    override fun getExternalAssetsAndLiabilities(): Observable<ExternalAssetsAndLiabilitiesDto> =
        preferencesModel.getPreference(ExternalAssetsLiabilitiesWrapperDto::class.java)
            .map { it.getOrNull() ?: ExternalAssetsAndLiabilitiesDto() }

    override fun getAccountPreferences(
        accountId: String?,
        toAccountBsb: String?,
        toAccountNumber: String?,
        billerCode: String?,
        billerReferenceNumber: String?,
        payId: String?,
        toAccountId: String?
    ): Single<AccountPreferencesResponseDto?>? =
        accountsService.getAccountPreferences(
            accountId.orEmpty(), toAccountBsb, toAccountNumber, billerCode, billerReferenceNumber, payId, toAccountId
        ).map<AccountPreferencesResponseDto?> { it }

    override fun getMotLink(): Single<String?>? =
        Single.fromCallable<Option<String?>> { Option.of(remoteConfig.getString(MOT_LINK_CONFIG)) }
            .map<String?> { it.getOrNull() ?: throw NoSuchElementException("No $MOT_LINK_CONFIG") }

    override fun getProductCreditLimit(productKey: String?): Single<BigDecimal> =
        accountsService.getProductCreditLimit(productKey.orEmpty())
            .map { it.creditLimit ?: throw NoSuchElementException("No credit limit for $productKey") }

    // ---------------------------------------------------------------- changes

    /** Removes every cached entry whose key starts with the request name. */
    private fun removeKeys(request: String) {
        cache.keys(request).forEach { cache.remove(it) }
    }

    /** A change to an account: its request's dependent entries and the account list are dropped. */
    private fun invalidateAccounts(request: String) {
        // With the list entry gone, cachedAccountList returns null, so the next loadAccountList
        // fetches from the network.
        cacheDependencyManager.invalidate(request)
        cache.remove(ACCOUNT_LIST_KEY)
    }

    override fun closeAccount(
        resourceId: String?, mac: String?, accountType: String?, version: String,
        rsaToken: String?, includePayTo: Boolean, request: CloseAccountRequestDto?
    ): Single<CloseAccountResponse> {
        val body = request ?: CloseAccountRequestDto()
        // The version is compared without case, so "v3" and "V3" take the V3 call and any other
        // value takes V2. mac is sent only to V2; rsaToken and includePayTo are sent only to V3.
        val call = if (version.equals(VERSION_V3, ignoreCase = true)) {
            accountsService.closeAccountV3(resourceId.orEmpty(), accountType.orEmpty(), rsaToken.orEmpty(), includePayTo, body)
        } else {
            accountsService.closeAccountV2(resourceId.orEmpty(), mac.orEmpty(), accountType.orEmpty(), body)
        }
        // Caches are cleared only when the close succeeds, and the dependency name matches the
        // call made.
        return call
            .doOnSuccess { invalidateAccounts(if (version.equals(VERSION_V3, true)) AccountsService.REQUEST_CLOSE_ACCOUNT_V3 else AccountsService.REQUEST_CLOSE_ACCOUNT_V2) }
    }

    /**
     * Clears dependents and the account list only on completion.
     */
    override fun cancelAccount(resourceId: String?, reasonCode: String?): Completable =
        accountsService.postCloseAccount(resourceId.orEmpty(), reasonCode.orEmpty())
            .ignoreElement()
            .doOnComplete { invalidateAccounts(AccountsService.REQUEST_POST_CLOSE_ACCOUNT) }

    override fun changeDirectDebits(directDebitDto: DirectDebitDto?): Completable? {
        val dto = directDebitDto ?: return Completable.error(IllegalArgumentException("No direct debit"))
        // Direct debit changes clear the repayment entries (the keys built at 1234) but keep the
        // account list.
        return accountsService.changeDirectDebits(dto)
            .doOnComplete { cacheDependencyManager.invalidate(AccountsService.UPDATE_DIRECT_DEBIT); removeKeys("getAccountRepayments") }
    }

    override fun updateDirectDebitsV2(idempotencyKey: String?, resourceId: String?, directDebitDto: DirectDebitDtoV2?): Completable {
        val dto = directDebitDto ?: return Completable.error(IllegalArgumentException("No direct debit"))
        return accountsService.updateDirectDebitsV2(idempotencyKey.orEmpty(), resourceId.orEmpty(), dto)
            .doOnComplete { cacheDependencyManager.invalidate(AccountsService.REQUEST_UPDATE_DIRECT_DEBIT_V2); removeKeys("getAccountRepayments") }
    }

    override fun createDirectDebitsV2(idempotencyKey: String?, resourceId: String?, directDebitDto: DirectDebitDtoV2?): Completable? {
        val dto = directDebitDto ?: return Completable.error(IllegalArgumentException("No direct debit"))
        return accountsService.createDirectDebitsV2(idempotencyKey.orEmpty(), resourceId.orEmpty(), dto)
            .doOnComplete { cacheDependencyManager.invalidate(AccountsService.REQUEST_CREATE_DIRECT_DEBIT_V2); removeKeys("getAccountRepayments") }
    }

    override fun deleteDirectDebitsV2(idempotencyKey: String?, resourceId: String?, directDebitDeleteDtoV2: DirectDebitDeleteDtoV2?): Completable? {
        val dto = directDebitDeleteDtoV2 ?: return Completable.error(IllegalArgumentException("No direct debit"))
        return accountsService.deleteDirectDebitsV2(idempotencyKey.orEmpty(), resourceId.orEmpty(), dto)
            .doOnComplete { cacheDependencyManager.invalidate(AccountsService.REQUEST_DELETE_DIRECT_DEBIT_V2); removeKeys("getAccountRepayments") }
    }

    override fun submitTermDepositMaturity(id: String?, form: UpdateTermDepositMaturityFormDto?): Completable {
        val body = form ?: return Completable.error(IllegalArgumentException("No maturity form"))
        // A maturity change drops the account list, so the term deposit's new instructions are
        // fetched on the next read.
        return accountsService.submitTermDepositMaturity(id.orEmpty(), body)
            .doOnComplete { invalidateAccounts(AccountsService.REQUEST_SUBMIT_TERM_DEPOSIT_MATURITY) }
    }

    override fun postDecreaseCreditLimit(resourceId: String, newLimit: BigDecimal): Completable =
        accountsService.postDecreaseCreditLimit(resourceId, newLimit)
            .ignoreElement()
            .doOnComplete { invalidateAccounts(AccountsService.REQUEST_POST_DECREASE_CREDIT_LIMIT) }

    /**
     * Removes the "getAccountsByStatus" keys that getApplications writes. getAccountsByStatus
     * itself caches under "getAccountsWithLimitedSummary", which stays.
     */
    override fun cancelPendingApplication(id: String, forceOffboard: Boolean, cancelReason: String?): Single<AccountApplication?> =
        accountsService.cancelPendingApplication(id, forceOffboard, cancelReason)
            .map<AccountApplication?> { AccountApplicationMapper().map(it) }
            .doOnSuccess { cacheDependencyManager.invalidate(AccountsService.REQUEST_CANCEL_PENDING_APPLICATION); removeKeys("getAccountsByStatus") }

    companion object {
        /**
         * Key of the encrypted store entry that getQuickBalances writes and accountIds reads.
         */
        const val QUICK_BALANCE_ACCOUNT_IDS_KEY = "quick_balance_account_ids"
        /** The account list's cache key: the request name the cache dependencies name. */
        const val ACCOUNT_LIST_KEY = REQUEST_GET_ACCOUNT_LIST
        /**
         * Compared without case in closeAccount.
         */
        private const val VERSION_V3 = "V3"
        private const val MOT_LINK_CONFIG = "mot_link"
        /**
         * Remote config key whose map supplies the close reasons in getAccountDetailPairs.
         */
        private const val CLOSE_REASONS_CONFIG = "account_close_reasons"

        /** The product types the accounts service names (its PRODUCT_ constants, less the deprecated core_cash); it keeps only accounts of these. */
        private val PRODUCT_TYPES = listOf(
            AccountsService.PRODUCT_BOS, AccountsService.PRODUCT_CASH, AccountsService.PRODUCT_CAR_LOAN,
            AccountsService.PRODUCT_MORTGAGE, AccountsService.PRODUCT_TRANSACTION, AccountsService.PRODUCT_MOT,
            AccountsService.PRODUCT_SAVINGS, AccountsService.PRODUCT_CREDIT_CARD, AccountsService.PRODUCT_TERM_DEPOSIT,
            AccountsService.PRODUCT_WEALTH_SUPER, AccountsService.PRODUCT_WEALTH_INVESTMENT, AccountsService.PRODUCT_WEALTH_PENSION
        )
    }
}
