/*
 * Keeps the user's payee list and creates, edits and looks up payees through PayeeService, with an
 * in-memory cache and an encrypted store alongside the network. getPayees places the cached list
 * ahead of a fetch that calls the service when the session is valid and reads the encrypted store
 * otherwise. NPP payees are kept only when feature flags and a remote MAC whitelist allow them.
 * Each create path for BSB, BPAY and PayID payees can first resolve an optional account id, builds
 * a local payee, optionally calls the service, and then updates or drops the shared "getPayeeList"
 * cache entry.
 */
package app.payee3

import accounts2.AccountApi
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.cache2.ObservableCache
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.ReactiveStore
import app.core.SchedulerProvider
import core.firstValid
import app.data.EncryptedRepository
import app.errors8.MessageException
import app.option.None
import app.option.Option
import rx.toOptionalSingle
import rx.toSingle
import app.session.SessionManager
import app.util3.digitsOnly
import util.stripSeparators
import app.util3.toMutableCopy
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.npp.model.NppWhiteListedMac
import au.com.valrevan.repository.npp.model.NppWhiteListedMacWrapper
import au.com.valrevan.repository.payee.model.Biller
import au.com.valrevan.repository.payee.model.Bsb
import au.com.valrevan.repository.payee.model.PayeeList
import au.com.valrevan.repository.payee.model.PayeeLookupResponse
import au.com.valrevan.repository.payment.model.Payee
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.ErrorResponseHelper
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.payee.PayeeService
import com.valrevan.service.api.payee.model.BillerDto
import com.valrevan.service.api.payee.model.BsbDto
import com.valrevan.service.api.payee.model.PayIdPayeeDtoListWrapper
import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payee.model.PayeeDtoListWrapper
import com.valrevan.service.api.payee.model.PayeeLookupResponseDto
import fu.b_2
import fu.j_2
import fu.o_2
import fu.v_2
import fu.C
import fu.F
import fu.M
import fu.Z
import fu.x
import fu.K
import fu.m
import fu.E
import fu.J
import fu.R
import fu.U
import fu.V0
import fu.h0
import fu.q0
import ku.a_2
import ku.g_2
import ku.l_2
import mappers.BillerFromDtoMapper
import mappers.BsbFromDtoMapper
import payee3.PayIdPayeeListMapper
import payee3.PayeeDtoListMapper
import payee3.PayeeFromDtoMapper
import payee3.PayeeLookupResponseMapper
import payee3.PayeeToDtoMapper
import timber.log.Timber

/**
 * The String parameters named featureFlag... and copFeatureFlagName are flag names passed to
 * featureFlagManager.isFeatureEnabled. remoteConfigNameNppWhiteList is the remote config key for
 * the NPP whitelist. cacheExpiryMs is handed to firstValid when cached and fetched lists are
 * combined.
 */
