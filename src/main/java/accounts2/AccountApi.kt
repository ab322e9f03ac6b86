/*
 * Declares the account operations: account lists and single accounts, facilities, interest, direct
 * debits, closure, applications and tax details. Most results come back as RxJava Single,
 * Observable or Completable. The few default members build on abstract ones: getAccountListResult
 * hands back accountListResult, getAccount with a receiver lambda delegates to findAccountWhere,
 * defaultFetchPolicy wraps TimedResponse's cache duration, and hasPbAccounts blocks on
 * cachedAccounts. Many members are nullable both at the Rx wrapper and at the value, so a caller
 * checks the wrapper before subscribing and the item before reading it.
 */
package accounts2

import app.core.ModelWrapper
import app.core.TimedResponse
import app.mapping.RepaymentList
import app.option.Option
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
import au.com.valrevan.repository.payment.model.Payable
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.repository.permissions.model.PaymentPermission
import com.valrevan.service.api.account.model.AccountClosureEligibilityResponse
import com.valrevan.service.api.account.model.AccountClosureEligibilityV3Response
import com.valrevan.service.api.account.model.AccountCollateral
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
import java.math.BigDecimal
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * A Completable signals only completion or an error, a Single one value or an error, and an
 * Observable may emit any number of values before it ends.
 */
interface AccountApi {
    /**
     * Each constant carries an explicit id, and no constant has id 14, so from WRAP on the id and
     * the ordinal differ: WRAP has ordinal 14 but id 15, and CALYPSO has ordinal 21 but id 22. A
     * lookup by code must match on id, never on ordinal.
     */
    enum class SourceSystemId(val id: Int) {
        SOURCE_SYSTEM_ID_MDM(0),
        SOURCE_SYSTEM_ID_SAP(1),
        SOURCE_SYSTEM_ID_LINX(2),
        SOURCE_SYSTEM_ID_PIVOT(3),
        SOURCE_SYSTEM_ID_BELL_DIRECT(4),
        SOURCE_SYSTEM_ID_BROKER(5),
        SOURCE_SYSTEM_ID_COMPOSER(6),
        SOURCE_SYSTEM_ID_CREDIT_CARDS(7),
        SOURCE_SYSTEM_ID_DCA(8),
        SOURCE_SYSTEM_ID_EXTD(9),
        SOURCE_SYSTEM_ID_FUTURES(10),
        SOURCE_SYSTEM_ID_MIMS(11),
        SOURCE_SYSTEM_ID_OTHER(12),
        SOURCE_SYSTEM_ID_PRIME(13),
        SOURCE_SYSTEM_ID_WRAP(15),
        SOURCE_SYSTEM_ID_SALESFORCE_SALES_SERVICE_CLOUD(16),
        SOURCE_SYSTEM_ID_PEGA(17),
        SOURCE_SYSTEM_ID_SALESFORCE_MARKETING_CLOUD(18),
        SOURCE_SYSTEM_ID_DMES(19),
        SOURCE_SYSTEM_ID_IDM(20),
        SOURCE_SYSTEM_ID_COMPUTER_SHARE(21),
        SOURCE_SYSTEM_ID_CALYPSO(22)
    }

    val accountListResult: Observable<ModelWrapper<AccountList>>

    /**
     * The account list results, the same stream as [accountListResult], under the name of a call
     * (its JVM name differs from the property's getter).
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("accountListResultStream")
    fun getAccountListResult(): Observable<ModelWrapper<AccountList>> = accountListResult

    /**
     * How fresh an account list must be to be read: no older than the accounts' cache duration,
     * the ten minutes the repository's lists stay valid.
     */
    fun defaultFetchPolicy(): FetchPolicy = FetchPolicy(TimedResponse.CACHE_DURATION_SECONDS_MS)

    val accountIds: Single<List<String>>
    /**
     * Both the Single and its AccountList may be null. hasPbAccounts gives false for a null
     * Single, a null list, a null all or an empty all. It calls blockingGet, so it holds the
     * calling thread until this Single emits, and it rethrows the Single's error.
     */
    val cachedAccounts: Single<AccountList?>?

    /** True when the signed-in profile's cached account list holds any account. */
    fun hasPbAccounts(): Boolean = cachedAccounts?.blockingGet()?.all?.isNotEmpty() == true
    /**
     * Both getCollateral and setAccountNickName may return null instead of a Single, so a caller
     * checks before subscribing.
     */
    fun getCollateral(resourceId: String?, forceRefresh: Boolean): Single<AccountCollateral>?
    fun listAccounts(forceRefresh: Boolean): Observable<AccountList>
    fun setAccountNickName(accountId: String, accountNumber: String, nickName: String?): Single<Account>?
    fun findAccount(matchAccount: AccountMatcher?): Observable<Account>
    fun getTaxDetails(request: TaxDetailsRequest?, forceRefresh: Boolean): Single<TaxDetails>
    fun getScheduledRepayments(
        fromAccountResourceIds: List<String>,
        forceRefresh: Boolean
    ): Single<ScheduledRepaymentsDtoWrapper>

