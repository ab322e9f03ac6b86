/*
 * Serves NPP PayID data by combining calls to nppService, a ReactiveStore cache over
 * encryptedRepository, the account list from accountsRepository and local status overrides held by
 * cachedStatusNpp. Fetches go through clusterRequest.runOnce, so concurrent callers with the same
 * key share one request. Each successful result is handed to cache.consumerFor under that same
 * key, which the cache-backed observe methods read with cacheDurationSecondsMs as the freshness
 * window. watchPayIdData joins the accounts, the PayID list, the availability of UNKNOWN PayIDs,
 * the eligible accounts and the name suggestions into one PayIdData, sorted by status, then type,
 * then id. watchPayIdInStatus polls getPayIdCompletable until a PayID reaches a wanted status or
 * ten seconds pass.
 */
package npp

import accounts2.AccountApi
import accounts2.findByResourceId
import analytics2.Analytics
import app.core.ApiException2
import app.core.TimedResponse as CacheableModel
import app.core.firstFreshValue
import app.core.isUpToDate
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.ModelWrapper
import app.core.ReactiveStore
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.data.EncryptedRepository
import app.mapping.MappingException
import app.mfa.attachMfaAction
import app.npp.mapper.NppAccountMapper
import app.npp.mapper.PayIdAvailabilityMapper
import app.npp.mapper.PayIdMapper
import app.rx.justSingle as toSingleValue
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.disclaimer.model.Disclaimers
import au.com.valrevan.repository.npp.model.CreatePayIdData
import au.com.valrevan.repository.npp.model.NppAccount
import au.com.valrevan.repository.npp.model.NppAccountListModel
import au.com.valrevan.repository.npp.model.NppImportantInfo
import au.com.valrevan.repository.npp.model.NppImportantInfoFirebase
import au.com.valrevan.repository.npp.model.PayId
import au.com.valrevan.repository.npp.model.PayIdAccountData
import au.com.valrevan.repository.npp.model.PayIdAvailability
import au.com.valrevan.repository.npp.model.PayIdAvailabilityListModel
import au.com.valrevan.repository.npp.model.PayIdData
import au.com.valrevan.repository.npp.model.PayIdListModel
import au.com.valrevan.repository.npp.model.PayIdNamesSuggestionListModel
import au.com.valrevan.repository.npp.model.PayIdStatus
import au.com.valrevan.repository.npp.model.canClose
import au.com.valrevan.repository.npp.model.canCreate
import au.com.valrevan.repository.npp.model.canTransfer
import com.valrevan.service.api.ServiceErrorHandler
import com.valrevan.service.api.makeUserFriendly
import com.valrevan.service.api.exception.isTooManyRequestError
import com.valrevan.service.api.npp.NppService
import com.valrevan.service.api.npp.model.NppAccountsListDto
import com.valrevan.service.api.npp.model.PayIdAvailabilityRequestDto
import com.valrevan.service.api.npp.model.PayIdAvailabilityResponseDto
import com.valrevan.service.api.npp.model.PayIdListDto
import com.valrevan.service.api.npp.model.RegisterNppResponseDto
import com.valrevan.service.api.npp.model.UpdateNppResponseDto
import java.util.Comparator
import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Cache keys and runOnce keys must stay identical strings, such as "getPayIdsV2",
 * "getNppEligibleAccounts" and the built getPayIdNames and checkPayIdAvailability keys, so fetched
 * results are written where the observers read them.
 */
