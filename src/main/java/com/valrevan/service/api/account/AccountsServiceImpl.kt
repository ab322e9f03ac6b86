/*
 * Wraps the account-related endpoints of the channel, V2 and quick-view APIs as reactive Single,
 * Observable and Completable calls, most of them tagged through snitchToAnalytics with a label.
 * Simple endpoints forward their arguments unchanged. The account-list calls add map stages in a
 * fixed order: filter by product type, then sort or fix balances, then optionally rename the
 * default group. On success, getAccountsAndFacilities and getQuickBalances send timing and product
 * events to analytics. The helpers at the bottom derive the product-type and combo lists those
 * events use.
 */
package com.valrevan.service.api.account

import analytics2.Analytics
import android.content.Context
import com.valrevan.service.R
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.ChannelServicesV2API
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.account.analytics.AccountAnalytics
import com.valrevan.service.api.account.model.AccountApplicationDto
import com.valrevan.service.api.account.model.AccountApplicationListDtoWrapper
import com.valrevan.service.api.account.model.AccountClosureEligibilityResponse
import com.valrevan.service.api.account.model.AccountClosureEligibilityResponseDto
import com.valrevan.service.api.account.model.AccountClosureEligibilityV3Response
import com.valrevan.service.api.account.model.AccountCollateral
import com.valrevan.service.api.account.model.AccountDto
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
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.homeloan.model.LoanExcessOffsetFundFaStatusRepaymentDto
import com.valrevan.service.api.model.toDataOrThrowable
import com.valrevan.service.api.npp.model.PayIdListDto
import com.valrevan.service.api.payment.model.AccountPreferencesResponseDto
import com.valrevan.service.api.quickview.QuickViewServicesAPI
import app.util3.readRawText
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import app.analytics5.MeltaTecSdk as SessionIdProvider
import java.math.BigDecimal

/**
 * channelServicesAPI and analytics are handed to BaseChannelService, and the methods below reach
 * them from there. applyHackReplaceDefaultGroupName gates the group rename in getAccount,
 * getAccounts and getAccountsAndFacilities. productComboEnabled gates only the Product_Combos
 * default parameter. applicationContext is used only to read the raw GraphQL query text.
 */