    /**
     * getClosureEligibilityV3 differs only by its includePayTo flag and its response type;
     * closeAccount takes the same flag.
     */
    fun getClosureEligibility(
        resourceId: String,
        forceRefresh: Boolean
    ): Single<AccountClosureEligibilityResponse>

    fun getClosureEligibilityV3(
        resourceId: String,
        includePayTo: Boolean,
        forceRefresh: Boolean
    ): Single<AccountClosureEligibilityV3Response>

    /**
     * Only version and includePayTo are non-null; the resource id, mac, account type, RSA token
     * and request body may all be null.
     */
    fun closeAccount(
        resourceId: String?, mac: String?, accountType: String?, version: String,
        rsaToken: String?, includePayTo: Boolean, request: CloseAccountRequestDto?
    ): Single<CloseAccountResponse>

    /**
     * changeDirectDebits, createDirectDebitsV2 and deleteDirectDebitsV2 may return null in place
     * of a Completable; updateDirectDebitsV2 is the only direct-debit call whose Completable is
     * non-null.
     */
    fun changeDirectDebits(directDebitDto: DirectDebitDto?): Completable?

    fun updateDirectDebitsV2(
        idempotencyKey: String?,
        resourceId: String?,
        directDebitDto: DirectDebitDtoV2?
    ): Completable
    /**
     * The V2 calls share one shape: an idempotency key, a resource id and a body, each of them
     * nullable.
     */
    fun createDirectDebitsV2(
        idempotencyKey: String?,
        resourceId: String?,
        directDebitDto: DirectDebitDtoV2?
    ): Completable?

    fun deleteDirectDebitsV2(
        idempotencyKey: String?,
        resourceId: String?,
        directDebitDeleteDtoV2: DirectDebitDeleteDtoV2?
    ): Completable?

    fun getPayIds(): Single<PayIdListDto>

    /**
     * Nullable at every level: the id list and its ids, the Single, the result list and each rates
     * entry, so a caller filters nulls from the result.
     */
    fun getInterestRates(resourceIds: List<String?>?): Single<List<InterestRates?>?>?
    fun getInterestRateDetails(resourceId: String): Observable<ModelWrapper<InterestRates>>
    /**
     * An Observable of ModelWrapper rather than a Single, so it can emit again when
     * refreshInterestBalance refills the cache it observes; getInterestRateDetails pairs with
     * refreshInterestRates in the same way.
     */
    fun getInterestBalance(resourceId: String): Observable<ModelWrapper<InterestBalance>>

    /** Fetches the account's interest balance again into the cache that getInterestBalance observes. */
    fun refreshInterestBalance(resourceId: String): Completable

    /** Fetches the account's interest rates again into the cache that getInterestRateDetails observes. */
    fun refreshInterestRates(resourceId: String): Completable

    fun getExternalAssetsAndLiabilities(): Observable<ExternalAssetsAndLiabilitiesDto>

    /**
     * Deprecated with an empty message, so the warning names no replacement; the Observable itself
     * may also be null.
     */
    @Deprecated("")
    fun checkAvailability(): Observable<Boolean>?
    fun getAllAccounts(): Single<AccountList>
    /**
     * Both the status list and its entries may be null.
     */
    fun getApplications(statusList: List<String?>?, forceRefresh: Boolean): Single<ApplicationList>
    fun getAccounts(): Single<AccountList>

    /**
     * Keeps [accounts] as the list of accounts, in their order and with their groups and
     * positions; answers the list as kept.
     */
    fun saveAccounts(accounts: List<Account>): Single<AccountList>
    /**
     * getAccount(matching) passes its lambda here unchanged, since Account.() -> Boolean and
     * (Account) -> Boolean are the same function type. Account is non-null in the result type and
     * an RxJava 2 Single cannot emit null, so a search with no match cannot succeed with a value.
     */
    fun findAccountWhere(matching: (Account) -> Boolean): Single<Account>

    /** [findAccountWhere] with the account as the receiver of [matching]. */
    fun getAccount(matching: Account.() -> Boolean): Single<Account> = findAccountWhere(matching)
    fun hasAccounts(): Single<Boolean?>
    /**
     * Both the account argument and the emitted Position may be null.
     */
    fun getPosition(account: Account?): Single<Position?>
    fun getFacilities(forceRefresh: Boolean): Single<FacilityList?>
    fun getQuickBalances(quickBalanceAccountIdList: List<String?>?): Single<QuickBalanceAccountList>
    fun getFacilityHierarchy(
        facilityId: String?,
        forceRefresh: Boolean
    ): Single<FacilityHierarchy?>

    /**
     * Unlike hasAccounts and hasAccountsLoaded, this call may return a null Single, and its
     * Boolean may also be null.
     */
    fun isDataAvailable(): Single<Boolean?>?