internal class PayeeRepositoryImpl(
    private val payeeService: PayeeService,
    private val requestScheduler: SchedulerProvider,
    private val cache: Cache,
    private val cacheDependencyManager: CacheInvalidator,
    encryptedRepository: EncryptedRepository,
    private val cacheExpiryMs: Long,
    private val sessionManager: SessionManager,
    private val accountsRepository: AccountApi,
    private val featureFlagManager: FeatureFlags,
    private val featureFlagNppPayments: String,
    private val featureFlagNppUseWhiteList: String,
    private val featureFlagRemoveAccountId: String,
    private val remoteConfigProvider: KeyValueStore2,
    private val remoteConfigNameNppWhiteList: String,
    private val copFeatureFlagName: String
) : PayeeRepository {

    /**
     * Built over the same cache instance that invalidatePayeeList and appendPayeeToCache use
     * directly, so entries written here under "getPayeeList" are the ones those methods drop or
     * extend.
     */
    private val cacheWrapper = ObservableCache(cache)
    private val encryptedStore = ReactiveStore(encryptedRepository)

    /**
     * The logged-in branch writes the filtered list to both the memory cache and the encrypted
     * store under the same key. The logged-out branch reads the encrypted store under that key, so
     * offline reads see whatever the last logged-in fetch stored.
     */
    fun fetchPayeeList(key: String, isloggedIn: Boolean, macId: String?): v_2<PayeeList> = if (isloggedIn) {
        payeeService.getPayeeList()
            .C(this::mapPayeeDtoListWrapper)
            .M { this.filterPayeesByType(it, macId) }
            .x(cacheWrapper.consumerFor(key))
            .x(encryptedStore.consumerFor(key))
    } else {
        // newEmptyPayeeList() is created eagerly on every logged-out call, stamped with the
        // current time, and passed to the read chain.
        encryptedStore.get(PayeeList::class.java, key).U(newEmptyPayeeList())
    }

    /**
     * Only MessageException from the mapper is turned into v_2.error. Any other exception thrown
     * by toPayeeList leaves this method uncaught.
     */
    private fun mapPayeeDtoListWrapper(payeeDtoListWrapper: PayeeDtoListWrapper): v_2<PayeeList> = try {
        v_2.just(PayeeDtoListMapper().toPayeeList(payeeDtoListWrapper))
    } catch (e: MessageException) {
        v_2.error(e)
    }

    /**
     * Keeps "funds_transfer" and "bpay" payees unconditionally, and keeps "npp" payees only when
     * isRegistered(macId) is true. Every other paymentType is dropped. For example, [npp, bpay,
     * "other"] with NPP payments off becomes [bpay].
     */
    private fun filterPayeesByType(payeeList: PayeeList, macId: String?): PayeeList {
        val rawPayeeList = payeeList.getAll()
        val filteredPayeeList =
            rawPayeeList.filter { payee ->
                (payee.paymentType == "npp" && isRegistered(macId))
                        || payee.paymentType == "funds_transfer"
                        || payee.paymentType == "bpay"
            }
        // The filtered payees go into a new ArrayList inside a copy, so the list held by the
        // incoming PayeeList is not modified here.
        return payeeList.copy(payeeList = ArrayList(filteredPayeeList))
    }

    /**
     * When the remove-account-id flag is on, no accounts call is made and None is returned, so
     * every create and edit path sends a null account id.
     */
    private fun accountIdSingle(): v_2<Option<String>> {
        if (featureFlagManager.isFeatureEnabled(featureFlagRemoveAccountId)) {
            return v_2.just(None)
        }
        return accountsRepository.listAccounts(false)
            .q0(accountIdMapper())
            .toOptionalSingle()
    }

    /**
     * The account chosen is described at firstNonCreditAccountId below.
     */
    private fun accountIdMapper(): l_2<AccountList, String> {
        return l_2<AccountList, String> { it.firstNonCreditAccountId() }
    }

    private fun toBiller(dto: BillerDto): Biller {
        return BillerFromDtoMapper().toBiller(dto)
    }

    private fun toBsb(bsbDto: BsbDto): Bsb {
        return BsbFromDtoMapper().toBsb(bsbDto)
    }

    /**
     * There are three outcomes. NPP payments off gives false for any macId. NPP on without the
     * whitelist flag gives true for any macId, including null. NPP on with the whitelist flag
     * gives true only for an exact match of macId against a whitelisted mac.
     */
    override fun isRegistered(macId: String?): Boolean {
        return if (featureFlagManager.isFeatureEnabled(featureFlagNppPayments)) {
            if (featureFlagManager.isFeatureEnabled(featureFlagNppUseWhiteList)) {
                // The whitelist is re-read from remote config on each call, and filterPayeesByType
                // calls this once per "npp" payee.
                val nppWhiteListedMacs = loadNppWhiteList()
                // loadNppWhiteList has already removed blank macs, so a null or blank macId can
                // never match here.
                return nppWhiteListedMacs.any { it.mac == macId }
            } else {
                true // no white list, enabled for all
            }
        } else {
            false // npp payments off, enabled for none
        }
    }

    override fun getPayees(macId: String?): v_2<PayeeList> {
        // The cache and the service fetch share the literal key "getPayeeList", which
        // invalidatePayeeList and appendPayeeToCache also use.
        val cachedObs = cacheWrapper.loadOptional(PayeeList::class.java, "getPayeeList")

        // payees from the service when logged in, otherwise from the encrypted store
        val serviceObs = fetchPayeeList("getPayeeList", sessionManager.isSessionValid(), macId)
            .M(this::toOptionalPayeeList)
            .Z(requestScheduler.getOrCreateScheduler("getPayeeList", 1))

        // The cached read is placed before the fetch in v_2.concat, and the pair goes through
        // firstValid with cacheExpiryMs.
        return v_2.concat(cachedObs, serviceObs).firstValid(cacheExpiryMs).Z(requestScheduler.mainScheduler)
    }

    private fun toOptionalPayeeList(payeeList: PayeeList): Option<PayeeList> {
        return Option.of(payeeList)
    }

    private fun payeeListInvalidator(): g_2<Payee> {
        return g_2<Payee> { invalidatePayeeList() }
    }

    /**
     * Both steps use the same key: the entry is removed from the cache, and "getPayeeList"
     * dependents are invalidated through the CacheInvalidator.
     */
    private fun invalidatePayeeList() {
        cache.remove("getPayeeList")
        cacheDependencyManager.invalidate("getPayeeList")
    }

    private fun clearCacheAction(request: String): a_2 {
        return a_2 { clearCacheForRequest(request) }
    }

    /**
     * Unlike invalidatePayeeList, this only invalidates dependencies registered under the request
     * name and removes no cache entry itself.
     */
    private fun clearCacheForRequest(request: String) {
        cacheDependencyManager.invalidate(request)
    }

    /**
     * The account id is resolved first and then unwrapped to null when absent, before reaching
     * addFundTransferPayeeWithAccount.
     */
    override fun createBsbPayee(
        bsbCode: String,
        accountName: String,
        accountNumber: String,
        favourite: Boolean?,
        nickName: String?,
        makeServiceCall: Boolean,
        copLookup: Boolean?
    ): v_2<Payee> {
        return accountIdSingle()
            .C {
                addFundTransferPayeeForAccount(bsbCode, accountName, accountNumber, favourite, nickName, makeServiceCall, copLookup, it)
            }
    }

    private fun addFundTransferPayeeForAccount(
        bsbCode: String,
        accountName: String,
        accountNumber: String,
        favourite: Boolean?,
        nickName: String?,
        makeServiceCall: Boolean,
        copLookup: Boolean?,
        accountId: Option<String>
    ): v_2<Payee> {
        return addFundTransferPayeeWithAccount(bsbCode, accountName, accountNumber, accountId.getOrNull(), favourite, nickName, makeServiceCall, copLookup)
    }

    override fun addFundTransferPayeeWithAccount(
        bsbCode: String,
        accountName: String,
        accountNumber: String,
        accountId: String?,
        favourite: Boolean?,
        nickName: String?,
        makeServiceCall: Boolean,
        copLookup: Boolean?
    ): v_2<Payee> {
        // The local payee is built even when the service is called, because
        // handleFundTransferError falls back to it on most failures.
        val newBiller = v_2.just(createFundTransferPayee(bsbCode, accountName, accountNumber))
        var addFundTransferPayee: v_2<Payee> = newBiller

        if (makeServiceCall) {
            // The lookup value sent is true only when the CoP flag is on and copLookup is exactly
            // true. Otherwise it is null and never false. For example, flag on with copLookup =
            // false sends null.
            val lookup = if (featureFlagManager.isFeatureEnabled(copFeatureFlagName)) {
                if (copLookup == true) true else null
            } else {
                null
            }
            addFundTransferPayee = payeeService.addNewFundTransferPayee(
                bsbCode,
                accountName,
                accountNumber,
                accountId,
                favourite,
                nickName,
                lookup
            ).M(this::toFundTransferPayee)
        }
        // payeeCacheUpdater is attached whether or not the service was called, unlike the PayID
        // path, which appends only after a service call.
        return addFundTransferPayee
            .R { handleFundTransferError(newBiller, it) }
            .x(payeeCacheUpdater())
            .Z(requestScheduler.mainScheduler)
    }

    // only an invalid nickname fails; other errors fall back to the local payee
    private fun handleFundTransferError(newPayee: v_2<Payee>, throwable: Throwable): v_2<Payee> {
        // extractErrorCodes casts macError to ErrorResponse, so a BusinessMacServiceThrowable
        // carrying any other type throws a ClassCastException here.
        return if (throwable is BusinessMacServiceThrowable && extractErrorCodes(throwable).contains("kickback_invalidNickname")) {
            v_2.error(throwable)
        } else {
            newPayee
        }
    }

    /**
     * Follows the same order as createBsbPayee: resolve the optional account id, then delegate to
     * addNewBpay with it unwrapped to null.
     */
    override fun createBillerPayee(
        biller: Biller,
        crn: String,
        nickName: String?,
        favourite: Boolean?,
        makeServiceCall: Boolean
    ): v_2<Payee> {
        return accountIdSingle().C {
            addBpayPayeeForAccount(biller, crn, nickName, favourite, makeServiceCall, it)
        }
    }

    private fun addBpayPayeeForAccount(
        biller: Biller,
        crn: String,
        nickName: String?,
        favourite: Boolean?,
        makeServiceCall: Boolean,
        accountId: Option<String>
    ): v_2<Payee> {
        return addNewBpay(biller, crn, nickName, accountId.getOrNull(), favourite, makeServiceCall)
    }

    /**
     * The local payee is always built so that handleBpayError can return it when the service call
     * fails with an unrecognised error.
     */
    override fun addNewBpay(
        biller: Biller,
        crn: String,
        nickName: String?,
        accountId: String?,
        favourite: Boolean?,
        makeServiceCall: Boolean
    ): v_2<Payee> {
        val addBpay = v_2.just(createBpayPayee(biller, crn, nickName))
        return if (makeServiceCall) {
            payeeService.addNewBpay(
                biller.billerCode,
                biller.billerShortName,
                crn,
                nickName,
                accountId,
                favourite
            )
                .M(this::toPayeeFromDto)
        } else {
            addBpay
        }
            .R { handleBpayError(addBpay, it) }
            .x(payeeListInvalidator())
            .Z(requestScheduler.mainScheduler)
    }

    /**
     * Errors with code "invalidPayeeCRN" or "kickback_invalidNickname" reach the caller. Any other
     * error, including one that is not a BusinessMacServiceThrowable (no codes), yields the local
     * payee. The codes are extracted once per check, so up to twice.
     */
    private fun handleBpayError(newPayee: v_2<Payee>, throwable: Throwable): v_2<Payee> {
        return if (extractErrorCodes(throwable).contains("invalidPayeeCRN") || extractErrorCodes(throwable).contains(
                "kickback_invalidNickname"
            )
        ) {
            v_2.error(throwable)
        } else {
            newPayee
        }
    }

    private fun toPayeeFromDto(payeeDto: PayeeDto): Payee {
        return PayeeFromDtoMapper().toPayee(payeeDto)
    }

    /**
     * Returns an empty list for any throwable other than BusinessMacServiceThrowable. For that
     * type, macError must be an ErrorResponse or the cast throws.
     */
    private fun extractErrorCodes(throwable: Throwable): List<String> {
        return arrayListOf<String>().let {
            if (throwable is BusinessMacServiceThrowable) {
                val macError = throwable.macError as ErrorResponse
                it.addAll(ErrorResponseHelper().getErrorCodes(macError))

            }
            it
        }
    }

    /**
     * The list is mapped through toPayIdPayeeList. Nothing is read from or written to the payee
     * cache on this path.
     */
    override fun searchPayIdPayees(payId: String): v_2<PayeeList> {
        val service = payeeService.searchPayIdPayees(payId)
        return service.C(this::toPayIdPayeeList).Z(requestScheduler.mainScheduler)
    }

    private fun toPayIdPayeeList(payIdDtoListWrapper: PayIdPayeeDtoListWrapper): v_2<PayeeList> {
        return try {
            v_2.just(PayIdPayeeListMapper().toPayeeList(payIdDtoListWrapper))
        } catch (e: MessageException) {
            v_2.error(e)
        }
    }

    override fun createPayIdPayee(
        payId: String,
        payIdName: String,
        payIdType: String,
        favourite: Boolean?,
        nickName: String?,
        makeServiceCall: Boolean
    ): v_2<Payee> {
        return accountIdSingle().C {
            addPayIdPayeeForAccount(payId, payIdName, payIdType, favourite, nickName, makeServiceCall, it)
        }
    }

    private fun addPayIdPayeeForAccount(
        payId: String,
        payIdName: String,
        payIdType: String,
        favourite: Boolean?,
        nickName: String?,
        makeServiceCall: Boolean,
        accountId: Option<String>
    ): v_2<Payee> {
        return addPayIdPayeeWithAccount(payId, payIdName, payIdType, accountId.getOrNull(), favourite, nickName, makeServiceCall)
    }

    /**
     * There is no error fallback here: a failed service call reaches the caller rather than
     * returning the local NPP payee.
     */
    fun addPayIdPayeeWithAccount(
        payId: String,
        payIdName: String,
        payIdType: String,
        accountId: String?,
        favourite: Boolean?,
        nickName: String?,
        makeServiceCall: Boolean
    ): v_2<Payee> {
        var addPayIdPayee: v_2<Payee> = v_2.just(createNppPayee(payId, payIdName, payIdType))

        if (makeServiceCall) {
            addPayIdPayee =
                payeeService.addNewPayIdPayee(payId, payIdName, payIdType, accountId, favourite, nickName).M(this::toPayIdPayee)
        }
        // The cache is updated only when makeServiceCall is true, so a purely local PayID payee is
        // never appended.
        return cacheIfRequested(addPayIdPayee, makeServiceCall).Z(requestScheduler.mainScheduler)
    }

    private fun toPayIdPayee(payeeDto: PayeeDto): Payee {
        return PayeeFromDtoMapper().toPayee(payeeDto)
    }

    private fun toFundTransferPayee(payeeDto: PayeeDto): Payee {
        return PayeeFromDtoMapper().toPayee(payeeDto)
    }

    private fun cacheIfRequested(
        newPayee: v_2<Payee>,
        cacheIfTrue: Boolean
    ): v_2<Payee> {
        var cachedAction = newPayee
        if (cacheIfTrue) {
            cachedAction = newPayee.x(payeeCacheUpdater())
        }
        return cachedAction
    }

    private fun payeeCacheUpdater(): g_2<Payee> {
        return g_2<Payee> { payee -> appendPayeeToCache(payee) }
    }

    /**
     * A payee with a null or blank id drops the whole cached list instead of being appended.
     * Otherwise the payee is added to the cached list, or to a new empty PayeeList holding just
     * this payee when nothing is cached, and the result is put back under the same key.
     */
    private fun appendPayeeToCache(payee: Payee) {
        val payeeId = payee.id
        if (payeeId.isNullOrBlank()) {
            cache.remove("getPayeeList")
        } else {
            val payeeList = cache.get(PayeeList::class.java, "getPayeeList") ?: PayeeList()
            payeeList.add(payee)

            cache.put("getPayeeList", payeeList)
        }
    }

    private fun createBpayPayee(biller: Biller, crn: String, nickName: String?): Payee {
        val payee = Payee()
        payee.billerCode = biller.billerCode
        payee.reference = crn
        // Only a null nickName falls back to billerShortName. An empty string "" is kept as the
        // description.
        if (nickName == null) {
            payee.description = biller.billerShortName
        } else {
            payee.description = nickName
        }
        payee.paymentType = "bpay"
        payee.shortName = biller.billerShortName
        return payee
    }

    private fun createFundTransferPayee(bsbCode: String, accountName: String, accountNumber: String): Payee {
        val payee = Payee()
        payee.bsb = bsbCode
        payee.accountName = accountName
        payee.accountNumber = accountNumber
        payee.paymentType = "funds_transfer"
        return payee
    }

    private fun createNppPayee(payId: String, payIdName: String, payIdType: String): Payee {
        val payee = Payee()
        payee.payIdType = payIdType
        payee.payId = payId
        payee.payIdName = payIdName
        payee.paymentType = "npp"
        return payee
    }

    /**
     * Null arguments are sent as empty strings through orEmpty, so the service always receives
     * three non-null values.
     */
    override fun lookupPayee(bsbCode: String?, accountNumber: String?, accountName: String?): v_2<PayeeLookupResponse> {
        val payeeLookupResponse = payeeService.lookupPayee(bsbCode.orEmpty(), accountNumber.orEmpty(), accountName.orEmpty())
        return payeeLookupResponse.M(this::toPayeeLookupResponse).Z(requestScheduler.mainScheduler)
    }

    override fun getBiller(billerCode: String): o_2<Biller> {
        return payeeService.getBiller(billerCode).h0().q0(this::toBiller).V0(requestScheduler.mainScheduler)
    }

    override fun getBsb(bsbCode: String): o_2<Bsb> {
        return payeeService.getBsb(bsbCode).h0().q0(this::toBsb).V0(requestScheduler.mainScheduler)
    }

    /**
     * The payee is looked up in the list returned by getPayees (cached or fetched), and no service
     * call is made here. An unknown id yields an empty result.
     */
    override fun deletePayee(payeeId: String, macId: String?): j_2<Payee> {
        val loadPayeeList = getPayees(macId)
        return loadPayeeList.E { payeeList -> findPayeeById(payeeId, payeeList) }
    }

    /**
     * The first payee with a matching non-null id wins, so duplicates after it are ignored. A null
     * payeeId never matches.
     */
    private fun findPayeeById(payeeId: String?, payeeList: PayeeList): j_2<Payee> {
        payeeList.getAll().forEach { payee ->
            if (payee.id != null && payee.id == payeeId) {
                return j_2.just(payee)
            }
        }
        return j_2.empty()
    }

    override fun updatePayee(payee: Payee): b_2 {
        val payeeDto = PayeeToDtoMapper().toDto(payee)
        // A payee whose DTO id is null completes without any service call, but the "deletePayee"
        // dependency is still invalidated afterwards.
        val updatePayee = if (payeeDto.id == null) {
            b_2.complete()
        } else {
            payeeService.deletePayee(payeeDto)
        }
        return updatePayee.F(requestScheduler.mainScheduler)
            .m(clearCacheAction("deletePayee"))
    }

    /**
     * Resolves the account id, sends the edit with it, and invalidates "postEditPayee" dependents.
     * The payee list cache entry itself is not removed on this path.
     */
    override fun verifyPayee(payee: Payee, copLookup: Boolean?): b_2 {
        return accountIdSingle()
            .C {
                editPayeeForAccount(payee, copLookup, it)
            }.K()
            .F(requestScheduler.mainScheduler).m(clearCacheAction("postEditPayee"))
    }

    private fun editPayeeForAccount(
        payee: Payee,
        copLookup: Boolean?,
        accountId: Option<String>
    ): v_2<Option<String>> {
        // Uses the same rule as the fund-transfer path: true only with the CoP flag on and
        // copLookup == true, otherwise null.
        val lookup = if (featureFlagManager.isFeatureEnabled(copFeatureFlagName)) {
            if (copLookup == true) true else null
        } else {
            null
        }
        return payeeService.editPayee(PayeeToDtoMapper().toDto(payee), accountId.getOrNull(), lookup)
            .J(accountId)
    }

    override fun checkAccount(bsb: String?, accountNumber: String?): v_2<Boolean> {
        // checkCopMatch runs inside the lambda given to v_2.defer, not when checkAccount is
        // called.
        return v_2.defer {
            checkCopMatch(bsb, accountNumber)
        }
            .Z(requestScheduler.mainScheduler)
    }

    private fun toPayeeLookupResponse(dto: PayeeLookupResponseDto): PayeeLookupResponse {
        return PayeeLookupResponseMapper().toResponse(dto)
    }

    // matches only the one fixed BSB and account number
    private fun checkCopMatch(bsb: String?, accountNumber: String?): v_2<Boolean> {
        // A null bsb or accountNumber stays null through the safe calls, so the comparison gives
        // false.
        val cleanBsb = bsb?.let { it.digitsOnly() }
        val cleanAccNum = accountNumber?.let { it.digitsOnly() }?.stripSeparators()
        return (cleanBsb == "093003" && cleanAccNum == "316385").toSingle()
    }

    /**
     * The result is an empty list when the config value is null, when it cannot be read (the
     * exception is logged under this class's simple name), or when every entry has a blank mac. An
     * empty list makes isRegistered false whenever the whitelist flag is on.
     */
    private fun loadNppWhiteList(): List<NppWhiteListedMac> {
        try {
            val nppWhiteListedMacs: Iterable<NppWhiteListedMac>? =
                remoteConfigProvider.get(NppWhiteListedMacWrapper::class.java, remoteConfigNameNppWhiteList)
            return nppWhiteListedMacs?.filter { !it.mac.isNullOrBlank() }.orEmpty()
        } catch (e: Exception) {
            Timber.tag(PayeeRepositoryImpl::class.java.simpleName).e(e)
        }
        return emptyList()
    }

    protected fun newEmptyPayeeList(): PayeeList {
        val payeeList = PayeeList()
        payeeList.timeReceived = System.currentTimeMillis()
        return payeeList
    }

    /**
     * Picks the first account that is not a credit card, and otherwise the first account. For
     * example, [card A, savings B] gives B and [card A] gives A. An empty account list makes
     * first() throw NoSuchElementException.
     */
    private fun AccountList.firstNonCreditAccountId(): String {
        return (all.firstOrNull { it.accountTypeEnum != AccountType.CREDIT_CARD } ?: all.first()).id
    }

    companion object
}