internal class NppRepositoryImpl(
    private val nppService: NppService,
    private val accountsRepository: AccountApi,
    private val encryptedRepository: EncryptedRepository,
    private val cacheDurationSecondsMs: Long,
    private val requestScheduler: SchedulerProvider,
    private val analytics: Analytics,
    private val nppErrorHandler: ServiceErrorHandler,
    private val remoteConfigProvider: KeyValueStore2,
    private val featureFlagManager: FeatureFlags,
    private val featureFlagNameNpp: String,
    private val cachedStatusNpp: NppStatusOverride,
    private val clusterRequest: RequestDeduplicator,
    private val nppImportantInfoKey: String,
) : NppService2 {
    /**
     * One shared instance maps availability responses and also supplies the error status and
     * description for fallback entries.
     */
    private val payIdAvailabilityMapper: PayIdAvailabilityMapper = PayIdAvailabilityMapper()

    /**
     * Built over the same encryptedRepository that holds the onboarding flag; every keyed cache
     * read and write in this class goes through it.
     */
    private val cache = ReactiveStore(encryptedRepository)

    /**
     * Returns false when nothing has been stored under NPP_ONBOARDING_SEEN.
     */
    override fun isSeen(): Boolean =
        encryptedRepository.getObjectOrDefault(Boolean::class.java, NPP_ONBOARDING_SEEN, false)

    override fun setSeen(seen: Boolean) {
        encryptedRepository.putValue(NPP_ONBOARDING_SEEN, seen)
    }

    /**
     * Because of defer, the flag named by featureFlagNameNpp is read on each subscription rather
     * than once, so later subscribers see a changed flag.
     */
    override fun watchSeen(): Single<Boolean> = Single
        .defer { featureFlagManager.isFeatureEnabled(featureFlagNameNpp).toSingleValue() }
        .subscribeOn(requestScheduler.mainScheduler)

    /**
     * A null PayId is ignored. The new status is PORTPEND for a transfer and DEREGPEND otherwise.
     * It is passed to cachedStatusNpp with the PayID id, its linked resource id and the statuses
     * REG, DEREGPEND, PORTPEND and REGPEND. mapPayIdsToKeys then applies the stored override to
     * each emission of getPayIdListCached.
     */
    override fun savePayId(payId: PayId?, isTransfer: Boolean) {
        payId ?: return
        val status = if (isTransfer) "PORTPEND" else "DEREGPEND"
        val statuses = listOf("REG", "DEREGPEND", "PORTPEND", "REGPEND")
        cachedStatusNpp.overrideStatus(payId.id, statuses, status, payId.linkedResourceId)
    }

    /**
     * The !! turns a missing remote config entry into a NullPointerException, which fromCallable
     * delivers as an error of the Single rather than throwing. The disclaimers come from a new
     * Disclaimers instance, not from remote config.
     */
    override fun watchImportantInfo(): Single<NppImportantInfo> = Single
        .fromCallable { remoteConfigProvider.get(NppImportantInfoFirebase::class.java, nppImportantInfoKey)!! }
        .map { info ->
            NppImportantInfo(
                title = info.title,
                description = info.description,
                items = info.items,
                disclaimers = Disclaimers().nppRegistration
            )
        }
        .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Checks inputs in this order: PayID id, account resource id, account name, PayID name. The
     * first missing or blank one yields Single.error with ApiException2, and no request is sent.
     * Only when all four are present is createPayId called, with the MFA action tagged "NPP".
     */
    override fun registerPayId(createPayIdData: CreatePayIdData, rsaToken: String): Single<RegisterNppResponseDto> =
        createPayIdData.payId?.id?.let { id ->
            val resourceId = createPayIdData.account?.resourceId
            if (resourceId.isNullOrBlank()) {
                Single.error(ApiException2("Account resource Id can not be found"))
            } else {
                val accountName = createPayIdData.account?.accountName
                if (accountName.isNullOrBlank()) {
                    Single.error(ApiException2("Account name can not be null"))
                } else {
                    val payIdName = createPayIdData.payIdName
                    if (payIdName.isNullOrBlank()) {
                        Single.error(ApiException2("PayId name can not be null"))
                    } else {
                        nppService.createPayId(
                                payId = id,
                                type = createPayIdData.payId.type,
                                resourceId = resourceId,
                                accountName = accountName,
                                payIdName = payIdName,
                                rsaToken = rsaToken
                            ).attachMfaAction(
                            "NPP"
                        ).subscribeOn(requestScheduler.mainScheduler)
                    }
                }

            }
        } ?: Single.error(ApiException2("PayID can not be found"))

    /**
     * Bridges the v2 Observable to RxJava 3 to use firstFreshValue with cacheDurationSecondsMs,
     * then back to a v2 Single. The source is watchAccountList, so only accounts matched to
     * NPP-eligible ones appear.
     */
    override fun getNppEligibleAccounts(): Single<AccountList> =
        RxJavaBridge.toV2Single(RxJavaBridge.toV3Observable(watchAccountList()).firstFreshValue(cacheDurationSecondsMs))

    override fun watchPayIdNameSuggestionList(resourceId: String?): Observable<ModelWrapper<PayIdNamesSuggestionListModel>> {
        // A null resourceId reads the shared "getPayIdNames" entry, while each non-null resource
        // has its own entry; fetchPayIdNames writes under the same key.
        val key = buildPayIdNamesKey(resourceId)
        return cache.observeRefreshed(
            PayIdNamesSuggestionListModel::class.java,
            key,
            {
                fetchPayIdNames(resourceId)
            },
            cacheDurationSecondsMs
        ).subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * combineLatest emits nothing until all four sources have emitted once, then again on each
     * later emission of any of them. samePayIdLists compares only list contents, so a wrapper
     * whose exception changes but whose list is equal is dropped. switchMap abandons an unfinished
     * availability check when a newer list arrives. A missing account list falls back to an empty
     * AccountList.
     */
    override fun watchPayIdData(): Observable<PayIdData?> =
        // The PayId list is only passed on when it has changed.
        Observable.combineLatest(
            accountsRepository.getAccountListResult(),
            getPayIdListCached()
                .distinctUntilChanged { t1, t2 -> samePayIdLists(t1, t2) }
                // When the list changes, check the availability of any PayIDs with an UNKNOWN status.
                .switchMap { checkUnknownAvailability(it) },
            getEligibleAccountsObservable(),
            watchPayIdNameSuggestionList()
        ) { accountList, payIdsToAvailability, eligibleAccounts, payIdNameSuggestionList ->
            assemblePayIdData(
                eligibleAccounts,
                payIdsToAvailability.first,
                payIdsToAvailability.second,
                payIdNameSuggestionList,
                accountList.data ?: AccountList()
            )
        }.subscribeOn(requestScheduler.mainScheduler)

    /**
     * Same bridging as getNppEligibleAccounts, applied to the override-adjusted PayID list.
     */
    override fun watchPayIdList(): Single<PayIdListModel> =
        RxJavaBridge.toV2Single(RxJavaBridge.toV3Observable(getPayIdListCached()).firstFreshValue(cacheDurationSecondsMs))

    /**
     * Merges two branches. One is an interval whose ticks at 0, 2, 4, 6 and 8 seconds re-run
     * getPayIdCompletable to refresh the caches; it emits no items, since requeryPayIdData only
     * completes. The other is watchPayIdData, which emits true once an entry has the given id and
     * one of the given statuses. The timer cuts the stream at 10000 ms, and first(false) turns a
     * timeout with no match into false.
     */
    override fun watchPayIdInStatus(payId: String?, vararg status: String): Single<Boolean> =
        Observable.merge(
            Observable.interval(0L, DURATION_WAITING_FOR_UPDATE_MS, TimeUnit.MILLISECONDS)
                .flatMap { requeryPayIdData(it) },
            watchPayIdData()
                .filter { it != null && matchesPayIdStatus(payId, status, it) }
                .map { alwaysTrue(it) }
        )
            // Wait for the payId details to be updated or a period of time has elapsed
            .takeUntil(Observable.timer(MAXIMUM_WAITING_FOR_UPDATE_MS, TimeUnit.MILLISECONDS))
            .first(false)

    /**
     * Emits whenever either the account list or the eligible accounts change, once both have
     * emitted.
     */
    override fun watchAccountList(): Observable<ModelWrapper<AccountList>> =
        Observable.combineLatest(
            accountsRepository.getAccountListResult(),
            getEligibleAccountsObservable(),
        ) { accountList, eligibleAccounts ->
            mergeEligibleAccounts(accountList, eligibleAccounts)
        }.subscribeOn(requestScheduler.mainScheduler)

    /**
     * A null PayId is ignored. Otherwise cachedStatusNpp receives the id, the statuses UNKNOWN and
     * AVAILABLE, the new status REGPEND and the linked resource id.
     */
    override fun clearPayId(payId: PayId?) {
        payId ?: return
        cachedStatusNpp.overrideStatus(payId.id, listOf("UNKNOWN", "AVAILABLE"), "REGPEND", payId.linkedResourceId)
    }

    /**
     * Fetches PayIDs (checking any UNKNOWN ones), eligible accounts and name suggestions in
     * parallel. The zipped values are discarded, because each fetch writes its own cache entry.
     * Eligible accounts and names fall back to empty models on error, but a failed PayID fetch
     * fails the Completable.
     */
    override fun getPayIdCompletable(): Completable =
        Single.zip(
            fetchPayIdsV2().firstOrError().flatMap { payIdListModel -> checkUnknownPayIds(payIdListModel) },
            fetchEligibleAccounts().firstOrError().onErrorReturn { NppAccountListModel() },
            fetchPayIdNames().firstOrError().onErrorReturn { PayIdNamesSuggestionListModel() }
        ) { _, _, _ -> true }.ignoreElement()

    /**
     * Arguments go to the service unchanged with the MFA tag "NPP"; no local validation is done
     * here.
     */
    override fun updatePayId(
        encryptedPayId: String,
        payIdType: String,
        resourceId: String,
        isTransfer: Boolean,
        rsaToken: String
    ): Single<UpdateNppResponseDto> =
        nppService.updatePayId(encryptedPayId, payIdType, resourceId, isTransfer, rsaToken).attachMfaAction(
            "NPP"
        ).subscribeOn(requestScheduler.mainScheduler)

    /**
     * The tick value is unused. onErrorComplete keeps one failed refresh from ending the polling
     * stream in watchPayIdInStatus.
     */
    private fun requeryPayIdData(it: Long): Observable<Boolean> =
        getPayIdCompletable().onErrorComplete().toObservable()

    /**
     * Runs the availability check only for PayIDs with status "UNKNOWN", solely so its result is
     * cached; the returned model is the input unchanged. With no UNKNOWN PayIDs no request is
     * made.
     */
    private fun checkUnknownPayIds(payIdListModel: PayIdListModel): Single<PayIdListModel> {
        val unknownPayIds = payIdListModel.list.filter { it.status.status == "UNKNOWN" }
        if (unknownPayIds.isEmpty()) {
            return Single.just(payIdListModel)
        }
        return checkPayIdAvailability(unknownPayIds)
            .map { payIdListModel }
            .firstOrError()
    }

    /**
     * Compares lists with equals, so two wrappers with null data count as the same.
     */
    private fun samePayIdLists(t1: ModelWrapper<PayIdListModel>, t2: ModelWrapper<PayIdListModel>) =
        t1.data?.list == t2.data?.list

    private fun checkUnknownAvailability(
        payId: ModelWrapper<PayIdListModel>
    ): Observable<Pair<ModelWrapper<PayIdListModel>, ModelWrapper<PayIdAvailabilityListModel>>> {
        val unknownPayIds = payId.data?.list?.filter { it.status.status == "UNKNOWN" }
        return when {
            // When data is null or no entry is UNKNOWN, an empty availability model is paired and
            // no request is made.
            unknownPayIds.isNullOrEmpty() -> {
                Observable.just(
                    Pair(
                        payId,
                        ModelWrapper(
                            PayIdAvailabilityListModel()
                        )
                    )
                )
            }
            else -> {
                // The pair is re-emitted each time the cached availability for this id set emits.
                getPayIdAvailability(unknownPayIds)
                    .map { payIdsToAvailability ->
                        Pair(payId, payIdsToAvailability)
                    }
            }
        }
    }

    /**
     * True when an account entry has exactly the given id and a status among the given values;
     * with an empty status array it is always false.
     */
    private fun matchesPayIdStatus(
        payId: String?,
        status: Array<out String>,
        it: PayIdData
    ) = it.payIdAccounts.any { it ->
        it.payId.id == payId && status.contains(
            it.payId.status.status
        )
    }

    private fun alwaysTrue(it: PayIdData?) = true

    /**
     * The default key equals the cache key read by getEligibleAccountsObservable, so the fetched
     * model refreshes that entry.
     */
    private fun fetchEligibleAccounts(key: String = "getNppEligibleAccounts"): Observable<NppAccountListModel> =
        clusterRequest.runOnce(key) {
            nppService.getNppEligibleAccounts()
                .flatMap { nppAccounts -> toNppAccounts(nppAccounts) }
                .map { nppAccounts -> NppAccountListModel(nppAccounts) }
                .doOnSuccess(cache.consumerFor(key))
                .subscribeOn(requestScheduler.mainScheduler).toObservable()
        }

    private fun toNppAccounts(nppAccounts: NppAccountsListDto): SingleSource<List<NppAccount>> {
        val mapper = NppAccountMapper()
        // DTOs that throw MappingException map to null and are left out by mapNotNull, so one bad
        // entry does not fail the whole list.
        return nppAccounts.mapNotNull { dto ->
            try {
                mapper.toNppAccount(dto)
            } catch (e: MappingException) {
                Xx.a_2.a.v("NppRepositoryImpl").e(e)
                null
            }
        }.toSingleValue()
    }

    private fun fetchPayIdsV2(key: String = "getPayIdsV2"): Observable<PayIdListModel> =
        clusterRequest.runOnce(key) { fetchPayIds(key) }

    /**
     * The key is built twice from the same resourceId so that runOnce and the cache write agree;
     * for resourceId "123" both use "getPayIdNames_123".
     */
    private fun fetchPayIdNames(resourceId: String? = null): Observable<PayIdNamesSuggestionListModel> {
        return clusterRequest.runOnce(buildPayIdNamesKey(resourceId)) {
            nppService.getPayIdNames(resourceId)
                .map { names -> PayIdNamesSuggestionListModel(names) }
                .doOnSuccess(cache.consumerFor(buildPayIdNamesKey(resourceId)))
                .subscribeOn(requestScheduler.mainScheduler).toObservable()
        }
    }

    private fun buildPayIdNamesKey(resourceId: String?): String =
        when (resourceId) {
            null -> "getPayIdNames"
            else -> "getPayIdNames_${resourceId}"
        }

    /**
     * The cache key depends on the distinct ids in order of first appearance, so the same PayIDs
     * in a different order get a separate entry.
     */
    fun getPayIdAvailability(payId: List<PayId>): Observable<ModelWrapper<PayIdAvailabilityListModel>> {
        val key = payId.buildCheckPayIdKey()
        return cache.observeRefreshed(
            PayIdAvailabilityListModel::class.java,
            key,
            { checkPayIdAvailability(payId) },
            cacheDurationSecondsMs
        ).subscribeOn(requestScheduler.mainScheduler)
    }

    private fun checkPayIdAvailability(payId: List<PayId>): Observable<PayIdAvailabilityListModel> {
        val key = payId.buildCheckPayIdKey()
        val request = payId.map { PayIdAvailabilityRequestDto(it.id, it.type) }

        // onErrorResumeNext comes before doOnSuccess, so a failed request becomes per-PayID error
        // entries, and those are cached under the key like a normal result.
        return clusterRequest.runOnce(key) {
            nppService.checkPayIdAvailability(request)
                .flatMap { toPayIdAvailability(it) }
                .map { PayIdAvailabilityListModel(it) }
                .onErrorResumeNext { onErrorFetchingAvailability(it, payId) }
                .doOnSuccess(cache.consumerFor(key))
                .subscribeOn(requestScheduler.mainScheduler).toObservable()
        }
    }

    private fun toPayIdAvailability(
        payIdAvailabilityList: List<PayIdAvailabilityResponseDto>
    ): SingleSource<List<PayIdAvailability>> =
        payIdAvailabilityList.mapNotNull { dto ->
            try {
                payIdAvailabilityMapper.toPayIdAvailability(dto)
            } catch (e: MappingException) {
                // When mapping throws, a fallback entry with the mapper's error status is kept if
                // the DTO carries both payId and type; otherwise the entry is dropped.
                Xx.a_2.a.v("NppRepositoryImpl").e(e)
                val payId = dto.payId
                val type = dto.type
                if (payId != null && type != null) {
                    PayIdAvailability(
                        payId = payId,
                        type = type,
                        status = PayIdStatus(
                            status = payIdAvailabilityMapper.errorStatus(),
                            statusDescription = payIdAvailabilityMapper.errorStatusDescription(),
                            errorDescription = "Something went wrong while reading the status"
                        )
                    )
                } else {
                    null
                }
            }
        }.toSingleValue()

    private fun onErrorFetchingAvailability(
        throwable: Throwable,
        payId: List<PayId>,
    ): SingleSource<PayIdAvailabilityListModel> {
        // Each requested PayID gets the mapper's error status with the user-friendly message for
        // the throwable. The list also records whether the error was too-many-requests, which
        // assemblePayIdData passes into PayIdData.
        val payIds = payId.map {
            PayIdAvailability(
                payId = it.id,
                type = it.type,
                status = PayIdStatus(
                    status = payIdAvailabilityMapper.errorStatus(),
                    statusDescription = payIdAvailabilityMapper.errorStatusDescription(),
                    errorDescription = throwable.makeUserFriendly(nppErrorHandler)
                )
            )
        }

        return PayIdAvailabilityListModel(
            payIds,
            throwable.isTooManyRequestError
        ).toSingleValue()
    }

    /**
     * "getPayIdsV2" serves as both the cache key and the runOnce key. Overrides are applied after
     * the cache on each emission, so a status set by savePayId or clearPayId shows without a
     * refetch.
     */
    fun getPayIdListCached(): Observable<ModelWrapper<PayIdListModel>> =
        cache
            .observeRefreshed(
                PayIdListModel::class.java,
                "getPayIdsV2",
                { fetchPayIdsV2("getPayIdsV2") },
                cacheDurationSecondsMs
            )
            .map { mapPayIdsToKeys(it) }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * The key parameter decides only where the cache write goes.
     */
    private fun fetchPayIds(key: String): Observable<PayIdListModel> =
        nppService.getPayIds()
            .flatMap { toPayIds(it) }
            .map { PayIdListModel(it) }
            .doOnSuccess(cache.consumerFor(key))
            .subscribeOn(requestScheduler.mainScheduler).toObservable()

    private fun toPayIds(payIdListDto: PayIdListDto): SingleSource<List<PayId>> {
        val mapper = PayIdMapper()
        return payIdListDto.mapNotNull { dto ->
            try {
                mapper.toPayId(dto)
            } catch (e: MappingException) {
                Xx.a_2.a.v("NppRepositoryImpl").e(e)
                null
            }
        }.toSingleValue()
    }

    /**
     * Replaces each PayID with cachedStatusNpp.applyOverride(payId). When data is null, data?.copy
     * is null too, so the model stays null and the empty list is not used.
     */
    private fun mapPayIdsToKeys(it: ModelWrapper<PayIdListModel>): ModelWrapper<PayIdListModel> {
        val list = it.data?.list?.map { payId ->
            cachedStatusNpp.applyOverride(payId)
        } ?: emptyList()
        return it.copy(
            model = it.data?.copy(
                list = list
            )
        )
    }

    private fun getEligibleAccountsObservable(): Observable<ModelWrapper<NppAccountListModel>> =
        cache.observeRefreshed(
            NppAccountListModel::class.java,
            "getNppEligibleAccounts",
            { fetchEligibleAccounts("getNppEligibleAccounts") },
            cacheDurationSecondsMs
        ).subscribeOn(requestScheduler.mainScheduler)

    /**
     * Keeps the accounts from accountList whose resource id matches an eligible NPP account, in
     * the order of the eligible list, and skips eligible ids with no account. For example,
     * eligible [r2, r1, r9] and accounts [r1, r2] give [r2, r1]. Only eligibleAccounts' exception
     * is carried; one on accountList is not passed on.
     */
    private fun mergeEligibleAccounts(
        accountList: ModelWrapper<AccountList>,
        eligibleAccounts: ModelWrapper<NppAccountListModel>
    ): ModelWrapper<AccountList> {
        val accounts = arrayListOf<Account>()

        eligibleAccounts.data?.list?.map { nppAccount ->
            accountList.data
                ?.findByResourceId(nppAccount.resourceId)
                ?.let { account ->
                    accounts.add(account)
                }
        }

        return ModelWrapper(
            AccountList(
                accountList = accounts
            ),
            eligibleAccounts.exception
        )
    }

    private fun assemblePayIdData(
        eligibleAccounts: ModelWrapper<NppAccountListModel>,
        payIdsList: ModelWrapper<PayIdListModel>,
        unknownPayIdAvailabilityList: ModelWrapper<PayIdAvailabilityListModel>,
        payIdNameSuggestionList: ModelWrapper<PayIdNamesSuggestionListModel>,
        accountList: AccountList
    ): PayIdData {
        // This is null when the eligible list is absent, and it is passed as is into
        // hasEligibleAccount.
        val canSelectAccounts = eligibleAccounts.data?.list?.isNotEmpty()

        // True only when at least one name suggestion exists.
        val canCreatePayId = when (payIdNameSuggestionList.data?.list.isNullOrEmpty().not()) {
            true -> true
            else -> false
        }

        // An availability result replaces a PayID's status only while that PayID is still UNKNOWN.
        // For example, PayID X with UNKNOWN and an availability entry for X with AVAILABLE becomes
        // AVAILABLE, while a REG PayID with an entry keeps REG.
        val payIds = payIdsList.data?.list?.map { payId ->
            var status = payId
            unknownPayIdAvailabilityList.data?.list?.find {
                status.id == it.payId
            }?.let { unknownPayId ->
                if (status.status.status == "UNKNOWN") {
                    status = status.copy(status = unknownPayId.status)
                }
            }

            val account = accountList.findByResourceId(status.linkedResourceId)
            // canCreate needs the status to allow creation, at least one name suggestion and at
            // least one eligible account. isLoading comes from isRegistrationRequired.
            PayIdAccountData(
                payId = status,
                matchingAccount = account,
                canCreate = status.canCreate() && canCreatePayId &&
                    (eligibleAccounts.data?.list?.size ?: 0) > 0,
                canClose = status.canClose(),
                canTransfer = status.canTransfer(),
                isLoading = isRegistrationRequired(
                    status,
                    payIdsList,
                    eligibleAccounts,
                    payIdNameSuggestionList,
                    unknownPayIdAvailabilityList
                ),
                accountName = account?.accountName
            )
        }?.sortedWith(payIdAccountOrder)
        // When the PayID list data is missing, the result is an empty PayIdData carrying the
        // list's exception as fatalError. In that case suggestions default to an empty list and
        // isTooManyRequestError is left unset.
        return payIds?.let {
            PayIdData(
                payIdAccounts = it,
                isLoaded = true,
                payIdNameSuggestionList = payIdNameSuggestionList.data?.list,
                isTooManyRequestError = unknownPayIdAvailabilityList.data?.isTooManyRequestError == true,
                hasPayIdNames = canCreatePayId,
                hasEligibleAccount = canSelectAccounts
            )
        } ?: run {
            PayIdData(
                payIdAccounts = emptyList(),
                isLoaded = true,
                payIdNameSuggestionList = payIdNameSuggestionList.data?.list ?: emptyList(),
                fatalError = payIdsList.exception,
                hasPayIdNames = canCreatePayId,
                hasEligibleAccount = canSelectAccounts
            )
        }
    }

    /**
     * Decides loading by status: a PayID is loading while a source it depends on has no usable
     * value. ERROR and the registered or pending statuses depend only on the PayID list. AVAILABLE
     * is loading only when the PayID list, eligible accounts and suggestions are all unusable.
     * NOTAVAILABLE and UNKNOWN need an unusable PayID list and a usable availability list. Any
     * other status is never loading.
     */
    private fun isRegistrationRequired(payId: PayId, payIdsList: ModelWrapper<PayIdListModel>, eligibleAccounts: ModelWrapper<NppAccountListModel>, payIdNameSuggestionList: ModelWrapper<PayIdNamesSuggestionListModel>, unknownPayIdAvailabilityList: ModelWrapper<PayIdAvailabilityListModel>): Boolean {
        return when (payId.status.status) {
            "ERROR" -> {
                !payIdsList.hasUsableValue()
            }
            "NOTAVAILABLE" -> {
                !payIdsList.hasUsableValue() && unknownPayIdAvailabilityList.hasUsableValue()
            }
            "AVAILABLE" -> {
                !payIdsList.hasUsableValue()
                && !eligibleAccounts.hasUsableValue()
                && !payIdNameSuggestionList.hasUsableValue()
            }
            "UNKNOWN" -> {
                !payIdsList.hasUsableValue() && unknownPayIdAvailabilityList.hasUsableValue()
            }
            "REG", "PORT", "REGPEND", "PORTPEND", "DEREG", "DEREGPEND" -> {
                !payIdsList.hasUsableValue()
            }
            else -> false
        }
    }

    /**
     * Data counts as usable only if isUpToDate within cacheDurationSecondsMs. With no data, an
     * exception counts as usable, so a failed fetch ends the loading state.
     */
    fun <T : CacheableModel> ModelWrapper<out T>.hasUsableValue(): Boolean {
        val model = data
        return when {
            (model != null) -> model.isUpToDate(cacheDurationSecondsMs)
            else -> exception != null
        }
    }

    private fun List<PayId>.buildCheckPayIdKey(): String {
        // Ids are deduplicated in order of first appearance and joined with "-"; ids a, b, a give
        // "checkPayIdAvailabilitya-b".
        return "checkPayIdAvailability${map { it.id }.toSet().joinToString("-")}"
    }

    companion object {
        private const val NPP_ONBOARDING_SEEN = "NppOnboardingSeen"
        /**
         * Polling interval and overall time limit for watchPayIdInStatus.
         */
        private const val DURATION_WAITING_FOR_UPDATE_MS = 2000L
        private const val MAXIMUM_WAITING_FOR_UPDATE_MS = 10000L

        /**
         * Order is status rank first, then type rank, then payId.payId.
         */
        private val payIdAccountOrder = PayIdComparator(TypeComparator(StatusComparator()))

        private class StatusComparator : Comparator<PayIdAccountData> {
            override fun compare(o1: PayIdAccountData, o2: PayIdAccountData): Int {
                return compareValues(rank(o1.payId.status.status), rank(o2.payId.status.status))
            }

            // Lower ranks sort first; any status not listed, including DEREG, ranks 9 and sorts
            // last.
            private fun rank(status: String) = when (status) {
                "AVAILABLE" -> 0
                "REG" -> 1
                "PORT" -> 2
                "NOTAVAILABLE" -> 3
                "REGPEND" -> 4
                "PORTPEND" -> 5
                "DEREGPEND" -> 6
                "ERROR" -> 7
                "UNKNOWN" -> 8
                else -> 9
            }
        }

        private class TypeComparator(private val delegate: Comparator<PayIdAccountData>) :
            Comparator<PayIdAccountData> {
            override fun compare(o1: PayIdAccountData, o2: PayIdAccountData): Int {
                // The type is consulted only when the status ranks tie. The order is TELI, EMAL,
                // AUBN, ORGN, then any other type.
                val result = delegate.compare(o1, o2)
                if (result != 0) return result
                return compareValues(rank(o1.payId.type), rank(o2.payId.type))
            }

            private fun rank(type: String) = when (type) {
                "TELI" -> 0
                "EMAL" -> 1
                "AUBN" -> 2
                "ORGN" -> 3
                else -> 4
            }
        }

        private class PayIdComparator(private val delegate: Comparator<PayIdAccountData>) :
            Comparator<PayIdAccountData> {
            override fun compare(o1: PayIdAccountData, o2: PayIdAccountData): Int {
                val result = delegate.compare(o1, o2)
                if (result != 0) return result
                // The final tie-break uses compareValues, which puts null before non-null.
                return compareValues(o1.payId.payId, o2.payId.payId)
            }
        }
    }
}