    fun getAccountWrapper(accountId: String): Observable<ModelWrapper<Account>>
    /**
     * These four calls answer only with completion or an error, so no account comes back; a caller
     * that needs the result reads it again, for example through getAccount or getAccountWrapper.
     */
    fun updateAccount(updatedAccount: Account): Completable
    fun removeAccount(accountId: String): Completable
    fun refreshAccount(resourceId: String): Completable
    fun deleteAccount(resourceId: String): Completable
    /**
     * Accepts a null id, unlike getAccount below.
     */
    fun fetchAccount(accountId: String?): Single<Account>
    /**
     * A one-argument call getAccount(id) resolves to this overload rather than the deprecated
     * three-parameter one, because Kotlin prefers the candidate that needs no default values.
     */
    fun getAccount(accountId: String): Single<Account>
    fun syncAccounts(): Completable
    fun isAccountDataStale(): Single<Boolean>

    /**
     * Deprecated with an empty message, as is the three-parameter getAccount below.
     */
    @Deprecated("")
    fun fetchAccountList(forceRefresh: Boolean): Single<AccountList>
    fun isRefreshing(): Observable<Boolean>
    /**
     * Three layers can each be absent: the property itself, the Option it holds and the
     * AccountList inside that Option, so a reader checks each in turn.
     */
    val accountListCache: Option<AccountList?>?

    @Deprecated("")
    fun getAccount(
        accountId: String,
        forceRefresh: Boolean = false,
        informationType: Long = 0L
    ): Single<Account>

    /**
     * Both the Single and its AccountSummaries may be null.
     */
    fun getAccountSummaries(
        resourceId: String,
        forceRefresh: Boolean
    ): Single<AccountSummaries?>?

    fun getAccountListWrapper(): Single<Option<AccountList?>>
    fun listFacilities(facilityId: String?, forceRefresh: Boolean): Single<CollateralList>?
    fun getMotLink(): Single<String?>?
    fun getNominatedAccounts2(): Single<List<NominatedAccount?>?>
    fun hasAccountsLoaded(): Single<Boolean?>
    /**
     * BigDecimal keeps decimal amounts exact where Double would round them.
     */
    fun getProductCreditLimit(productKey: String?): Single<BigDecimal>
    fun getAccountData(resourceId: String): Single<AccountData>
    /**
     * getAccountsForPayee and getAccountsForPayable may return null, and the AccountList they emit
     * may be null too.
     */
    fun getAccountsForPayee(payee: Payee): Single<AccountList?>?
    fun getAccountsForPayable(payable: Payable): Single<AccountList?>?

    fun getAccountDetailsList(resourceIds: List<String?>?, forceRefresh: Boolean): Single<RepaymentList>
    /**
     * Each Pair holds two non-null strings, while the resource id passed in may be null.
     */
    fun getAccountDetailPairs(resourceId: String?): Single<List<Pair<String, String>>>

    fun getAccountsByStatus(status: String?, forceRefresh: Boolean): Single<AccountsWithLimitedSummary>
    /**
     * Takes a mutable ArrayList rather than a List, so a caller holding a read-only List must copy
     * it first; both the list and its entries may be null.
     */
    fun buildAccountList(accounts: ArrayList<Account?>?): Single<AccountList?>
    fun submitTermDepositMaturity(
        id: String?,
        form: UpdateTermDepositMaturityFormDto?
    ): Completable
    /**
     * All seven identifiers are nullable, and so are the Single and the response it emits.
     */
    fun getAccountPreferences(
        accountId: String?,
        toAccountBsb: String?,
        toAccountNumber: String?,
        billerCode: String?,
        billerReferenceNumber: String?,
        payId: String?,
        toAccountId: String?
    ): Single<AccountPreferencesResponseDto?>?

    fun getPaymentPermissions(): Single<List<PaymentPermission?>?>?
    fun getOmniRepayments(resourceIds: List<String?>?): Single<List<CombinedRepayment>>

    /**
     * Synchronous: returns the account directly rather than through Rx, or null. payeeId and
     * paymentType are the only non-null inputs.
     */
    fun getDefaultAccountForPayee(
        accountList: List<Account?>?,
        permissionList: List<PaymentPermission?>?,
        payeeId: String,
        paymentType: String
    ): Account?

    fun postDecreaseCreditLimit(resourceId: String, newLimit: BigDecimal): Completable
    /**
     * Both the Single and its FacilitySummary may be null.
     */
    fun getFacilitySummary(
        resourceId: String,
        facilityResourceId: String,
        forceRefresh: Boolean
    ): Single<FacilitySummary?>?

    fun cancelPendingApplication(
        id: String,
        forceOffboard: Boolean = false,
        cancelReason: String? = null
    ): Single<AccountApplication?>
    /**
     * Only completes or fails, whereas cancelPendingApplication above answers with the
     * application, which may be null.
     */
    fun cancelAccount(resourceId: String?, reasonCode: String?): Completable
    fun updateTaxDetails(updateTaxDetailsRequest: UpdateTaxDetailsRequest?): Single<UpdateTaxDetailsResponse>
    /**
     * Takes the same predicate shape as findAccountWhere, but signals only completion or an error.
     */
    fun refreshAccountsWhere(matching: (Account) -> Boolean): Completable

    /**
     * An empty companion object gives extension functions a receiver to attach to, so they can be
     * called as AccountApi.name().
     */
    companion object
}
