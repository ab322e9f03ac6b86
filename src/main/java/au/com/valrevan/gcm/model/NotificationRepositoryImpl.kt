/*
 * Implements NotificationService2 on top of NotificationService: it loads and pages alerts, reads
 * and updates account and general notification rules through GraphQL query DTOs, registers
 * accounts for push delivery and keeps an unread alert count. Requests are subscribed on the
 * request scheduler's io scheduler, and several go through RequestDeduplicator under a string key.
 * Alert pages and account settings live in a ReactiveStore built on EncryptedRepository, while the
 * category catalogue sits in ObservableCache. The push_notification_enabled preference is written
 * when registration or unregistration completes and is read by isPushNotificationEnabled and
 * watchPushNotificationEnabled. Top-level extension functions keep only accounts and category
 * settings whose product type the catalogue marks eligible.
 */
package au.com.valrevan.gcm.model

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.notification.model.AccountSetting
import au.com.valrevan.repository.notification.model.Category
import app.account.MacUserAccountRepository
import app.auth.UserService2
import app.auth.UserStateListener
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.cache2.ObservableCache
import app.data.EncryptedRepository
import app.device.id.DeviceId
import app.notificationsettings.model.CategoryRuleGroup
import app.notification.service.NotificationService2
import app.notification.service.NotificationStatus
import app.option.Option
import app.option.toOption
import app.rx.justValue
import app.rx.toOptionalSingle
import app.session.AppEnvironment
import app.util.toArrayList
import accountutil.TokenProvider
import accounts2.AccountApi
import analytics2.Analytics
import app.core.ApiException2
import app.core.FeatureFlags
import app.core.TypedPreferences as PreferencesRepository
import app.core.ReactiveStore
import app.core.RequestDeduplicator
import app.core.RequestScheduler
import app.core.ModelWrapper as Resource
import app.core.cacheOrFresh as firstFresh
import syretix.NotificationRulesMapper as AccountRulesMapper
import syretix.AccountSettingsListMapper
import syretix.AlertCountMapper
import syretix.AlertListMapper
import syretix.CategoryListMapper
import syretix.GeneralRuleMapper
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.notification.model.AccountNotificationSetting
import au.com.valrevan.repository.notification.model.AccountNotificationSettingsList
import au.com.valrevan.repository.notification.model.Alert
import au.com.valrevan.repository.notification.model.AlertCount
import au.com.valrevan.repository.notification.model.AlertList
import au.com.valrevan.repository.notification.model.CategoryList
import au.com.valrevan.repository.notification.model.CategoryNotificationSetting
import au.com.valrevan.repository.notification.model.CategoryRule
import au.com.valrevan.repository.notification.model.CategorySetting
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.account.model.JointAccountApprovalDto
import com.valrevan.service.api.bellNotifications.model.BellNotificationDetailResponseDto
import com.valrevan.service.api.bellNotifications.model.BellNotificationListResponseDto
import com.valrevan.service.api.bellNotifications.model.BellNotificationUpdateRequestDto
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.gcm.NotificationService
import com.valrevan.service.api.gcm.NotificationServiceImpl
import com.valrevan.service.api.gcm.NotificationSettingsV2Query
import com.valrevan.service.api.gcm.model.AccountSettingDto
import com.valrevan.service.api.gcm.model.CategoryRuleDto
import com.valrevan.service.api.gcm.model.CategorySettingDto
import com.valrevan.service.api.gcm.model.NotificationRulesRequestDtoWrapper
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountRulesContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountStatus
import com.valrevan.service.api.gcm.model.notificationsettingsv2.GeneralRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.MediumType
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountCategoryRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountDynamicRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountMediumRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAllAccountDynamicRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralCategoryRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralDynamicRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralMediumRuleContainerDto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.Singles
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// Filters eligible accounts based on the categories

fun List<Account>.filterEligible(categories: List<Category>): List<Account> {

    // Union of eligibleProducts over all categories, held as a set for the lookups below. For
    // example, categories listing [savings, offset] and [offset, core_cash] give {savings, offset,
    // core_cash}. With no categories the set is empty and every account is filtered out.
    val eligibleProductTypes = categories.flatMap {
        it.eligibleProducts
    }.toSet()

    // An account survives only when both tests pass: its derived product type, not its raw
    // productType, is in the set, and its source is not mortgages. Input order and duplicates are
    // kept.
    return this.filter { account ->
        eligibleProductTypes.contains(account.getProductType()) &&
                account.hasEligibleSource()
    }
}


/**
 * Return the product type based on account type
 * **/
fun Account.getProductType(): String =
    if (product.productType == "cash" && source == "core") "core_cash" else
        when (accountTypeEnum) {
            // The core cash test runs before the account type, so a cash product from source core
            // yields core_cash even for an OFFSET account. Other OFFSET accounts yield offset
            // whatever their product. All remaining accounts fall back to productType, which
            // throws a NullPointerException when it is null.
            AccountType.OFFSET -> "offset"
            else -> product.productType!!
        }