class AccountsServiceImpl(
    channelServicesAPI: ChannelServicesAPI,
    private val channelServicesV2API: ChannelServicesV2API,
    private val quickViewServicesAPI: QuickViewServicesAPI,
    analytics: Analytics,
    private val applyHackReplaceDefaultGroupName: Boolean,
    private val productComboEnabled: Boolean,
    private val applicationContext: Context
) : BaseChannelService(channelServicesAPI, analytics), AccountsService {

    override fun cancelPendingApplication(
        id: String,
        forceOffboard: Boolean,
        cancelReason: String?
    ): Single<AccountApplicationDto> =
        channelServicesAPI.cancelPendingApplication(id, forceOffboard, cancelReason)
            .snitchToAnalytics("cancelPendingApplication")

    /**
     * The analytics label is "updateDirectDebits", not the method name, so events for this call
     * appear under that label.
     */
    override fun changeDirectDebits(
        directDebitDto: DirectDebitDto
    ): Completable = channelServicesAPI.changeDirectDebits(directDebitDto)
        .snitchToAnalytics("updateDirectDebits")

    /**
     * The mac value goes straight into the request. V3 instead takes an RSA token and a session id
     * read at call time.
     */
    override fun closeAccountV2(
        resourceId: String,
        mac: String,
        accountType: String,
        request: CloseAccountRequestDto
    ): Single<CloseAccountResponse> = channelServicesAPI
        .postCloseAccountV2(resourceId, mac, accountType, request)
        .snitchToAnalytics("closeAccountV2")

    /**
     * SessionIdProvider.getSessionId() runs when this method is called, not when the Single is
     * subscribed. A Single built early and subscribed later carries the earlier session id.
     */
    override fun closeAccountV3(
        resourceId: String,
        accountType: String,
        rsaToken: String,
        includePayTo: Boolean,
        request: CloseAccountRequestDto
    ): Single<CloseAccountResponse> =
        channelServicesAPI
            .postCloseAccountV3(
                rsaToken,
                SessionIdProvider.getSessionId(),
                resourceId,
                accountType,
                includePayTo,
                request
            ).snitchToAnalytics("closeAccountV3")

    /**
     * The !! asserts that the V2 API returned a Completable. A null return throws
     * NullPointerException here, synchronously, rather than as a stream error. The same holds for
     * deleteDirectDebitsV2 and updateDirectDebitsV2.
     */
    override fun createDirectDebitsV2(
        idempotencyKey: String,
        resourceId: String,
        directDebitDto: DirectDebitDtoV2
    ): Completable = channelServicesV2API
        .createDirectDebitsV2(idempotencyKey, resourceId, directDebitDto)!!
        .snitchToAnalytics("createDirectDebitsV2")

    override fun deleteDirectDebitsV2(
        idempotencyKey: String,
        resourceId: String,
        directDebitDeleteDtoV2: DirectDebitDeleteDtoV2
    ): Completable = channelServicesV2API
        .deleteDirectDebitsV2(idempotencyKey, resourceId, directDebitDeleteDtoV2)!!
        .snitchToAnalytics("deleteDirectDebitsV2")

    /**
     * The arguments are passed to the API in reverse order: accountId first, then parameters.
     */
    override fun getAccount(
        parameters: List<String>,
        accountId: String
    ): Single<AccountDtoWrapper> = channelServicesAPI
        .getAccount(accountId, parameters)
        .map { wrapper ->
            if (applyHackReplaceDefaultGroupName) wrapper.data?.let {
                // Like getAccounts and getAccountsAndFacilities, this rename only runs when
                // applyHackReplaceDefaultGroupName is set.
                it.forEach {
                    replaceDefaultGroupName.invoke(it)
                }
            }
            wrapper
        }.snitchToAnalytics("getAccount")

    /**
     * isLoggedIn picks the backend. The channel API is used when logged in, and the quick-view API
     * otherwise. Both take a one-element id list, and the chosen Single is tagged with the same
     * label.
     */
    override fun getAccountBalance(
        resourceId: String,
        isLoggedIn: Boolean
    ): Single<AccountPositionDtoWrapper> = (
        if (isLoggedIn) {
            channelServicesAPI
                .getAccountBalance(listOf(resourceId))
        } else {
            quickViewServicesAPI
                .getAccountBalance(listOf(resourceId))
        }
        ).snitchToAnalytics("getAccountBalance")

    override fun getAccountCloseEligibility(
        resourceId: String
    ): Single<AccountClosureEligibilityResponseDto> = channelServicesAPI
        .getAccountCloseEligibility(resourceId)
        .snitchToAnalytics("getAccountCloseEligibility")

    /**
     * V1, V2 and V3 eligibility calls all share the label "getAccountCloseEligibility", so
     * analytics cannot tell them apart by label.
     */
    override fun getAccountCloseEligibilityV2(
        resourceId: String
    ): Single<AccountClosureEligibilityResponse> = channelServicesAPI
        .getAccountCloseEligibilityV2(resourceId)
        .snitchToAnalytics("getAccountCloseEligibility")

    override fun getAccountCloseEligibilityV3(
        resourceId: String,
        includePayTo: Boolean
    ): Single<AccountClosureEligibilityV3Response> = channelServicesAPI
        .getAccountCloseEligibilityV3(resourceId, includePayTo)
        .snitchToAnalytics("getAccountCloseEligibility")

    override fun getAccountCollateral(
        id: String
    ): Single<AccountCollateral> = channelServicesAPI
        .getAccountCollateral(id)
        .snitchToAnalytics("getAccountCollateral")

    override fun getAccountInterestBalance(
        resourceId: String
    ): Single<InterestBalanceDtoListWrapper> = channelServicesAPI
        .getAccountInterestBalance(listOf(resourceId))
        .snitchToAnalytics("getAccountInterestBalance")

    override fun getAccountPreferences(
        accountId: String,
        toAccountBsb: String?,
        toAccountNumber: String?,
        billerCode: String?,
        billerReferenceNumber: String?,
        payId: String?,
        toAccountId: String?
    ): Single<AccountPreferencesResponseDto> {

        // Only parameters that are present go into the query map, so absent ones are omitted from
        // the request rather than sent as empty values.
        val requestMap: MutableMap<String, String> = mutableMapOf()

        // Bank details are added only as a pair. With toAccountBsb "" and toAccountNumber "123",
        // neither key is added.
        if (!toAccountBsb.isNullOrEmpty() && !toAccountNumber.isNullOrEmpty()) {
            requestMap["toAccountBsb"] = toAccountBsb
            requestMap["toAccountNumber"] = toAccountNumber
        }

        // These four fields are checked for null only, so an empty string such as billerCode "" is
        // still sent.
        billerCode?.let { requestMap["billerCode"] = billerCode }
        billerReferenceNumber?.let { requestMap["billerReferenceNumber"] = billerReferenceNumber }
        payId?.let { requestMap["payId"] = payId }
        toAccountId?.let { requestMap["toAccountId"] = toAccountId }

        // toMap() hands the API a read-only copy, so later changes to requestMap cannot reach the
        // request.
        return channelServicesAPI
            .getAccountPreferences(
                accountId,
                requestMap.toMap()
            ).snitchToAnalytics("getAccountPreferences")
    }

    override fun getAccountRepayments(
        resourceIds: List<String>
    ): Single<RepaymentsDtoListWrapper> = channelServicesAPI
        .getAccountRepayments(resourceIds)
        .snitchToAnalytics("getAccountRepayments")

    override fun getAccountSummary(
        id: String
    ): Single<AccountSummariesDto> = channelServicesAPI
        .getAccountSummary(id)
        .snitchToAnalytics("getAccountSummary")

    /**
     * The map stages run in this order: drop accounts whose product type is not in productList,
     * run applyFixMortgageBalances, then rename the group if the flag is set. embedParams and
     * productList are passed to the API in the opposite order to this method's parameters.
     */
    override fun getAccounts(
        productList: List<String>,
        embedParams: List<String>
    ): Observable<AccountDtoListWrapper> = channelServicesAPI
        .getAccounts(embedParams, productList)
        .map(filterOutUnsupportedAccounts(productList))
        .map(AccountDtoListWrapper::applyFixMortgageBalances)
        .map { wrapper ->
            if (applyHackReplaceDefaultGroupName) {
                wrapper.data?.let {
                    it.forEach {
                        replaceDefaultGroupName.invoke(it)
                    }
                }
            }
            wrapper
        }.snitchToAnalytics("getAccounts")

    /**
     * Requests nested structure with the "interest" embed. Results are filtered to productList,
     * ungrouped accounts are sorted, and the group is optionally renamed. Analytics run only when
     * the Single succeeds; errors skip the doOnSuccess block.
     */
    override fun getAccountsAndFacilities(
        productList: List<String>,
        embedParams: List<String>
    ): Single<AccountListAndFacilityListDtoWrapper> {
        // The start time is captured when this method is called, and duration is measured from
        // that moment to success.
        val timeStarted: Long = System.currentTimeMillis()
        return channelServicesAPI
            .getAccountsAndFacilities(
                embedParams,
                productList,
                STRUCTURE_NESTED,
                listOf("interest")
            ).map(filterOutUnsupportedAccountsAndFacilities(productList))
            .map { wrapper ->
                wrapper.data?.let {
                    // When accountDtoList is null it stays null. Otherwise it is replaced by the
                    // result of sortUngroupedAccounts.
                    it.accountDtoList = it.accountDtoList?.let {
                        it.sortUngroupedAccounts()
                    }
                }
                wrapper
            }
            .map { wrapper ->
                if (applyHackReplaceDefaultGroupName) {
                    wrapper.data?.accountDtoList?.let {
                        it.forEach {
                            replaceDefaultGroupName.invoke(it)
                        }
                    }
                }
                wrapper
            }
            .doOnSuccess { wrapper ->
                val duration: Double = (System.currentTimeMillis() - timeStarted).toDouble() / 1000f
                val productTypes: List<String> = wrapper.data?.accountDtoList?.extractProductTypes().orEmpty()
                analytics.trackEvent(
                    AccountAnalytics.TimingFetchAccounts(
                        productNameList = productTypes,
                        timeSeconds = duration
                    )
                )
                // combos is null only when data or accountDtoList is null. An empty account list
                // gives "", which still counts as non-null. For example, codes ["cc","tr"] join to
                // "cc,tr".
                val combos: String? = wrapper.data?.accountDtoList?.getProductCombos()?.joinToString(",")
                // The default parameter is set only when combos exist and the feature is enabled.
                // Otherwise setUserProperty is called with the "Product_Combos" key and no value.
                when {
                    combos != null && productComboEnabled ->
                        analytics.setDefaultParameter("Product_Combos" to combos)
                    else ->
                        analytics.setUserProperty("Product_Combos")
                }
                // The ProductCombos event carries productTypes from extractProductTypes, not the
                // combo codes built above.
                analytics.trackEvent(
                    AccountAnalytics.ProductCombos(
                        productNameList = productTypes
                    )
                )
                // One TimingFetchAccount event is sent per distinct product type, each with the
                // same overall duration. For example, types ["offset","savings"] give two events.
                productTypes.forEach { productType ->
                    analytics.trackEvent(
                        (AccountAnalytics.TimingFetchAccount(productType, duration))
                    )
                }
            }
            .snitchToAnalytics("getAccountsAndFacilities")
    }

    override fun getAccountsByStatus(
        statusList: List<String>
    ): Single<AccountApplicationListDtoWrapper> = channelServicesAPI
        .getAccountsByStatus(statusList)
        .snitchToAnalytics("getAccountsByStatus")

    override fun getAccountsWithLimitedSummary(
        status: String
    ): Single<AccountsWithLimitedSummaryResponseDto> = channelServicesAPI
        .getAccountsWithLimitedSummary(status)
        .snitchToAnalytics("getAccountsWithLimitedSummary")

    override fun getCollateral(
        facilityId: String
    ): Single<CollateralResponseDto> = channelServicesAPI
        .getCollateral(facilityId)
        .snitchToAnalytics("getCollateral")

    override fun getFacilityHierarchy(
        facilityId: String
    ): Single<FacilityHierarchyDtoWrapper> = channelServicesAPI
        .getFacilityHierarchy(facilityId)
        .snitchToAnalytics("getFacilityHierarchy")

    override fun getFacilitySummary(
        resourceId: String,
        facilityResourceId: String
    ): Single<FacilitySummaryDtoWrapper> = channelServicesAPI
        .getFacilitySummary(resourceId, facilityResourceId)
        .snitchToAnalytics("getFacilitySummary")

    override fun getInterestRates(
        resourceIds: List<String>
    ): Single<InterestRateDtoListWrapper> = channelServicesAPI
        .getAccountInterestRates(resourceIds)
        .snitchToAnalytics("getAccountInterestRates")

    /**
     * Builds a new MacServiceThrowable from the old one's status code, error type, url and message
     * only. Nothing else on the old instance is carried over.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable) =
        MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )

    /**
     * The GraphQL query text is read from the raw resource on every call. resourceIds go in as the
     * "resourceIds" variable under the fixed operation name. The label "getAccountRepayments" is
     * shared with the REST getAccountRepayments call.
     */
    override fun getOmniRepayments(
        resourceIds: List<String>
    ): Single<LoanExcessOffsetFundFaStatusRepaymentDto> = channelServicesV2API
        .getOmniRepayments(
            GraphQLQueryDto(
            applicationContext.resources
                .readRawText(R.raw.pb_accounts__get_repayments),
            mapOf(
              "resourceIds" to resourceIds
            ),
            operationName = "accountRepayments_android"
        )
        )
        .snitchToAnalytics("getAccountRepayments")

    /**
     * The API response passes through toDataOrThrowable before tagging, so this Single's type is
     * PayIdListDto rather than the API's own response type.
     */
    override fun getPayIds(): Single<PayIdListDto> = channelServicesAPI
        .getPayIds()
        .toDataOrThrowable()
        .snitchToAnalytics("getPayIdsV2")

    override fun getProductCreditLimit(
        productCode: String
    ): Single<CreditLimitDto> = channelServicesAPI
        .getProductCreditLimit(productCode)
        .snitchToAnalytics("getProductCreditLimit")

    /**
     * Works like the timing part of getAccountsAndFacilities, but takes the account list directly
     * from wrapper.data. It sends no combo events. The tagged Single is turned into an Observable
     * at the end to match the interface's return type.
     */
    override fun getQuickBalances(
        accountIdList: List<String>
    ): Observable<AccountDtoListWrapper> {
        val timeStarted: Long = System.currentTimeMillis()
        // As in getAccountsAndFacilities, timeStarted is taken when this method is called, and the
        // duration is in seconds.
        return channelServicesAPI.getQuickBalances(accountIdList)
            .doOnSuccess { wrapper ->
                val duration: Double = (System.currentTimeMillis() - timeStarted).toDouble() / 1000f
                val productTypes: List<String> = wrapper.data?.extractProductTypes().orEmpty()
                analytics.trackEvent(
                    AccountAnalytics.TimingFetchAccountsQuickView(
                        productNameList = productTypes,
                        timeSeconds = duration
                    )
                )
                productTypes.forEach { productType ->
                    analytics.trackEvent(
                        (AccountAnalytics.TimingFetchAccountQuickView(productType, duration))
                    )
                }
            }.snitchToAnalytics("getQuickBalances").toObservable()
    }

    /**
     * A fixed value of 1000 is passed with the account ids on every call. Callers cannot change
     * it.
     */
    override fun getScheduledPayments(
        fromAccountResourceIds: List<String>
    ): Single<ScheduledRepaymentsDtoWrapper> = channelServicesAPI
        .getScheduledPayments(fromAccountResourceIds, 1000)
        .snitchToAnalytics("getScheduledPayments")

    /**
     * resourceIds may be null and is forwarded as is. The session id is read when this method is
     * called.
     */
    override fun getTaxDetails(
        resourceIds: String?
    ): Single<TaxDetailsResponseDtoWrapper> = channelServicesAPI
        .getTaxDetails(SessionIdProvider.getSessionId(), resourceIds)
        .snitchToAnalytics("getTaxDetails")

    /**
     * The request body is a fresh CloseAccountDto with only reasonCode set, and the API's response
     * DTO is returned.
     */
    override fun postCloseAccount(
        resourceId: String,
        reasonCode: String
    ): Single<CloseAccountDto> =
        channelServicesAPI
            .postCloseAccount(resourceId, CloseAccountDto().apply { this.reasonCode = reasonCode })
            .snitchToAnalytics("postCloseAccount")

    /**
     * The request body is a fresh CreditLimitDto with only creditLimit set to newLimit.
     */
    override fun postDecreaseCreditLimit(
        resourceId: String,
        newLimit: BigDecimal
    ): Single<CreditLimitDto> =
        channelServicesAPI
            .postDecreaseCreditLimit(resourceId, CreditLimitDto().apply { this.creditLimit = newLimit })
            .snitchToAnalytics("postDecreaseCreditLimit")

    override fun setAccountNickName(
        accountId: String,
        accountNumber: String,
        accountNickName: String
    ): Single<AccountNickNameDto> {
        // The dto is built before the call so the map below can emit it. Whatever the API returns
        // on success is discarded.
        val dto = AccountNickNameDto().apply {
            this.accountId = accountId
            this.accountNumber = accountNumber
            this.nickName = accountNickName
        }
        // The request DTO itself is emitted as the result.
        return channelServicesAPI.setAccountNickName(accountId, dto)
            .map { dto }
            .snitchToAnalytics("setAccountNickname")
    }

    override fun submitTermDepositMaturity(
        id: String,
        form: UpdateTermDepositMaturityFormDto
    ): Completable =
        channelServicesAPI.submitTermDepositMaturity(id, form)
            .snitchToAnalytics("submitTermDepositMaturity")

    override fun updateDirectDebitsV2(
        idempotencyKey: String,
        resourceId: String,
        directDebitDto: DirectDebitDtoV2
    ): Completable =
        channelServicesV2API
            .updateDirectDebitsV2(idempotencyKey, resourceId, directDebitDto)!!
            .snitchToAnalytics("updateDirectDebitsV2")

    override fun updateTaxDetails(
        updateTaxDetailsRequestDto: UpdateTaxDetailsRequestDto
    ): Single<UpdateTaxDetailsResponseDto> =
        channelServicesAPI
            .updateTaxDetails(updateTaxDetailsRequestDto)
            .snitchToAnalytics("updateTaxDetails")

    companion object {
        // Passed as the structure argument of getAccountsAndFacilities.
        internal const val STRUCTURE_NESTED = "nested"

        // Renames the "Bank accounts" group to "Deposit accounts".
        val replaceDefaultGroupName: (AccountDto) -> Unit = { accountDto: AccountDto ->
            if (accountDto.groupPositionDto?.groupName?.equals("Bank accounts", ignoreCase = true) == true) {
                // The match is case-insensitive, so "BANK ACCOUNTS" is renamed too. Accounts with
                // a null groupPositionDto or groupName are left unchanged. The !! cannot fail here
                // because the check above already proved the value non-null. The lambda mutates
                // the DTO in place and returns nothing.
                accountDto.groupPositionDto!!.groupName = "Deposit accounts"
            }
        }
    }

    /**
     * Returns a new list that keeps, in the original order, only accounts whose product type is in
     * productList. Duplicates in the input stay duplicated. Null or empty input gives an empty
     * list, never null.
     */
    fun filterAccounts(
        accountDtos: List<AccountDto>?,
        productList: List<String>
    ): List<AccountDto> {
        val filteredAccounts = ArrayList<AccountDto>()
        if (!accountDtos.isNullOrEmpty()) {
            accountDtos.forEach {
                // Accounts with no productDto or no productType are always dropped, whatever
                // productList holds.
                if (it.productDto?.productType != null &&
                    it.productDto?.productType in productList
                ) {
                    filteredAccounts.add(it)
                }
            }
        }
        return filteredAccounts
    }

    /**
     * Replaces wrapper.data in place and returns the same wrapper. A null data becomes an empty
     * list through filterAccounts.
     */
    internal fun filterOutUnsupportedAccounts(productList: List<String>) =
        Function<AccountDtoListWrapper, AccountDtoListWrapper> { accountDtoListWrapper ->
            val supportedAccounts: List<AccountDto> =
                filterAccounts(accountDtoListWrapper.data, productList)
            accountDtoListWrapper.data = supportedAccounts
            accountDtoListWrapper
        }

    /**
     * Unlike the account-only filter, a null data is left null. A null accountDtoList inside
     * non-null data becomes an empty list. Facility lists are not touched.
     */
    internal fun filterOutUnsupportedAccountsAndFacilities(productList: List<String>) =
        Function<AccountListAndFacilityListDtoWrapper, AccountListAndFacilityListDtoWrapper> { accountDtoListWrapper ->
            accountDtoListWrapper.data?.let { dto ->
                dto.accountDtoList = filterAccounts(dto.accountDtoList, productList)
            }
            accountDtoListWrapper
        }
}

