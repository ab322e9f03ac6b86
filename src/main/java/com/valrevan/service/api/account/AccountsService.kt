/*
 * Declares the account operations the app calls on a backend service: reading accounts, balances,
 * facilities, collateral, interest and repayments, and changing nicknames, credit limits, tax
 * details, direct debits and account closure. Each call returns an RxJava type. Reads mostly
 * return Single, which gives one value or an error. getAccounts and getQuickBalances return
 * Observable, which may emit more than once. Writes that return no body return Completable. The
 * companion object holds the shared string constants for account types, products, sources,
 * interest rate fields, closure failure reasons and request names, all compared by exact,
 * case-sensitive value.
 */
package com.valrevan.service.api.account

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.account.model.AccountApplicationDto
import com.valrevan.service.api.account.model.AccountApplicationListDtoWrapper
import com.valrevan.service.api.account.model.AccountClosureEligibilityResponse
import com.valrevan.service.api.account.model.AccountClosureEligibilityResponseDto
import com.valrevan.service.api.account.model.AccountClosureEligibilityV3Response
import com.valrevan.service.api.account.model.AccountCollateral
import com.valrevan.service.api.account.model.AccountDtoListWrapper
import com.valrevan.service.api.account.model.AccountDtoWrapper
import com.valrevan.service.api.account.model.AccountListAndFacilityListDtoWrapper
import com.valrevan.service.api.account.model.AccountNickNameDto
import com.valrevan.service.api.account.model.AccountPositionDtoWrapper
import com.valrevan.service.api.account.model.AccountSummariesDto
import com.valrevan.service.api.account.model.AccountsWithLimitedSummaryResponseDto
import com.valrevan.service.api.account.model.CloseAccountDto
import com.valrevan.service.api.account.model.CloseAccountRequestDto
import com.valrevan.service.api.account.model.CloseAccountResponse
import com.valrevan.service.api.account.model.CollateralResponseDto
import com.valrevan.service.api.account.model.CreditLimitDto
import com.valrevan.service.api.account.model.DirectDebitDeleteDtoV2
import com.valrevan.service.api.account.model.DirectDebitDto
import com.valrevan.service.api.account.model.DirectDebitDtoV2
import com.valrevan.service.api.account.model.FacilityHierarchyDtoWrapper
import com.valrevan.service.api.account.model.FacilitySummaryDtoWrapper
import com.valrevan.service.api.account.model.InterestBalanceDtoListWrapper
import com.valrevan.service.api.account.model.InterestRateDtoListWrapper
import com.valrevan.service.api.account.model.RepaymentsDtoListWrapper
import com.valrevan.service.api.account.model.ScheduledRepaymentsDtoWrapper
import com.valrevan.service.api.account.model.TaxDetailsResponseDtoWrapper
import com.valrevan.service.api.account.model.UpdateTaxDetailsRequestDto
import com.valrevan.service.api.account.model.UpdateTaxDetailsResponseDto
import com.valrevan.service.api.account.model.UpdateTermDepositMaturityFormDto
import com.valrevan.service.api.homeloan.model.LoanExcessOffsetFundFaStatusRepaymentDto
import com.valrevan.service.api.npp.model.PayIdListDto
import com.valrevan.service.api.payment.model.AccountPreferencesResponseDto

import java.math.BigDecimal
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Implementations extend ValrevanService as well. cancelPendingApplication gives forceOffboard a
 * default of false. Kotlin makes every override use that default and forbids repeating it in the
 * override. Because cancelReason comes after it and has no default, a caller who leaves out
 * forceOffboard must pass cancelReason by name, for example cancelPendingApplication(id,
 * cancelReason = reason).
 */
interface AccountsService : ValrevanService {

    /**
     * Get a list of accounts and product details
     */
    @Deprecated("Deprecated")
    fun getAccounts(
        productList: List<String>,
        embedParams: List<String>
    ): Observable<AccountDtoListWrapper>

    /**
     * Get list of accounts and facilities products.
     */
    fun getAccountsAndFacilities(
        productList: List<String>,
        embedParams: List<String>
    ): Single<AccountListAndFacilityListDtoWrapper>

    /**
     * Get a list of account applications filtered by status
     */
    fun getAccountsByStatus(
        statusList: List<String>
    ): Single<AccountApplicationListDtoWrapper>

    /**
     * Get account balance details for single bank account
     */
    fun getAccountBalance(resourceId: String, isLoggedIn: Boolean): Single<AccountPositionDtoWrapper>