private fun Account.hasEligibleSource(): Boolean {
    // Only a source equal to mortgages, ignoring case, is rejected, so MORTGAGES is excluded too.
    // A null source makes the safe call yield null, which is not true, so such accounts count as
    // eligible.
    return !(source?.equals("mortgages", ignoreCase = true) == true)
}

fun List<AccountSetting>.filterEligible(
    accounts: List<Account>,
    categories: List<Category>
): List<AccountSetting> {
    // Every setting is kept, and the output has the same size and order as the input; only each
    // setting's category list is trimmed. Settings are matched to accounts by accountId against
    // Account.id.
    return map { accountSetting ->

        val accountType =
            accounts.firstOrNull {
                // When no account matches, accountType is null, and the category check below then
                // asks each eligibleProducts list whether it contains null.
                accountSetting.accountId == it.id
            }?.getProductType()

        val eligibleCategorySettings = accountSetting.categories.filter { categorySetting ->

            val category =
                categories.firstOrNull { it.id == categorySetting.category }

            // A category setting is dropped when its id is absent from the catalogue or its
            // category has null eligibleProducts, because the chain is then null. It is also
            // dropped when its category does not list the account's product type.
            category?.eligibleProducts?.contains(accountType) == true
        }

        accountSetting.copy(
            categories = eligibleCategorySettings
        )
    }
}

/**
 * Handles API requests regarding alerts & push notification.
 */
