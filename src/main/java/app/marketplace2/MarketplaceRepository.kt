/*
 * Serves the marketplace screens by mixing the remote marketplace service, the account repository
 * and local stores. Fetched data (the catalogue, recommended suppliers, transaction history and
 * gift card details) goes through a RequestDeduplicator keyed by a cache key. The result is then
 * written into a ReactiveStore under that same key. Public getters observe that store through
 * observeRefreshed, handing it a fetch function and cacheDurationMs. Two boolean flags record UI
 * state: one in the plain Cache and one in the EncryptedRepository. Submitting a purchase or
 * redemption invalidates dependent cache entries and sets the Cache flag.
 */
package app.marketplace2

import accountutil.AccountLabels
import accounts2.AccountApi
import app.auth.UserService2
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.data.EncryptedRepository
import app.errors8.MessageException
import app.mfa.MfaChallengeError
import app.option.Option
import app.option.toOption
import app.rx.toOptionalSingle
import app.util3.toMutableCopy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import marketplace.mapping.CatalogueMapper
import marketplace.mapping.RecommendedSuppliersMapper
import marketplace.mapping.TransactionListMapper
import app.core.ModelWrapper
import app.core.ReactiveStore
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import supplier.text.isCashbackSupplier
import ralvalix.SupplierCategoryComparator
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.marketplace.model.CustomSupplierProduct
import au.com.valrevan.repository.marketplace.model.Details
import au.com.valrevan.repository.marketplace.model.MarketplaceCatalogue
import au.com.valrevan.repository.marketplace.model.MarketplaceTransactionList
import au.com.valrevan.repository.marketplace.model.RecentlyViewedSuppliers
import au.com.valrevan.repository.marketplace.model.RecommendedSuppliers
import au.com.valrevan.repository.marketplace.model.SpecialSuppliers
import au.com.valrevan.repository.marketplace.model.Supplier
import au.com.valrevan.repository.marketplace.model.SupplierProduct
import au.com.valrevan.repository.user.model.UserProfile
import com.valrevan.service.api.marketplace.MarketplaceService
import com.valrevan.service.api.marketplace.model.GiftCardDetailsDtoWrapper
import com.valrevan.service.api.marketplace.model.MarketplaceCatalogueDto
import com.valrevan.service.api.marketplace.model.MarketplaceTransactionListDto
import com.valrevan.service.api.marketplace.model.PurchaseResultDto
import com.valrevan.service.api.marketplace.model.RecommendedSuppliersDto
import com.valrevan.service.api.marketplace.model.RedemptionResultDto
import java.math.BigDecimal
import java.util.Locale

/**
 * Repository handling marketplace requests
 *
 * @see [MarketplaceService]
 */