    /**
     * Get QuickBalances of user accounts
     */
    fun getQuickBalances(accountIdList: List<String>): Observable<AccountDtoListWrapper>

    /**
     * Get account details for single bank account
     */
    fun getAccount(parameters: List<String>, accountId: String): Single<AccountDtoWrapper>

    /**
     * Get account summary for a single account
     */
    fun getAccountSummary(id: String): Single<AccountSummariesDto>


    /**
     * Get a list of accounts with limited summary details
     */
    fun getAccountsWithLimitedSummary(status: String): Single<AccountsWithLimitedSummaryResponseDto>

    /**
     * Gets the credit limit for a given product code.
     */
    fun getProductCreditLimit(productCode: String): Single<CreditLimitDto>

    /**
     * Decrease the credit limit of an account
     */
    fun postDecreaseCreditLimit(
        resourceId: String,
        newLimit: BigDecimal
    ): Single<CreditLimitDto>

    /**
     * Get account collateral for single bank account
     */
    fun getAccountCollateral(id: String): Single<AccountCollateral>

    /**
     * Get collateral for a single facility
     */
    fun getCollateral(facilityId: String): Single<CollateralResponseDto>

    /**
     * Submit maturity instructions for a term deposit account.
     */
    fun submitTermDepositMaturity(
        id: String,
        form: UpdateTermDepositMaturityFormDto
    ): Completable

    /**
     * Update account nickname details for single bank account.
     */
    fun setAccountNickName(
        accountId: String, accountNumber: String,
        accountNickName: String
    ): Single<AccountNickNameDto>

    /**
     * Get interest rate details for accounts.
     */
    fun getInterestRates(resourceIds: List<String>): Single<InterestRateDtoListWrapper>

    /**
     * Get repayment details for accounts.
     */
    fun getAccountRepayments(resourceIds: List<String>): Single<RepaymentsDtoListWrapper>

    /**
     * Get interest balance details for an account.
     */
    fun getAccountInterestBalance(resourceId: String): Single<InterestBalanceDtoListWrapper>

    /**
     * Get omniRepayments accounts
     */
    fun getOmniRepayments(resourceIds: List<String>): Single<LoanExcessOffsetFundFaStatusRepaymentDto>

    /**
     * Return the payment and direct debit details for an account
     */
    fun getAccountPreferences(
            accountId: String,
            toAccountBsb: String?,
            toAccountNumber: String?,
            billerCode: String?,
            billerReferenceNumber: String?,
            payId: String?,
            toAccountId: String?
    ): Single<AccountPreferencesResponseDto>

    /**
     * Get user's pay id's
     */
    fun getPayIds(): Single<PayIdListDto>

    /**
     * Create or update direct debit details for a bank account
     */
    fun changeDirectDebits(directDebitDto: DirectDebitDto): Completable


    /**
     * Get facility summary details.
     */
    fun getFacilitySummary(
        resourceId: String,
        facilityResourceId: String
    ): Single<FacilitySummaryDtoWrapper>

    /**
     * Get the hierarchy of a facility.
     */
    fun getFacilityHierarchy(
        facilityId: String
    ): Single<FacilityHierarchyDtoWrapper>

    /**
     * Cancel a pending account application.
     */
    fun cancelPendingApplication(
            id: String,
            forceOffboard: Boolean = false,
            cancelReason: String?
    ): Single<AccountApplicationDto>

    /**
     * Get a list of account scheduled repayments
     */
    fun getScheduledPayments(
            fromAccountResourceIds: List<String>
    ): Single<ScheduledRepaymentsDtoWrapper>

    /**
     * Submit a request to close an account
     */
    fun postCloseAccount(resourceId: String, reasonCode: String): Single<CloseAccountDto>

    /**
     * Close an account
     */
    fun closeAccountV2(resourceId: String, mac: String, accountType: String, request: CloseAccountRequestDto): Single<CloseAccountResponse>

    /**
     * Close an account
     */
    fun closeAccountV3(resourceId: String, accountType: String,
                       rsaToken: String, includePayTo: Boolean, request: CloseAccountRequestDto): Single<CloseAccountResponse>

    /**
     * Check if account can be closed
     */
    fun getAccountCloseEligibility(resourceId: String): Single<AccountClosureEligibilityResponseDto>

    /**
     * Check if account can be closed V2
     */
    fun getAccountCloseEligibilityV2(resourceId: String): Single<AccountClosureEligibilityResponse>