class NotificationRepositoryImpl(
    private val mNotificationService: NotificationService,
    private val mRequestScheduler: RequestScheduler,
    private val mRepository: PreferencesRepository,
    private val mEnvironment: AppEnvironment,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val macUserAccountRepository: MacUserAccountRepository,
    private val mGcmAppVersion: String,
    private val mDeviceId: DeviceId,
    private val mUserModel: UserService2,
    private val mUserProperties: UserStateListener,
    cache: Cache,
    private val mCacheExpiryMs: Long,
    private val mCacheDependencyManager: CacheInvalidator,
    private val mAccountsRepository: AccountApi,
    private val featureFlagManager: FeatureFlags,
    private val isPushNotificationEnabledFeatureFlagName: String,
    mEncryptedRepository: EncryptedRepository,
    private val pushNotificationProvider: TokenProvider,
    private val clusterRequest: RequestDeduplicator,
    private val analytics: Analytics,
    private val pushNotificationSettingsByAccountFlagName: String
): NotificationService2 {

    /**
     * Holds the category catalogue: fetchCatalogue writes it under the key getCatalogue, and
     * getCategories reads it back from there.
     */
    private val mObservableCache = ObservableCache(cache)
    /**
     * Store for alert lists, under the key passed to getAlerts, and for account notification
     * settings, under getNotificationRules.
     */
    private val repository = ReactiveStore(mEncryptedRepository)
    /**
     * Holds an empty string until updateAlertCount or updateAlertCountFromApi writes a value;
     * alertCount exposes it read-only.
     */
    private val _alertCount = MutableStateFlow("")
    override val alertCount: StateFlow<String> = _alertCount.asStateFlow()


    /**
     * Fetches a page of alerts and attaches each creator's profile picture when available
     */
    private fun fetchAlerts(pagingToken: String? = null): Single<AlertList> = mNotificationService
        .getAlerts(pagingToken).map(AlertListMapper::toAlertList)
        .flatMap { alertList ->
            Observable.fromIterable(alertList.list)
                .flatMapSingle { alert ->
                    val applicationId = alert.applicationId
                    // Each lookup is subscribed on the io scheduler inside flatMapSingle, so
                    // alerts may reach toList in completion order rather than server order.
                    // getAlerts sorts the final list by createdOn.
                    val creatorMac = alert.creatorMac

                    // The picture request needs both ids; an alert missing either is passed on
                    // unchanged.
                    if (applicationId != null && creatorMac != null) {
                        // A failed picture request becomes an empty string, so one bad lookup does
                        // not fail the whole page.
                        mNotificationService.getProfilePicture(applicationId, creatorMac).onErrorResumeNext {
                            Single.just("")
                        }.map {
                            // A blank result leaves creatorImgEncodedBytes as it was. The alert is
                            // modified in place, and the same instance is emitted.
                            if (it.isNotBlank()) {
                                alert.creatorImgEncodedBytes = it
                            }
                            alert
                        }.subscribeOn(mRequestScheduler.ioScheduler)
                    } else {
                        Single.just(alert)
                    }
                }
                .toList()
                .map { alertList1: List<Alert> ->
                    AlertList(alertList1.toArrayList(), alertList.pagingToken)
                }
        }
        .subscribeOn(mRequestScheduler.ioScheduler)

    /**
     * Each successful fetch is also written to mObservableCache under key, which is how the cached
     * branch of getCategories gets data on later calls.
     */
    private fun fetchCatalogue(key: String): Single<CategoryList> = mNotificationService
        .getCatalogue()
        .map { CategoryListMapper().toCategoryList(it) }
        .doOnSuccess(mObservableCache.consumerFor(key))

    /**
     * Fetches notification rules for eligible accounts
     */
    private fun fetchNotificationRules(shouldFilter: Boolean): Single<AccountNotificationSettingsList> =
        Singles.zip(mAccountsRepository.getAccounts().map { it.all }, getCategories())
            .flatMap { data ->
                val accounts = data.first
                val categories = data.second

                // Only ids of accounts passing the product type and source checks are sent, so
                // rules are never requested for a mortgages account.
                val ids = accounts.filterEligible(categories.categories)
                    .map(Account::id)
                mNotificationService.getNotificationRules(ids).map {
                    val settings =  AccountSettingsListMapper().toAccountSettingsList(it)

                    // updateNotificationsRules passes false and so rewrites the full server
                    // settings. The watched view built by getNotificationSettingsByAccountCluster
                    // passes true and trims categories to those eligible for each account's
                    // product type.
                    if (shouldFilter) {
                        // The accounts and categories from the zip are reused, so filtering costs
                        // no extra request.
                        val filteredSettings = settings.accountSettings.filterEligible(accounts, categories.categories)
                        settings.copy(accountSettings = filteredSettings)
                    } else {
                        settings
                    }
                }
            }.subscribeOn(mRequestScheduler.ioScheduler)


    /**
     * Update the list of alerts from server and store them in cache
     */
    override fun getAlerts(): Observable<AlertList> = getAlertsCluster("getAlerts")

    /**
     * Both getAlerts() and updateAlerts() pass the key getAlerts to runOnce, so they share one
     * RequestDeduplicator entry. The same key also names the store slot used by the private
     * getAlerts.
     */
    private fun getAlertsCluster(key: String): Observable<AlertList> = clusterRequest.runOnce(key) { getAlerts(key) }

    /**
     * Runs one request per page. On the first page (pagingToken null) the fresh page replaces what
     * is stored; on later pages it is appended to the stored list. Each result is written back
     * before the next page is fetched. For example, page one with 20 alerts and token t1 is stored
     * as 20, then page two with 5 alerts and no token gives 25, which is stored and emitted. Only
     * that last list reaches downstream.
     */
    private fun getAlerts(key: String, pagingToken: String? = null): Observable<AlertList> = (fetchAlerts(pagingToken).flatMapObservable { freshData ->
        repository
            .get(AlertList::class.java, key)
            .defaultIfEmpty(AlertList(null, null))
            .map { oldData ->
                if (pagingToken != null) {
                    // oldData is what is stored under key, which the previous page of this run has
                    // just written, so pages accumulate in request order.
                    mergeAlertList(oldData, freshData)
                } else {
                    freshData
                }
            }
            // Store the merged list in the cache
            .doOnNext(repository.consumerFor(key))
            .flatMap { mergedData ->
                // Keep loading pages while there is a paging token,
                // then emit the whole list sorted newest first
                if (mergedData.pagingToken != null) {
                    // Recursion depth equals the number of remaining pages, and each level
                    // subscribes to its own fetch on the io scheduler.
                    getAlerts(key, mergedData.pagingToken)
                } else {
                    // A null list stays null; otherwise the alerts are sorted by createdOn, newest
                    // first, in a copy that keeps the null paging token.
                    Observable.just(mergedData.copy(list = mergedData.list?.sortedByDescending { it.createdOn }))
                }
            }
    }).subscribeOn(mRequestScheduler.ioScheduler)

    /**
     * Stored alerts come first and the new page follows. No duplicate check is made, so an alert
     * present in both lists appears twice.
     */
    private fun mergeAlertList(old: AlertList, list: AlertList): AlertList {
        val newList = ArrayList<Alert>()
        newList.addAll(old.list as ArrayList<Alert>)
        newList.addAll(list.list as ArrayList<Alert>)

        //when merging two paging we should always get the last paging info
        return AlertList(list = newList.toList(), pagingToken = list.pagingToken)
    }

    /**
     * A flag that is off gives UnknownStatus without looking at the registration result.
     */
    private fun getPushNotificationStatus(isPushNotificationAvailable: Boolean, isUserRegistered: Option<Boolean>): NotificationStatus =
        if (!isPushNotificationAvailable) {
            NotificationStatus.UnknownStatus
        } else {
            // orNull() == true treats an empty Option and false the same way, so only a confirmed
            // true registration takes this branch.
            if (isUserRegistered.orNull() == true) {
                NotificationStatus.DisabledStatus
            } else {
                NotificationStatus.EnabledStatus
            }
        }

    /**
     * isPushNotificationAvailable() is evaluated when this method is called, not when the Single
     * is subscribed, so a flag change in between is not seen.
     */
    override fun getPushNotificationStatus(): Single<NotificationStatus> = Singles.zip(
            justValue(isPushNotificationAvailable()), isUserPushRegistered()) { pushNotificationAvailable: Boolean, pushRegistrationStatus: Option<Boolean> -> getPushNotificationStatus(pushNotificationAvailable, pushRegistrationStatus) }
            .subscribeOn(mRequestScheduler.ioScheduler)

    /**
     * isForAuthenticator picks mblauthId instead of deviceId as the installation id looked for
     * among the registered devices.
     */
    override fun getNotificationStatus(isForAuthenticator: Boolean): Single<NotificationStatus> = Singles.zip(
        justValue(isPushNotificationAvailable()),
        isUserPushRegistered(isForAuthenticator)
    ) { pushNotificationAvailable: Boolean, pushRegistrationStatus: Option<Boolean> -> getPushNotificationStatus(pushNotificationAvailable, pushRegistrationStatus) }
        .subscribeOn(mRequestScheduler.ioScheduler)

    /**
     * flatMap over Single.just acts as a plain map of the response to AlertCount.
     */
    override fun countAlerts(): Single<AlertCount> = mNotificationService
            .countAlerts()
            .flatMap { Single.just(AlertCountMapper.toAlertCount(it)) }
            .subscribeOn(mRequestScheduler.ioScheduler)

    override fun denyApplication(id: String, creatorMac: String, activityId: String?): Single<NotificationServiceImpl.DeclinationStatus> = mNotificationService
            .denyApplication(id, creatorMac, activityId).subscribeOn(mRequestScheduler.ioScheduler)

    override fun approveApplication(applicationId: String, creatorMac: String, activityId: String): Single<JointAccountApprovalDto>
         = mNotificationService.approveApplication(applicationId, creatorMac, activityId).subscribeOn(mRequestScheduler.ioScheduler)

    /**
     * Any non-null errors field in the GraphQL response, even an empty one, is thrown as
     * MacServiceThrowable inside flatMap, and RxJava delivers it as onError.
     */
    override fun getAccountCategoryRules(resourceId: String): Single<List<CategoryRuleGroup>> {
        val dto = GraphQLQueryDto(NotificationSettingsV2Query.getCategoriesByAccount(resourceId))
        return mNotificationService.getAccountCategoryRules(dto)
            .flatMap {
                if (it.errors != null) {
                    throw MacServiceThrowable(GRAPHQL_ERROR)
                }
                Single.just(AccountRulesMapper.toAccountRules(it))
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    fun getAccountIdList(accountList: List<Account>): List<String> = accountList.map { it.id }

    /**
     * Returns the raw DTO without the errors check that getPagingAccountRules applies.
     */
    fun getAccountRules(resourceIds: List<String>): Single<AccountRulesContainerDto> {
        val dto = GraphQLQueryDto(NotificationSettingsV2Query.createGetAccountRulesQuery(resourceIds))
        return mNotificationService.getAccountRules(dto).subscribeOn(mRequestScheduler.ioScheduler)
    }

    override fun getBellNotificationDetail(id: String): Single<BellNotificationDetailResponseDto> =
        mNotificationService.getBellNotificationDetail(id).subscribeOn(mRequestScheduler.ioScheduler)

    override fun getBellNotifications(pageSize: Int?, pageToken: String?, countsOnly: Boolean): Single<BellNotificationListResponseDto> =
        clusterRequest.runOnceSingle("getBellNotifications:$pageSize:$pageToken:$countsOnly") {
            mNotificationService.getBellNotifications(pageSize, pageToken, countsOnly).subscribeOn(mRequestScheduler.ioScheduler)
        }

    // Cached catalogue first, then a fresh one; the first value still within the expiry wins
    override fun getCategories(): Single<CategoryList> =
        Single.concat(mObservableCache.loadOptional(CategoryList::class.java, "getCatalogue"), fetchCatalogue("getCatalogue").toOptionalSingle())
            .firstFresh(mCacheExpiryMs)
            .subscribeOn(mRequestScheduler.ioScheduler)

    /**
     * Unlike getProductType, this has no core_cash case: OFFSET accounts give offset, and all
     * others give their productType, which throws when null.
     */
    fun getEffectiveProductType(account: Account): String {
        if (account.accountTypeEnum == AccountType.OFFSET) {
            return ACCOUNT_NAME_OFFSET
        }
        return account.product.productType!!
    }

    fun getGeneralRules(): Single<GeneralRuleContainerDto> {
        // The query text is built inline and repeated unchanged in getGeneralRulesV21, so the two
        // methods send the same request.
        val dto = GraphQLQueryDto("query {\n                  getGeneralRule {\n                      mac\n                      derived\n                      categoryRules {\n                        category {\n                          id\n                          enabledByDefault\n                          canToggle\n                          active\n                          visible\n                          displayName\n                          description\n                          rank\n                          categoryType\n                        }\n                        enabled\n                        mediumRules {\n                          enabled\n                          medium {\n                            canToggle\n                            medium { \n                              id \n                              medium \n                              displayName \n                              description \n                              rank \n                            }\n                         }\n                        }\n                      }\n                  }\n                }")
        return mNotificationService.getGeneralRules(dto)
            .map {
                // This DTO reports failures in error, not errors as the account-level responses
                // do; a non-null value becomes MacServiceThrowable.
                if (it.error != null) {
                    throw MacServiceThrowable(GRAPHQL_ERROR)
                }
                it
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    /**
     * Same request and check as getGeneralRules, with the response then converted by
     * GeneralRuleMapper into a CategoryRuleGroup.
     */
    override fun getGeneralRulesV21(): Single<CategoryRuleGroup> {
        val dto = GraphQLQueryDto("query {\n                  getGeneralRule {\n                      mac\n                      derived\n                      categoryRules {\n                        category {\n                          id\n                          enabledByDefault\n                          canToggle\n                          active\n                          visible\n                          displayName\n                          description\n                          rank\n                          categoryType\n                        }\n                        enabled\n                        mediumRules {\n                          enabled\n                          medium {\n                            canToggle\n                            medium { \n                              id \n                              medium \n                              displayName \n                              description \n                              rank \n                            }\n                         }\n                        }\n                      }\n                  }\n                }")
        return mNotificationService.getGeneralRules(dto)
            .map {
                if (it.error != null) {
                    throw MacServiceThrowable(GRAPHQL_ERROR)
                }
                GeneralRuleMapper.toGeneralRuleSettings(it)
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    override fun getPagingAccountRules(resourceIds: List<String>, accountStatus: AccountStatus, pagingState: String): Single<AccountRulesContainerDto> {
        // accountStatus is sent by its enum name and pagingState is passed through unchanged, so
        // the caller carries the state from page to page.
        val dto = GraphQLQueryDto(NotificationSettingsV2Query.createGetPagingAccountRulesQuery(
            accountStatus = accountStatus.name,
            resourceIds = resourceIds,
            pagingState = pagingState
        ))
        return mNotificationService.getAccountRules(dto)
            .map {
                if (it.errors != null) {
                    throw MacServiceThrowable(GRAPHQL_ERROR)
                }
                it
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    /**
     * Each subscription asks pushNotificationProvider afresh; nothing is cached here.
     */
    fun getPushNotificationToken(): Single<String> = pushNotificationProvider.token

    /**
     * getInstallationIdsFromTokenList turns the server's registration list into installation ids,
     * which isUserPushRegistered then searches.
     */
    fun getRegisteredDevices(): Single<List<String>> = mNotificationService.getRegisteredDevices()
        .map { getInstallationIdsFromTokenList(it) }
        .subscribeOn(mRequestScheduler.ioScheduler)

    /**
     * Exact, case-sensitive match against three category names; null and any other value give
     * false.
     */
    override fun isGiftCardPurchaseOrRedemption(category: String?): Boolean =
        category != null && ("egift_card" == category || "egift_card_purchase" == category || "egift_card_redemption" == category)

    override fun isPushNotificationAvailable(): Boolean =
        featureFlagManager.isFeatureEnabled(isPushNotificationEnabledFeatureFlagName)

    /**
     * The preference defaults to true when never written, so with the flag on, push counts as
     * enabled until setPushNotificationAsDeactivated stores false.
     */
    fun isPushNotificationEnabled(): Boolean =
        isPushNotificationAvailable() && mRepository.getBoolean("push_notification_enabled", true)

    override fun isPushNotificationSettingsByAccountEnabled(): Boolean =
        featureFlagManager.isFeatureEnabled(pushNotificationSettingsByAccountFlagName)

    override fun isUserPushRegistered(isForAuthenticator: Boolean): Single<Option<Boolean>> {
        // isForAuthenticator chooses which of the two DeviceId values must appear in the
        // registered list.
        val installationId = if (isForAuthenticator) mDeviceId.mblauthId else mDeviceId.deviceId
        // If fetching registered devices fails, the local enabled state is used instead, so an
        // offline check answers from the flag and the push_notification_enabled preference.
        return getRegisteredDevices().map { registeredDevices -> registeredDevices.contains(installationId) }
            .onErrorReturn { isPushNotificationEnabled() }
            .toOptionalSingle()
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    override fun markAlertLastSeen(id: String, skipMarkAsRead: Boolean): Completable =
        mNotificationService.markAlertLastSeen(id, skipMarkAsRead).subscribeOn(mRequestScheduler.ioScheduler)

    /**
     * Marks one bell notification read by sending an update with true; the local alert count is
     * not changed here.
     */
    override fun markAlertRead(id: String): Completable =
        mNotificationService.updateBellNotification(id, BellNotificationUpdateRequestDto(true))
            .subscribeOn(mRequestScheduler.ioScheduler)

    /**
     * ignoreElement discards the service response, so only success or failure reaches the caller.
     */
    override fun registerAccount(accountId: String, jwtToken: String): Completable =
        mNotificationService.registerAccount(accountId, jwtToken).subscribeOn(mRequestScheduler.ioScheduler).ignoreElement()

    override fun registerAccountsToPushNotification(accountList: List<Account>, jwtToken: String, mac: String?): Completable {
        // With the flag off, no request is made and the Completable fails with Gcm is turned off.
        if (isPushNotificationAvailable()) {
            val environmentName = mEnvironment.name
            // An empty list fails right away, before any MAC or token is fetched.
            if (accountList.isEmpty()) {
                return Completable.error(MacServiceThrowable("accountList can clearly not be empty!"))
            }
            val accountIdList = getAccountIdList(accountList)
            // Use the given MAC, else the one of the environment, else the one of the current user
            val macSingle: Single<Option<String>> = mac?.let { Single.just(it.toOption()) }
                ?: macUserAccountEnvironment.mac?.toOption()?.let { justValue(it) }
                ?: mUserModel.getCurrentUser().map { it.mac.toOption() }
            // Computed once, when the method is called. It is true only when OAuth v3 is on and
            // more than one stored account shares this environment: two accounts in the same
            // environment give true, one gives false.
            val hasMultipleAccounts = if (macUserAccountEnvironment.isOAuthV3Enabled) {
                macUserAccountRepository.getAllMBankingMacUserAccounts(true, true)
                    .count { macUserAccountEnvironment.environment == it.environment } > 1
            } else {
                false
            }
            // Waits for both the MAC and the token. If either fails, or the MAC Option is empty,
            // the Completable fails. The preference is set to activated only after the server call
            // completes.
            return Singles.zip(macSingle, getPushNotificationToken())
                .flatMap { (macOption, token) ->
                    macOption.orNull()?.let { resolvedMac ->
                        mNotificationService.registerAccountsToPushNotification(accountIdList, token, "gcm", environmentName,
                            mDeviceId.deviceId, mGcmAppVersion, jwtToken, resolvedMac, hasMultipleAccounts)
                            .doOnComplete { setPushNotificationAsActivated() }
                            .toSingleDefault(macOption)
                            .subscribeOn(mRequestScheduler.ioScheduler)
                    } ?: Single.error(ApiException2("Mac is not available yet"))
                }
                .ignoreElement()
        }
        return Completable.error(MacServiceThrowable("Gcm is turned off"))
    }

    /**
     * Always fails with Not implemented; nothing is sent.
     */
    fun registerDeviceToPushNotification(): Completable = Completable.error(ApiException2("Not implemented"))

    /**
     * Writes the preference read by isPushNotificationEnabled and watchPushNotificationEnabled,
     * then notifies the user properties listener.
     */
    fun setPushNotificationAsActivated() {
        mRepository.putBoolean("push_notification_enabled", true)
        mUserProperties.onPushNotificationChanged(true)
    }

    fun setPushNotificationAsDeactivated() {
        mRepository.putBoolean("push_notification_enabled", false)
        mUserProperties.onPushNotificationChanged(false)
    }

    /**
     * The preference is cleared only when the server call completes; on failure it keeps its
     * previous value.
     */
    override fun unregister(): Completable = mNotificationService.unregister(mDeviceId.deviceId)
        .doOnComplete { setPushNotificationAsDeactivated() }
        .subscribeOn(mRequestScheduler.ioScheduler)

    /**
     * Every update method below follows one pattern: build a mutation into a GraphQLQueryDto, send
     * it, and turn a non-null errors field into MacServiceThrowable. The throw inside map arrives
     * downstream as onError.
     */
    override fun updateAccountCategoryRule(resourceId: String, categoryId: String, enabled: Boolean): Single<UpdateAccountCategoryRuleContainerDto> {
        val dto = GraphQLQueryDto(NotificationSettingsV2Query.createUpdateAccountCategoryRuleMutation(
            resourceId = resourceId,
            categoryId = categoryId,
            enabled = enabled
        ))
        return mNotificationService.updateAccountCategoryRule(dto)
            .map {
                if (it.errors != null) {
                    throw MacServiceThrowable(GRAPHQL_ERROR)
                }
                it
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    /**
     * value is sent as a string whatever the rule type.
     */
    override fun updateAccountDynamicRule(resourceId: String, categoryId: String, ruleTypeId: String, value: String): Single<UpdateAccountDynamicRuleContainerDto> {
        val dto = GraphQLQueryDto(NotificationSettingsV2Query.createUpdateAccountDynamicRuleMutation(
            resourceId = resourceId,
            categoryId = categoryId,
            ruleTypeId = ruleTypeId,
            value = value
        ))
        return mNotificationService.updateAccountDynamicRule(dto)
            .map {
                if (it.errors != null) {
                    throw MacServiceThrowable(GRAPHQL_ERROR)
                }
                it
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    override fun updateAccountMediumRule(resourceId: String, categoryId: String, medium: MediumType, enabled: Boolean): Single<UpdateAccountMediumRuleContainerDto> {
        val dto = GraphQLQueryDto(NotificationSettingsV2Query.createUpdateAccountMediumRuleMutation(
            resourceId = resourceId,
            categoryId = categoryId,
            medium = medium,
            enabled = enabled
        ))
        return mNotificationService.updateAccountMediumRule(dto)
            .map {
                if (it.errors != null) {
                    throw MacServiceThrowable(GRAPHQL_ERROR)
                }
                it
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    /**
     * Takes only the resource id and the flag, with no category.
     */
    override fun updateAccountRule(resourceId: String, enabled: Boolean): Single<UpdateAccountRuleContainerDto> {
        val dto = GraphQLQueryDto(NotificationSettingsV2Query.createUpdateAccountRuleMutation(
            resourceId = resourceId,
            enabled = enabled
        ))
        return mNotificationService.updateAccountRule(dto)
            .map {
                if (it.errors != null) {
                    throw MacServiceThrowable(GRAPHQL_ERROR)
                }
                it
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    /**
     * Stores the decimal text of count, e.g. 3 becomes "3", for alertCount collectors.
     */
    override fun updateAlertCount(count: Int) {
        _alertCount.value = count.toString()
    }

    /**
     * Calls the service directly, not through clusterRequest, so it is never merged with
     * getBellNotifications. When counts or unread is null, the stored value becomes the text null.
     */
    override fun updateAlertCountFromApi(): Completable = mNotificationService
        .getBellNotifications(countsOnly = true)
        .doOnSuccess { _alertCount.value = it.counts?.unread.toString() }
        .subscribeOn(mRequestScheduler.ioScheduler)
        .ignoreElement()

    /**
     * Uses the same getAlerts key as getAlerts(), so it loads every page into the store and then
     * discards the emitted list.
     */
    fun updateAlerts(): Completable = getAlertsCluster("getAlerts").ignoreElements()

    /**
     * Unlike updateAccountDynamicRule, this takes no resource id, so the mutation names only the
     * category, the rule type and the value.
     */
    override fun updateAllAccountDynamicRule(categoryId: String, ruleTypeId: String, value: String): Single<UpdateAllAccountDynamicRuleContainerDto> {
        val dto = GraphQLQueryDto(NotificationSettingsV2Query.updateAllAccountDynamicRuleMutation(
            categoryId = categoryId,
            ruleTypeId = ruleTypeId,
            value = value
        ))
        return mNotificationService.updateAllAccountDynamicRule(dto)
            .map {
                if (it.errors != null) {
                    throw MacServiceThrowable(GRAPHQL_ERROR)
                }
                it
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    /**
     * With the flag off it fails like registerAccountsToPushNotification. With the flag on but an
     * empty list, or with the preference stored as false, it completes without any request.
     */
    override fun updateGcm(accountList: List<Account>, jwtToken: String): Completable {
        if (isPushNotificationAvailable()) {
            val pushNotificationEnabled = isPushNotificationEnabled()
            if (!accountList.isNullOrEmpty() && pushNotificationEnabled) {
                return registerAccountsToPushNotification(accountList, jwtToken)
            }
            return Completable.complete()
        }
        return Completable.error(MacServiceThrowable("Gcm is turned off"))
    }

    /**
     * The general update methods pass their arguments positionally, so their order has to match
     * the query builder's parameters.
     */
    override fun updateGeneralCategoryRule(categoryId: String, enabled: Boolean): Single<UpdateGeneralCategoryRuleContainerDto> {
        val dto = GraphQLQueryDto(NotificationSettingsV2Query.createUpdateGeneralCategoryRuleMutation(categoryId, enabled))
        return mNotificationService.updateGeneralCategoryRule(dto)
            .map {
                if (it.errors != null) {
                    throw MacServiceThrowable(GRAPHQL_ERROR)
                }
                it
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    override fun updateGeneralDynamicRule(categoryId: String, ruleTypeId: String, value: String): Single<UpdateGeneralDynamicRuleContainerDto> {
        val dto = GraphQLQueryDto(NotificationSettingsV2Query.createUpdateGeneralDynamicRuleMutation(categoryId, ruleTypeId, value))
        return mNotificationService.updateGeneralDynamicRule(dto)
            .map {
                if (it.errors != null) {
                    throw MacServiceThrowable(GRAPHQL_ERROR)
                }
                it
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    override fun updateGeneralMediumRule(categoryId: String, medium: MediumType, enabled: Boolean): Single<UpdateGeneralMediumRuleContainerDto> {
        val dto = GraphQLQueryDto(NotificationSettingsV2Query.createUpdateGeneralMediumRuleMutation(categoryId, medium, enabled))
        return mNotificationService.updateGeneralMediumRule(dto)
            .map {
                if (it.errors != null) {
                    throw MacServiceThrowable(GRAPHQL_ERROR)
                }
                it
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    /**
     * Passes the store key getNotificationRules, a refresh that runs the deduplicated filtered
     * fetch, and mCacheExpiryMs to observeRefreshed.
     */
    override fun watchNotificationSettingsByAccount(): Observable<Resource<AccountNotificationSettingsList>> =
            repository.observeRefreshed(AccountNotificationSettingsList::class.java, "getNotificationRules", { getNotificationSettingsByAccountCluster().toObservable() }, mCacheExpiryMs)

    /**
     * Deduplicated under the same key used for storage and fetched with filtering on, so the
     * watched settings hold only eligible categories.
     */
    private fun getNotificationSettingsByAccountCluster(): Single<AccountNotificationSettingsList> =
            clusterRequest.runOnceSingle("getNotificationRules") { fetchNotificationRules(true).subscribeOn(mRequestScheduler.ioScheduler) }

    /**
     * Reads the same key, with the same default of true, as isPushNotificationEnabled.
     */
    override fun watchPushNotificationEnabled(): Observable<Boolean> = mRepository.observeBoolean(
        "push_notification_enabled",
        true
    ).subscribeOn(mRequestScheduler.ioScheduler)

    /**
     * The consumed value is ignored; only the request name is passed to the invalidator.
     */
    private fun invalidateCacheDependencies(request: String): Consumer<Any> = Consumer {
        mCacheDependencyManager.invalidate(request)
    }

    /**
     * Reads the current rules unfiltered, overlays the changes and sends back the complete list.
     * For example, if the server has account A with categories x and y, and categorySettings holds
     * A, x, disabled, amount 50, then x is disabled with its min_amount rule set to 50 and y is
     * untouched. Changes for accounts the server did not return are ignored, and accounts with no
     * changes are sent back as they came.
     */
    override fun updateNotificationsRules(accountSettings: List<AccountNotificationSetting>, categorySettings: List<CategoryNotificationSetting>): Completable =
            fetchNotificationRules(shouldFilter = false)
                .flatMap { response: AccountNotificationSettingsList ->
                    val updatedSettings = response.accountSettings.map { setting ->
                        val updatedCategories = categorySettings.filter { it.accountId == setting.accountId }

                        // Category changes are matched by accountId; account-level changes are
                        // matched by AccountNotificationSetting.id against the setting's
                        // accountId.
                        if (updatedCategories.isNotEmpty()) {
                            // A category with no matching change is kept as is. One with a change
                            // takes its enabled flag, and its rules are rewritten only when an
                            // amount is given.
                            val categories = setting.categories.map { category ->
                                updatedCategories.find { it.categoryId == category.category }?.let { updatedCategory ->
                                    // Apply the new amount to the min_amount rule
                                    updatedCategory.amount?.let { amount ->
                                        val rules = category.rules.map { rule ->
                                            if (rule.id == MIN_AMOUNT_RULE_ID) {
                                                rule.copy(value = amount)
                                            } else {
                                                rule
                                            }
                                        }

                                        category.copy(enabled = updatedCategory.enabled, rules = rules)
                                    } ?: category.copy(enabled = updatedCategory.enabled)

                                } ?: category
                            }

                            // An account-level change, if any, sets the account's enabled flag
                            // together with the new categories.
                            accountSettings.find { it.id == setting.accountId }?.let { updatedAccount ->
                                setting.copy(enabled = updatedAccount.enabled, categories = categories)
                            } ?: setting.copy(categories = categories)
                        } else {
                            // No category changes for this account: only its enabled flag may change
                            val updatedAccount = accountSettings.find { it.id == setting.accountId }
                            updatedAccount?.let { setting.copy(enabled = it.enabled) } ?: setting
                        }
                    }

                    // The cache dependencies of updateNotificationRules are invalidated only after
                    // this request succeeds, so a failure leaves cached rules in place.
                    mNotificationService.updateNotificationRules(transformToAccountSettingsListDto(updatedSettings))
                        .subscribeOn(mRequestScheduler.ioScheduler)
                }
                .doOnSuccess(invalidateCacheDependencies("updateNotificationRules"))
                .subscribeOn(mRequestScheduler.ioScheduler)
                .ignoreElement()

    /**
     * Maps every setting to a DTO in list order and sets the result as data on a new wrapper.
     */
    private fun transformToAccountSettingsListDto(accountSettings: List<AccountSetting>): NotificationRulesRequestDtoWrapper =
            NotificationRulesRequestDtoWrapper().apply {
                data = accountSettings.map(this@NotificationRepositoryImpl::transformToPushNotificationTypeDto)
            }

    private fun transformToPushNotificationCategoriesDto(category: CategorySetting): CategorySettingDto =
            CategorySettingDto(category.category,
                category.channel,
                category.enabled,
                category.rules.map(this@NotificationRepositoryImpl::transformToPushNotificationRuleDto))

    private fun transformToPushNotificationRuleDto(rule: CategoryRule): CategoryRuleDto =
            CategoryRuleDto(rule.id, rule.value)

    /**
     * Arguments go in the order id, enabled, categories, accountId, to match AccountSettingDto's
     * constructor positionally.
     */
    private fun transformToPushNotificationTypeDto(accountSetting: AccountSetting): AccountSettingDto =
            AccountSettingDto(accountSetting.id,
                accountSetting.enabled,
                accountSetting.categories.map(this@NotificationRepositoryImpl::transformToPushNotificationCategoriesDto),
                accountSetting.accountId)

    companion object {
        // Same string that getProductType returns for core cash accounts.
        const val ACCOUNT_NAME_CMA_SAP = "core_cash"
        // Returned by getEffectiveProductType for OFFSET accounts; getProductType uses the same
        // literal.
        const val ACCOUNT_NAME_OFFSET = "offset"
        // Message of every MacServiceThrowable this class raises for a GraphQL error.
        private const val GRAPHQL_ERROR = "Notification settings GraphQL API error"

        /**
         * Minimum amount enum rule id
         */
        const val MIN_AMOUNT_RULE_ID = "min_amount"
        const val TAG = "NotificationTag"
    }

}