/**
 * Maps each account to an analytics product type, drops null types, and returns the distinct
 * values in sorted order. For example, a mortgage flagged as offset, a mortgage with source "core"
 * and two savings accounts give ["mortgage_sap","offset","savings"].
 */
internal fun List<AccountDto>.extractProductTypes(): List<String> =
    mapNotNull { accountDto ->
        var type = accountDto.productDto?.productType
        // The offset flag takes precedence over source. A mortgage with neither the flag nor a
        // known source stays "mortgage".
        if (type == "mortgage") {
            if (accountDto.accountFlagsDto?.isOffsetAccount == true) {
                type = "offset"
            } else if (accountDto.source == "core") {
                type = "mortgage_sap"
            } else if (accountDto.source == "mortgages") {
                type = "mortgage_linx"
            }
        } else if (type == "CL001MBLBAS001") {
            type = "core_car_loan"
        }
        type
    }.distinct().sorted()

/**
 * Maps each account to a short combo code, drops null product types, and returns distinct, sorted
 * codes. It matches on the raw productType, not on extractProductTypes' names, so a raw
 * "CL001MBLBAS001" reaches the else branch and is kept as is. For example, an offset transaction
 * account plus two credit cards give ["cc","of"].
 */
internal fun List<AccountDto>.getProductCombos(): List<String> =
    mapNotNull { accountDto ->
        // Unmapped product types are kept as they are
        when (val productType = accountDto.productDto?.productType) {
            "bsa" -> "bsa"
            "core_car_loan" -> "cl"
            "savings" -> "sv"
            "investment" -> "in"
            "mortgage" -> {
                // As in extractProductTypes, the offset flag is checked before source. Here the
                // codes are "lof", "sap" or "li", and anything else keeps "mortgage".
                when {
                    accountDto.accountFlagsDto?.isOffsetAccount == true -> "lof"
                    accountDto.source == "core" -> "sap"
                    accountDto.source == "mortgages" -> "li"
                    else -> productType
                }
            }
            "transaction" -> if (accountDto.subCategory == "offsetTransactionAccount") "of" else "tr"
            "credit_card" -> "cc"
            "cash" -> "ca"
            "super" -> "su"
            "pension" -> "pe"
            "term_deposit" -> "td"
            "mot" -> "mt"
            else -> productType
        }
    }.distinct().sorted()