class MarketplaceRepository(
    private val marketplaceService: MarketplaceService,
    private val accountsRepository: AccountApi,
    private val cache: Cache,
    private val encryptedRepository: EncryptedRepository,
    private val cacheDurationMs: Long,
    private val cacheDependencyManager: CacheInvalidator,
    private val requestScheduler: SchedulerProvider,
    private val userRepository: UserService2,
    private val clusterRequest: RequestDeduplicator
) : MarketplaceService2 {

    /**
     * Reactive view over the encrypted repository that holds every cached model below, each under
     * its companion-object key.
     */
    private val cacheStore = ReactiveStore(encryptedRepository)

    /**
     * True when at least one account has rewards and can redeem; an empty account list gives
     * false.
     */
    override fun isFeatureEnabled(): Single<Boolean> {
        return accountsRepository.getAllAccounts()
            .map { accounts ->
                accounts.all.any { it.hasRewards && it.canRedeem() }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Despite its name, this reports whether any account can purchase; fetchCatalogueFromService
     * stores the value as isDiscountAvailable.
     */
    override fun isRefreshing(): Single<Boolean> {
        return accountsRepository.getAllAccounts()
            .map { accounts ->
                accounts.all.any { it.canPurchase() }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override val statusMessage: Observable<String> get() {
        return Observable.just("https://www.bank.example/digital-banking/marketplace/marketplace-terms-of-use.html")
    }

    override fun isSupported(): Boolean {
        // Reads the flag set by invalidate and reportRedeemRewards and cleared by reset; a missing
        // entry counts as false.
        return cache.get(Boolean::class.java, "is_redemption_flow_completed") ?: false
    }

    override fun selectSupplier(supplierCode: String): Completable {
        // Takes the last value the store emits before completing, falling back to an empty
        // RecentlyViewedSuppliers when nothing is stored.
        return cacheStore.observeWithDefault(RecentlyViewedSuppliers::class.java, RECENTLY_VIEWED_SUPPLIERS, RecentlyViewedSuppliers())
            .lastOrError()
            .map { recentlyViewed ->
                val modifiedList = ArrayList<String>()
                // The chosen code goes first so it becomes the most recent entry.
                modifiedList.add(supplierCode)
                // Older codes follow in their stored order, and the contains check drops the
                // chosen code's earlier position. For example, with [A, B, C, D] stored, selecting
                // C gives [C, A, B, D].
                for (code in recentlyViewed.supplierCodes) {
                    val isExist = modifiedList.contains(code)
                    if (!isExist) {
                        modifiedList.add(code)
                    }
                }

                // Selecting E with [A, B, C, D] stored builds [E, A, B, C, D], which is then cut
                // to [E, A, B, C].
                val RECENT_ITEM_LIMIT = 4

                //keeps only the most recent items
                val newList = if (modifiedList.size > RECENT_ITEM_LIMIT) {
                    modifiedList.subList(0, RECENT_ITEM_LIMIT)
                } else {
                    modifiedList
                }

                // The trimmed list is written back under RECENTLY_VIEWED_SUPPLIERS by the consumer
                // below; the caller only sees completion.
                RecentlyViewedSuppliers(newList)
            }.doOnSuccess(cacheStore.consumerFor(RECENTLY_VIEWED_SUPPLIERS))
            .ignoreElement()
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun searchSuppliers(search: String): Single<List<Supplier>> {
        // An empty query returns no suppliers without touching the catalogue.
        if (search.isEmpty()) {
            return Single.just(emptyList())
        }
        // Uses the first catalogue emission, treating missing data as an empty catalogue. Matching
        // is a case-insensitive substring test in the English locale, so "cafe" matches "Corner
        // Cafe".
        return getMarketplaceCatalogue()
            .map { it.data ?: MarketplaceCatalogue(emptyList()) }
            .first(MarketplaceCatalogue(emptyList()))
            .map { catalogue ->
                catalogue!!.giftCardCatalogue.filter { supplier ->
                    supplier.supplierName.lowercase(Locale.ENGLISH).contains(search.lowercase(Locale.ENGLISH))
                }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getSuppliersByCategory(category: String): Single<List<Supplier>> {
        // Keeps suppliers whose category string equals the argument exactly, in catalogue order.
        return getMarketplaceCatalogue()
            .map { it.data ?: MarketplaceCatalogue(emptyList()) }
            .first(MarketplaceCatalogue(emptyList()))
            .map { catalogue ->
                val giftCardCatalogue = catalogue!!.giftCardCatalogue
                giftCardCatalogue
                    .filter { supplier -> supplier.supplierCategory == category }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getSuppliers(): Single<List<Supplier>?> {
        // Both sources are cut to their first emission so that the zip completes once.
        val catalogue = getMarketplaceCatalogue().firstOrError()
        val viewedSuppliers = cacheStore
            .observeWithDefault(RecentlyViewedSuppliers::class.java, RECENTLY_VIEWED_SUPPLIERS, RecentlyViewedSuppliers())
            .firstOrError()
        return Single.zip(
            catalogue, viewedSuppliers,
            { marketCatalogue, recentlyViewedSuppliers ->
                val suppliers = marketCatalogue.data?.giftCardCatalogue
                // Returns suppliers in recently-viewed order, silently skipping codes no longer in
                // the catalogue. A null catalogue payload yields an empty list.
                recentlyViewedSuppliers.supplierCodes.mapNotNull {
                    suppliers?.firstOrNull { supplier -> supplier.supplierCode == it }
                }.toList()
            })
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getSpecialSuppliers(): Observable<ModelWrapper<SpecialSuppliers>> {
        // The catalogue wrapper's own exception is dropped here; only the recommendation error
        // reaches the combined wrapper.
        val catalogue = getMarketplaceCatalogue().map {
            it.data ?: MarketplaceCatalogue(emptyList())
        }
        val recommendedSuppliers = cacheStore.observeRefreshed(
            RecommendedSuppliers::class.java,
            RECOMMENDED_AND_FEATURED_SUPPLIERS_KEY,
            { cachedRecommendedSuppliers(RECOMMENDED_AND_FEATURED_SUPPLIERS_KEY).toObservable() },
            cacheDurationMs
        ).subscribeOn(requestScheduler.mainScheduler)
        // combineLatest waits until both streams have emitted, then rebuilds SpecialSuppliers
        // whenever either emits again.
        return Observable.combineLatest(catalogue, recommendedSuppliers) { marketplace: MarketplaceCatalogue, recommended: ModelWrapper<RecommendedSuppliers> ->
            val model = buildRecommendedSuppliers(marketplace, recommended.data?.recommendation)
            ModelWrapper(model, recommended.exception)
        }.subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getMarketplaceCatalogue(): Observable<ModelWrapper<MarketplaceCatalogue>> {
        // The store decides when to call the fetch function, given cacheDurationMs; the fetch goes
        // through the deduplicator under CATALOGUE_KEY.
        return cacheStore.observeRefreshed(
            MarketplaceCatalogue::class.java,
            CATALOGUE_KEY,
            { cachedCatalogue(CATALOGUE_KEY).toObservable() },
            cacheDurationMs
        ).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun syncCatalogue(): Completable {
        // Forces a recommended-suppliers fetch and store write, discarding the value.
        return cachedRecommendedSuppliers(RECOMMENDED_AND_FEATURED_SUPPLIERS_KEY).ignoreElement()
    }

    /**
     * Keeps only accounts that can receive cashback, copied into a new mutable list.
     */
    override fun getAllAccounts(): Single<AccountList> {
        return accountsRepository.getAllAccounts()
            .map { accounts ->
                AccountList(
                    accounts.all
                        .filter { it.canReceiveCashback() }
                        .toMutableCopy()
                )
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * showPurchase chooses the predicate: purchasable accounts when true, redeemable ones when
     * false.
     */
    override fun getPurchaseAccounts(showPurchase: Boolean): Single<AccountList> {
        return accountsRepository.getAllAccounts()
            .map { accounts ->
                AccountList(
                    accounts.all
                        .filter {
                            if (showPurchase) {
                                it.canPurchase()
                            } else {
                                it.canRedeem()
                            }
                        }
                        .toMutableCopy()
                )
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * With a null or empty id, picks the first cashback-capable account, or an empty Option if
     * there is none. Otherwise it looks the id up directly.
     */
    override fun getAccount(accountId: String?): Single<Option<Account>> {
        // to get an Account from the accountId if exist
        return if (accountId.isNullOrEmpty()) {
            accountsRepository.getAllAccounts()
                .map { accountList ->
                    accountList.all.firstOrNull { it.canReceiveCashback() }.toOption()
                }
                .subscribeOn(requestScheduler.mainScheduler)
        } else {
            accountsRepository.getAccount(accountId).toOptionalSingle()
        }
    }

    /**
     * With no id, takes the first purchasable (useCash) or redeemable account. If none matches,
     * first throws NoSuchElementException inside map and the Single errors.
     */
    override fun getCashAccount(accountId: String?, useCash: Boolean): Single<Account> {
        // to get an Account from the accountId if exist
        return if (accountId.isNullOrEmpty()) {
            accountsRepository.getAllAccounts()
                .map { accountList ->
                    accountList.all.first { account ->
                        if (useCash) account.canPurchase() else account.canRedeem()
                    }
                }
                .subscribeOn(requestScheduler.mainScheduler)
        } else {
            accountsRepository.getAccount(accountId)
        }
    }

    override val rsaToken: Observable<String> get() {
        // Emits the profile's email, or a fixed prompt when the email is null. Any profile error
        // becomes an empty string, and repeated equal values are suppressed.
        return userRepository
            .getUserProfile().toObservable()
            .map { profile: UserProfile ->
                profile.email ?: "Please update your primary email"
            }
            .onErrorReturnItem("")
            .onErrorReturn { "" }
            .distinctUntilChanged()
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun submitTransaction(
        account: Account,
        supplier: Supplier,
        product: SupplierProduct,
        isPurchase: Boolean,
        cashbackAccount: Account?,
        rsaToken: String
    ): Single<String> {
        // The custom-product flag is written as soon as this method is called, before the returned
        // Single is subscribed and regardless of whether the request succeeds.
        if (product is CustomSupplierProduct) {
            markCustomProductsAtFront()
        }

        return if (isPurchase) {
            // Purchase path: posts the gift card order with the caller's token.
            marketplaceService.postPurchaseGiftCard(
                accountId = account.id,
                productCode = product.productCode,
                productValue = product.productValue,
                supplierCode = supplier.supplierCode,
                rsaToken = rsaToken
            )
                .flatMap { result: PurchaseResultDto ->
                    result.activityId?.let {
                        // A returned activityId means the server wants an MFA step, so the Single
                        // fails with MfaChallengeError instead of yielding a URL. doOnSuccess
                        // below is then skipped.
                        return@flatMap Single.error<String>(
                            MfaChallengeError(activityId = it, mfaAction = "GIFTCARD")
                        )
                    }
                    // Without a challenge, the result is the purchase URL, or an empty string when
                    // absent.
                    Single.just(result.url ?: "")
                }
                .doOnSuccess { invalidate() }
                .subscribeOn(requestScheduler.mainScheduler)
        } else {
            // Redemption path: posts the reward redemption, passing the optional cashback account
            // id.
            marketplaceService.postMarketplaceRedeemRewards(
                accountId = account.id,
                productCode = product.productCode,
                productValue = product.productValue,
                supplierCode = supplier.supplierCode,
                supplierName = supplier.supplierName,
                cashbackAccountId = cashbackAccount?.id
            )
                .flatMap { result: RedemptionResultDto ->
                    result.availableBalance?.let {
                        // When the response carries a new balance, the account is updated first.
                        // Failures of that update are swallowed so that the recipient URL is still
                        // returned.
                        return@flatMap updateRewardBalance(account, it)
                            .onErrorComplete()
                            .toSingle { result.rewardsRecipientDto?.url ?: "" }
                    }
                    Single.just(result.rewardsRecipientDto?.url ?: "")
                }
                .doOnSuccess { reportRedeemRewards() }
                .subscribeOn(requestScheduler.mainScheduler)
        }
    }

    override fun syncAccounts(): Completable {
        // Forces a catalogue fetch and store write, discarding the value.
        return cachedCatalogue(CATALOGUE_KEY).ignoreElement()
    }

    override fun reset() {
        // Clears the completion flag that isSupported reads.
        cache.put("is_redemption_flow_completed", false)
    }

    override fun archiveTransaction(
        accountId: String?,
        id: String,
        type: String,
        archive: Boolean
    ): Completable {
        return marketplaceService.archiveCard(
            id = id,
            type = type,
            archive = archive,
            accountId = accountId
        )
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun invalidate() {
        // Invalidates entries registered against the purchase key, then marks the flow completed.
        cacheDependencyManager.invalidate(POST_MARKETPLACE_PURCHASE_GIFT_CARD_V_2)
        markRedemptionFlowCompleted()
    }

    override fun getMarketplaceTransactions(): Observable<ModelWrapper<MarketplaceTransactionList>> {
        // Transaction history shares this store pattern with the catalogue, but the fetch runs on
        // a per-key scheduler.
        return cacheStore.observeRefreshed(
            MarketplaceTransactionList::class.java,
            GET_REWARDS_AND_PURCHASE_HISTORY,
            { cachedTransactionHistory(GET_REWARDS_AND_PURCHASE_HISTORY).toObservable() },
            cacheDurationMs
        ).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun syncTransactions(): Completable {
        return cachedTransactionHistory(GET_REWARDS_AND_PURCHASE_HISTORY).ignoreElement()
    }

    override fun getOrderDetails(orderRefNum: String): Observable<ModelWrapper<Details>> {
        // Each order gets its own cache entry, for example "A1" becomes getGiftCardDetailsA1.
        val giftCardDetailsKey = GET_GIFT_CARD_DETAILS + orderRefNum
        return cacheStore.observeRefreshed(
            Details::class.java,
            giftCardDetailsKey,
            { fetchGiftCardDetails(orderRefNum, giftCardDetailsKey).toObservable() },
            cacheDurationMs
        ).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getTransactionsForAccounts(accountIds: List<String>): Single<MarketplaceTransactionList> {
        // Uncached, undeduplicated call for the given ids, with no scheduler applied.
        return marketplaceService.getPurchaseAndRedemptionHistory(accountIds)
            .map { TransactionListMapper().toTransactionList(it) }
    }

    private fun getCanReceiveCashback(): Single<Boolean> {
        // True when any account can receive cashback; used only by getCombinedCashback.
        return accountsRepository.getAllAccounts().map { accounts ->
            accounts.all.any { account -> account.canReceiveCashback() }
        }
    }

    private fun getCombinedCashback(): Single<Boolean> {
        // Both checks must hold, though they may be met by different accounts.
        return Single.zip(
            isFeatureEnabled(),
            getCanReceiveCashback(),
            { canShowCashback, canReceiveCashback ->
                canShowCashback && canReceiveCashback
            }).subscribeOn(requestScheduler.mainScheduler)
    }

    private fun cachedCatalogue(key: String): Single<MarketplaceCatalogue> {
        // Fetches through the deduplicator keyed by the cache key.
        return clusterRequest.runOnceSingle(key) {
            fetchCatalogueFromService(key)
        }
    }

    private fun fetchCatalogueFromService(key: String): Single<MarketplaceCatalogue> {
        // These three Singles are only assembled here and run when the zip below is subscribed. An
        // error from any of them fails the whole catalogue fetch.
        val isCashbackReceivable = getCombinedCashback()
        val isRefreshing = isRefreshing()
        val response = marketplaceService.getMarketplaceCatalogue()
            .flatMap { responseDto: MarketplaceCatalogueDto ->
                try {
                    // MessageException from the mapper is turned into an error Single.
                    val catalogue = CatalogueMapper().toCatalogue(responseDto)
                    return@flatMap Single.just(catalogue)
                } catch (ex: MessageException) {
                    return@flatMap Single.error(ex)
                }
            }.map { catalogue ->
                MarketplaceCatalogue(
                    giftCardCatalogue = catalogue.giftCardCatalogue
                        .sortedWith(SupplierCategoryComparator())
                )
            }.subscribeOn(requestScheduler.mainScheduler)
        // Combines the cashback and purchase checks with the sorted catalogue, then writes the
        // filtered result to the store under key.
        return Single.zip(
            isCashbackReceivable,
            isRefreshing,
            response,
            { canShowCashback: Boolean, isDiscountAvailable: Boolean, catalogue: MarketplaceCatalogue ->
                filterCatalogueByCashback(canShowCashback, isDiscountAvailable, catalogue)
            })
            .doOnSuccess(cacheStore.consumerFor(key))
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Cashback suppliers are removed unless the combined cashback check passed.
     * isDiscountAvailable is copied through unchanged.
     */
    private fun filterCatalogueByCashback(canShowCashback: Boolean, isDiscountAvailable: Boolean, catalogue: MarketplaceCatalogue): MarketplaceCatalogue {
        val giftCardCatalogue = catalogue.giftCardCatalogue
        return MarketplaceCatalogue(
            giftCardCatalogue = if (canShowCashback) {
                giftCardCatalogue
            } else {
                // Removes every supplier for which isCashbackSupplier returns true, keeping the
                // sorted order.
                giftCardCatalogue.filterNot { isCashbackSupplier(it) }
            },
            isDiscountAvailable = isDiscountAvailable
        )
    }

    private fun cachedTransactionHistory(
        key: String
    ): Single<MarketplaceTransactionList> {
        // Same deduplication pattern as cachedCatalogue, for transaction history.
        return clusterRequest.runOnceSingle(key) {
            fetchTransactionHistory(key)
        }
    }

    private fun fetchTransactionHistory(
        key: String
    ): Single<MarketplaceTransactionList> {
        // Needs the account list both to choose which ids to request and to label the results.
        return accountsRepository.getAllAccounts()
            .flatMap { accounts ->
                fetchTransactionHistoryFromService(key, accounts)
            }.subscribeOn(requestScheduler.getOrCreateScheduler(key))
    }

    private fun fetchTransactionHistoryFromService(
        key: String,
        accounts: AccountList
    ): Single<MarketplaceTransactionList> {
        // Account details are attached before mapping so the mapped list carries names and
        // numbers. The mapped list is then stored under key.
        return marketplaceService
            .getPurchaseAndRedemptionHistory(accountIdsForHistory(accounts))
            .map { attachAccountDetails(it, accounts) }
            .flatMap { dto ->
                try {
                    Single.just<MarketplaceTransactionList>(
                        TransactionListMapper().toTransactionList(dto)
                    )
                } catch (ex: MessageException) {
                    Single.error(ex)
                }
            }
            .doOnSuccess(cacheStore.consumerFor(key))
    }

    private fun markCustomProductsAtFront() {
        // Persists a flag in the encrypted repository that isReady later reads; nothing here
        // clears it.
        encryptedRepository.putValue(KEY_MARKETPLACE_SHOW_CUSTOM_AT_FRONT, true)
    }

    override fun isReady(): Boolean {
        // Defaults to false until a custom product has been submitted.
        return encryptedRepository.getObjectOrDefault(Boolean::class.java, KEY_MARKETPLACE_SHOW_CUSTOM_AT_FRONT, false)
    }

    private fun markRedemptionFlowCompleted() {
        // Stored in the plain Cache, unlike the custom-product flag.
        cache.put("is_redemption_flow_completed", true)
    }

    private fun accountIdsForHistory(accountList: AccountList): List<String> {
        // Only accounts that can purchase or redeem are queried.
        return accountList.accountList
            .filter(Account::canPurchaseOrRedeem)
            .map { it.id }
    }

    private fun attachAccountDetails(
        transactionDto: MarketplaceTransactionListDto,
        accounts: AccountList
    ): MarketplaceTransactionListDto {
        // The returned DTO is new, but its list holds the same item objects, whose entities are
        // updated in place.
        return MarketplaceTransactionListDto().apply {
            this.marketplaceTransactionList =
                transactionDto.marketplaceTransactionList?.map { dto ->
                    dto.entity?.apply {
                        // Inside this block, this is the accountId string being matched against
                        // account ids.
                        accountId?.apply {
                            // Items with no entity, no accountId or no matching account pass
                            // through unchanged.
                            val account = accounts.accountList.firstOrNull { it.id == this }
                            account?.apply {
                                // Inside account?.apply, nickname, product and
                                // formatBsbAccountNumber belong to the matched account.
                                dto.entity?.accountName = AccountLabels.displayNickName(nickname, product.productName)
                                dto.entity?.accountNumber = formatBsbAccountNumber()
                            }
                        }
                    }
                    dto
                }
            // Paging or other metadata is carried over as is.
            this.meta = transactionDto.meta
        }
    }

    fun reportRedeemRewards() {
        // Redemption counterpart of invalidate: clears entries tied to the redeem key and sets the
        // completion flag.
        cacheDependencyManager.invalidate(POST_MARKETPLACE_REDEEM_REWARDS)
        markRedemptionFlowCompleted()
    }

    private fun cachedRecommendedSuppliers(key: String): Single<RecommendedSuppliers> {
        // Deduplicated fetch for recommendations, keyed like the others.
        return clusterRequest.runOnceSingle(key) {
            fetchRecommendedSuppliers(key)
        }
    }

    private fun fetchRecommendedSuppliers(key: String): Single<RecommendedSuppliers> {
        // Loads accounts, requests recommendations for eligible ones and maps them. A
        // MessageException becomes an error, and success is stored under key.
        return accountsRepository.getAllAccounts()
            .flatMap { accounts -> fetchRecommendedFromAccounts(accounts) }
            .flatMap { dto ->
                try {
                    Single.just<RecommendedSuppliers>(
                        RecommendedSuppliersMapper().toRecommendedSuppliers(dto)
                    )
                } catch (ex: MessageException) {
                    Single.error(ex)
                }
            }
            .doOnSuccess(cacheStore.consumerFor(key))
            .subscribeOn(requestScheduler.mainScheduler)
    }

    private fun fetchRecommendedFromAccounts(accountList: AccountList): Single<RecommendedSuppliersDto> {
        // Eligible means the account can purchase or can redeem.
        val accountApis = accountList.accountList
            .filter { it.canPurchase() || it.canRedeem() }
            .map { it.id }
        return marketplaceService.getRecommendedSuppliers(accountApis)
    }

    private fun buildRecommendedSuppliers(
        catalogue: MarketplaceCatalogue?,
        recommendedSuppliersDto: RecommendedSuppliersDto?
    ): SpecialSuppliers {
        // Keeps the recommendation order and drops codes missing from the catalogue. If the DTO,
        // its list or the catalogue is null, the result is an empty list.
        val recommendedSuppliers = recommendedSuppliersDto?.suppliers?.mapNotNull { recommended ->
            catalogue?.giftCardCatalogue?.firstOrNull { supplier -> supplier.supplierCode == recommended }
        } ?: emptyList()

        return SpecialSuppliers(
            recommended = recommendedSuppliers,
            featuredEnabled = recommendedSuppliersDto?.isFeatured ?: true
        )
    }

    private fun updateRewardBalance(
        account: Account,
        newBalance: String?
    ): Completable {
        // Mutates the passed account before persisting it, so the caller's object reflects the new
        // balance even if the update fails.
        account.setRewardsBalance(BigDecimal(newBalance))
        return accountsRepository.updateAccount(account)
    }

    private fun fetchGiftCardDetails(
        orderRefNum: String,
        key: String
    ): Single<Details> {
        // Requests a single order and stores the mapped details under the per-order key, on a
        // scheduler obtained for that key.
        return marketplaceService.getGiftCardDetails(listOf(orderRefNum))
            .map { toGiftCardDetails(it) }
            .doOnSuccess(cacheStore.consumerFor(key))
            .subscribeOn(requestScheduler.getOrCreateScheduler(key))
    }

    private fun toGiftCardDetails(dtoWrapper: GiftCardDetailsDtoWrapper): Details {
        // Only the first returned entry is used; an absent or empty list gives an empty Details.
        return dtoWrapper.giftCardDetails?.firstOrNull()?.let { dto ->
            Details(
                balance = dto.balance,
                expiryDate = dto.expiryDate,
                orderUrl = dto.balanceCheckUrl
            )
        } ?: Details()
    }

    /**
     * String keys shared by the store, the deduplicator, the per-key schedulers and cache
     * invalidation.
     */
    companion object {
        private const val GET_GIFT_CARD_DETAILS: String = "getGiftCardDetails"
        private const val CATALOGUE_KEY: String = "getMarketplaceCatalogueV2"
        private const val RECOMMENDED_AND_FEATURED_SUPPLIERS_KEY: String = "getRecommendedAndFeaturedSuppliers"
        private const val GET_REWARDS_AND_PURCHASE_HISTORY: String = "getRewardsAndPurchaseHistory"
        private const val RECENTLY_VIEWED_SUPPLIERS: String = "recently_viewed_suppliers"
        private const val POST_MARKETPLACE_PURCHASE_GIFT_CARD_V_2: String = "postMarketplacePurchaseGiftCardV2"
        private const val POST_MARKETPLACE_REDEEM_REWARDS: String = "postMarketplaceRedeemRewards"
        private const val KEY_MARKETPLACE_SHOW_CUSTOM_AT_FRONT: String = "KEY_MARKETPLACE_SHOW_CUSTOM_AT_FRONT"
    }
}