    /**
     * Check if account can be closed V3
     */
    fun getAccountCloseEligibilityV3(resourceId: String, includePayTo: Boolean): Single<AccountClosureEligibilityV3Response>

    /**
     * Update tax details.
     */
    fun updateTaxDetails(
        updateTaxDetailsRequestDto: UpdateTaxDetailsRequestDto
    ): Single<UpdateTaxDetailsResponseDto>

    /**
     * Get tax details.
     */
    fun getTaxDetails(
        resourceIds: String?
    ): Single<TaxDetailsResponseDtoWrapper>

    /**
     * Create direct debit details for a bank account
     */
    fun createDirectDebitsV2(
            idempotencyKey: String,
            resourceId: String,
            directDebitDto: DirectDebitDtoV2): Completable


    /**
     * Update direct debit details for a bank account
     */
    fun updateDirectDebitsV2(
            idempotencyKey: String,
            resourceId: String,
            directDebitDto: DirectDebitDtoV2): Completable

    /**
     * Delete direct debit details for a bank account
     */
    fun deleteDirectDebitsV2(
            idempotencyKey: String,
            resourceId: String,
            directDebitDeleteDtoV2:
            DirectDebitDeleteDtoV2): Completable

    /**
     * These are const vals in the interface's companion, so code reads them as
     * AccountsService.NAME without an instance. The compiler inlines their values at each use
     * site, so a changed value only reaches callers once they are recompiled.
     */
    companion object {
        /**
         * These strings mix camelCase ("noLinks") and snake_case ("nominated_accounts",
         * "card_details"). Pass each one exactly as written, since nothing here normalises case or
         * separators.
         */
        const val PARAMETER_PERMISSIONS = "permissions"
        const val PARAMETER_RATES = "rates"
        const val PARAMETER_REWARDS = "rewards"
        const val PARAMETER_BORROWERS = "borrowers"
        const val PARAMETER_NO_LINKS = "noLinks"
        const val PARAMETER_POSITION = "position"
        const val PARAMETER_NOMINATED_ACCOUNTS = "nominated_accounts"
        const val PARAMETER_CARD_DETAILS = "card_details"
        /**
         * "repayment" is also the value of HOME_LOAN_REPAYMENT_TYPE, so the two constants compare
         * equal even though they belong to different groups.
         */
        const val PARAMETER_REPAYMENT = "repayment"
        const val PARAMETER_PRODUCT = "product"
        /**
         * The value is "success" and does not match the constant's name. Compare against the
         * value, not the name.
         */
        const val PARAMETER_ACCOUNT_CLOSE_STATUS = "success"
        /**
         * These six keys spell the names of getAccountPreferences' nullable parameters exactly:
         * toAccountBsb, toAccountNumber, billerCode, billerReferenceNumber, payId and toAccountId.
         * If you rename one side, rename the other.
         */
        const val PARAMETER_TO_ACCOUNT_BSB = "toAccountBsb"
        const val PARAMETER_TO_ACCOUNT_NUMBER = "toAccountNumber"
        const val PARAMETER_BILLER_CODE = "billerCode"
        const val PARAMETER_BILLER_REFERENCE_NUMBER = "billerReferenceNumber"
        const val PARAMETER_PAYID = "payId"
        const val PARAMETER_TO_ACCOUNT_ID = "toAccountId"

        /**
         * Its value is the name of the V2 direct debit update method without the "V2" suffix. It
         * does not match changeDirectDebits, the V1 method declared above.
         */
        const val UPDATE_DIRECT_DEBIT = "updateDirectDebits"

        @Deprecated("Deprecated")
        const val PRODUCT_CORE_CASH = "core_cash"

        // Repayment
        const val HOME_LOAN_REPAYMENT_TYPE = "repayment"
        /**
         * The three repayment types are lower-case strings with different spellings. Only
         * HOME_LOAN_REPAYMENT_TYPE shares its value with another constant here
         * (PARAMETER_REPAYMENT).
         */
        const val CAR_LOAN_REPAYMENT_TYPE = "default"
        const val FEES_REPAYMENT_TYPE = "fee"

        /**
         * This is an error code string, matched by exact value.
         */
        const val ERROR_CODE_CARDS_UNAVAILABLE = "cardsUnavailable"

        /**
         * Loan types are camelCase, unlike the snake_case account types below, so a check of one
         * form never matches the other.
         */
        const val LOAN_TYPE_OFFSET_HOME_LOAN = "offsetHomeLoan"
        const val LOAN_TYPE_BASIC_HOME_LOAN = "basicHomeLoan"

        /**
         * "core_mortgages" is plural. It differs from ACCOUNT_TYPE_MORTGAGE ("mortgage") and
         * equals SOURCE_LINX only after the "core_" prefix, so a prefix or suffix match across
         * these groups needs care.
         */
        const val ACCOUNT_TYPE_CORE_MORTGAGE = "core_mortgages"
        /**
         * This has the same value as PRODUCT_CAR_LOAN, so an account type and a product code
         * compare equal here.
         */
        const val ACCOUNT_TYPE_CORE_CAR_LOAN = "core_car_loan"
        /**
         * This has the same value as PRODUCT_MORTGAGE.
         */
        const val ACCOUNT_TYPE_MORTGAGE = "mortgage"

        /**
         * "credit_card" is also PRODUCT_CREDIT_CARD. "core" is also SOURCE_CORE. Changing one of a
         * pair does not change the other.
         */
        const val ACCOUNT_TYPE_CREDIT_CARD = "credit_card"
        const val ACCOUNT_TYPE_CORE = "core"
        const val ACCOUNT_TYPE_CORE_OFFSET = "core_offset"

        /**
         * This value holds a space and capitals. A comparison made with Kotlin's default == is
         * case-sensitive, so "view only" would not match.
         */
        const val ACCESS_LEVEL_VIEW_ONLY = "View Only"
        const val SUBCATEGORY_OFFSET = "offsetTransactionAccount"

        /**
         * SOURCE_CORE equals ACCOUNT_TYPE_CORE, and SOURCE_CASH equals PRODUCT_CASH.
         */
        const val SOURCE_CORE = "core"
        const val SOURCE_CASH = "cash"
        /**
         * The value is "mortgages", plural, while PRODUCT_MORTGAGE is "mortgage".
         */
        const val SOURCE_LINX = "mortgages"

        /**
         * The value is "bsa", which does not spell the constant's name. Match on the value.
         */
        const val PRODUCT_BOS = "bsa"
        const val PRODUCT_CASH = "cash"
        const val PRODUCT_CAR_LOAN = "core_car_loan"
        const val PRODUCT_MORTGAGE = "mortgage"
        const val PRODUCT_TRANSACTION = "transaction"
        const val PRODUCT_MOT = "mot"
        /**
         * The wealth products below are single lower-case words ("super", "investment",
         * "pension"). "cash", "transaction" and "savings" follow the same form. "credit_card" and
         * "term_deposit" use underscores.
         */
        const val PRODUCT_SAVINGS = "savings"
        const val PRODUCT_CREDIT_CARD = "credit_card"
        const val PRODUCT_TERM_DEPOSIT = "term_deposit"
        const val PRODUCT_WEALTH_SUPER = "super"
        const val PRODUCT_WEALTH_INVESTMENT = "investment"
        const val PRODUCT_WEALTH_PENSION = "pension"

        //Interest Rate Details
        const val INTEREST_RATE_TYPE_FIXED = "FIXED"
        /**
         * The interest rate constants are all upper-case, unlike the lower-case product and
         * account type strings above. Values compared against them must keep that case.
         */
        const val INTEREST_RATE_CATEGORY_DEBIT = "DEBIT"
        const val INTEREST_RATE_CATEGORY_CREDIT = "CREDIT"
        /**
         * Period types are "FINANCIAL_YEAR" and "MONTH".
         */
        const val INTEREST_RATE_PERIOD_TYPE_FY = "FINANCIAL_YEAR"
        const val INTEREST_RATE_PERIOD_TYPE_MONTH = "MONTH"
        /**
         * Calculation methods are "STEPPED" and "WHOLE". Each is a distinct exact string.
         */
        const val INTEREST_RATE_CALCULATION_METHOD_STEPPED = "STEPPED"
        const val INTEREST_RATE_CALCULATION_METHOD_WHOLE = "WHOLE"

        /**
         * These are closure failure reasons in upper-case snake_case. An unknown reason string
         * matches none of them, so code that branches on them needs a default branch.
         */
        const val ACCOUNT_CLOSE_FAILED_REASON_BALANCE_HIGH = "OUTSTANDING_BALANCE_TOO_HIGH"
        const val ACCOUNT_CLOSE_FAILED_REASON_BALANCE_LOW = "OUTSTANDING_BALANCE_TOO_LOW"
        const val ACCOUNT_CLOSE_FAILED_REASON_PENDING_AUTHS = "PENDING_AUTHS"

        /**
         * Its value equals the name of the updateTaxDetails method declared above.
         */
        const val UPDATE_TAX_DETAILS = "updateTaxDetails"
        /**
         * "interest" is a lower-case name and is not one of the PARAMETER_ values above.
         */
        const val EXCLUDE_EMBED_PARAMETER_INTEREST = "interest"

        /**
         * Most of these strings repeat a method name declared above letter for letter, for example
         * "getAccounts", "closeAccountV3" and "deleteDirectDebitsV2". When you rename a method,
         * check for a constant with the same text.
         */
        const val REQUEST_GET_ACCOUNT_LIST = "getAccounts"
        /**
         * No method above is named getFacilities. The value stands on its own.
         */
        const val REQUEST_GET_FACILITY_LIST = "getFacilities"
        const val REQUEST_GET_ACCOUNT_AND_FACILITY_LIST = "getAccountsAndFacilities"
        const val REQUEST_GET_ACCOUNT_LIST_BY_STATUS = "getAccountsByStatus"
        const val REQUEST_GET_ACCOUNT_BALANCE = "getAccountBalance"
        const val REQUEST_GET_SCHEDULED_PAYMENTS = "getScheduledPayments"
        const val REQUEST_GET_ACCOUNT = "getAccount"
        const val REQUEST_GET_ACCOUNT_SUMMARY = "getAccountSummary"
        /**
         * No method above is named getAccountSummaryList. getAccountSummary takes a single id.
         */
        const val REQUEST_GET_ACCOUNT_SUMMARY_LIST = "getAccountSummaryList"
        const val REQUEST_GET_ACCOUNT_COLLATERAL = "getAccountCollateral"
        const val REQUEST_GET_COLLATERAL = "getCollateral"
        const val REQUEST_SUBMIT_TERM_DEPOSIT_MATURITY = "submitTermDepositMaturity"
        const val REQUEST_POST_CLOSE_ACCOUNT = "postCloseAccount"
        const val REQUEST_CLOSE_ACCOUNT_V2 = "closeAccountV2"
        const val REQUEST_CLOSE_ACCOUNT_V3 = "closeAccountV3"
        const val REQUEST_GET_ACCOUNT_CLOSE_ELIGIBILITY = "getAccountCloseEligibility"
        const val REQUEST_GET_ACCOUNT_CLOSE_ELIGIBILITY_V3 = "getAccountCloseEligibilityV3"
        const val REQUEST_GET_QUICK_BALANCE = "getQuickBalances"
        const val REQUEST_GET_TAX_DETAILS = "getTaxDetails"
        const val REQUEST_GET_PRODUCT_CREDIT_LIMIT = "getProductCreditLimit"
        const val REQUEST_POST_DECREASE_CREDIT_LIMIT = "postDecreaseCreditLimit"
        const val REQUEST_GET_ACCOUNT_INTEREST_BALANCE = "getAccountInterestBalance"
        /**
         * The value ends in "Nickname" with a lower-case n. The method above is
         * setAccountNickName, so a case-sensitive search for one will not find the other.
         */
        const val REQUEST_SET_ACCOUNT_NICKNAME = "setAccountNickname"
        /**
         * The value is "getAccountInterestRates", while the method above is getInterestRates.
         */
        const val REQUEST_GET_ACCOUNT_INTEREST_RATES = "getAccountInterestRates"
        const val REQUEST_GET_ACCOUNT_REPAYMENTS = "getAccountRepayments"
        const val REQUEST_GET_FACILITY_SUMMARY = "getFacilitySummary"
        const val REQUEST_GET_FACILITY_HIERARCHY = "getFacilityHierarchy"
        const val REQUEST_GET_ACCOUNT_PREFERENCES = "getAccountPreferences"
        const val REQUEST_GET_ACCOUNTS_WITH_LIMITED_SUMMARY = "getAccountsWithLimitedSummary"
        const val REQUEST_CANCEL_PENDING_APPLICATION = "cancelPendingApplication"
        /**
         * The three V2 direct debit names each match a method that takes an idempotencyKey and a
         * resourceId as its first two arguments.
         */
        const val REQUEST_UPDATE_DIRECT_DEBIT_V2 = "updateDirectDebitsV2"
        const val REQUEST_CREATE_DIRECT_DEBIT_V2 = "createDirectDebitsV2"
        const val REQUEST_DELETE_DIRECT_DEBIT_V2 = "deleteDirectDebitsV2"
    }
}
