package app.api

import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.account.model.CollateralResponseDto
import com.valrevan.service.api.account.model.ConsentsWrapperDto
import com.valrevan.service.api.account.model.FacilityHierarchyDtoWrapper
import com.valrevan.service.api.account.model.FacilitySummaryDtoWrapper
import com.valrevan.service.api.bellNotifications.model.BellNotificationListResponseDto
import com.valrevan.service.api.budgets.model.BudgetSummaryListDto
import com.valrevan.service.api.card.model.CardCredentialsDtoWrapper
import com.valrevan.service.api.card.model.CardCredentialsRequestDto
import com.valrevan.service.api.card.model.CardDispatchBannerStatusRequestDto
import com.valrevan.service.api.card.model.CardDispatchBannerStatusResponseDto
import com.valrevan.service.api.card.model.CardDispatchDetailsRequestDto
import com.valrevan.service.api.card.model.CardDispatchDetailsResponseDto
import com.valrevan.service.api.card.model.fenroria.FenroRiaEligibilityResponseDtoWrapper
import com.valrevan.service.api.cashflow.model.CashFlowDto
import com.valrevan.service.api.cdr.model.CdrConsentDetailsWrapperDto
import com.valrevan.service.api.cdr.model.CdrDrariVoWrapperDto
import com.valrevan.service.api.cdr.model.CdrConsentsWrapperDto
import com.valrevan.service.api.consents.model.ConsentDetailsWrapperDto
import com.valrevan.service.api.consents.model.ConsentsDataDto
import com.valrevan.service.api.devicemanagement.model.DeviceListDtoWrapper
import com.valrevan.service.api.exchangerate.model.ExchangeRateWrapperDto
import com.valrevan.service.api.gcm.model.CatalogueDtoWrapper
import com.valrevan.service.api.gcm.model.notificationsettingsv2.GeneralRuleContainerDto
import com.valrevan.service.api.livechat.model.AgentDetailResponseDto
import com.valrevan.service.api.livechat.model.AoConfirmationResponseDto
import com.valrevan.service.api.torrimex.model.TorriMexDataDto
import com.valrevan.service.api.marketplace.model.GiftCardDetailsDtoWrapper
import com.valrevan.service.api.marketplace.model.MarketplaceCatalogueDto
import com.valrevan.service.api.mfa.model.DeviceVerificationTokenWrapperDto
import com.valrevan.service.api.mfa.model.MfaStatusWrapperDto
import com.valrevan.service.api.mfa.model.payment.Mfa3dsPaymentVerificationActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaBbPayeeUpdateWrapper
import com.valrevan.service.api.offers.model.EligibleJointAccountHoldersDto
import com.valrevan.service.api.payee.model.BillerDtoWrapper
import com.valrevan.service.api.payee.model.BsbDtoWrapper
import com.valrevan.service.api.payment.model.DailyLimitWrapperDto
import com.valrevan.service.api.securitysettings.model.LoginHistoryDetailsListDtoWrapper
import com.valrevan.service.api.tpa.model.TpaIndividualConsentWrapperDto
import com.valrevan.service.api.tpa.model.TpaListWrapperDto
import com.valrevan.service.api.tpa.model.TpaPlatformConsentWrapperDto
import com.valrevan.service.api.transaction.model.CategoryDtoListWrapper
import com.valrevan.service.api.transaction.model.MerchantDetailsDtoWrapper
import com.valrevan.service.api.transaction.model.TransactionListDto
import com.valrevan.service.api.transaction.model.WealthTransactionsListDtoWrapper
import com.valrevan.service.api.wealth.model.CorporateActionsDtoWrapper
import com.valrevan.service.api.wealth.model.superannuation.MarketLastUpdatedDtoWrapper
import ax.J_2
import fu.b_2
import fu.o_2
import fu.v_2

/**
 * Implements ChannelServicesAPI by forwarding every call to the inherited api with the same
 * arguments in the same order. Nothing here validates, defaults, retries or caches, so null, empty
 * or out-of-range values reach the delegate exactly as the caller passed them. Because the class
 * is not abstract, each method added to the interface needs a forwarding override here before this
 * compiles.
 */
class ChannelServicesClient : ApiProvider<ChannelServicesAPI>(),

    ChannelServicesAPI {
    /**
     * All three parameters are nullable and forwarded as-is. Passing null pageToken and pageSize
     * leaves any paging defaults to the delegate.
     */
    override fun getBellNotifications(
        pageSize: Int?,
        pageToken: String?,
        countsOnly: Boolean?,
    ): v_2<BellNotificationListResponseDto> =
        api.getBellNotifications(pageSize, pageToken, countsOnly)

    override fun getBiller(billerCode: String?): v_2<BillerDtoWrapper> =
        api.getBiller(billerCode)

    override fun getBsb(bsbCode: String?): v_2<BsbDtoWrapper> =
        api.getBsb(bsbCode)

    /**
     * A null list and an empty list are both forwarded, and neither is replaced with the other.
     */
    override fun getBudgetSummary(accountIdList: List<String>?): v_2<BudgetSummaryListDto> =
        api.getBudgetSummary(accountIdList)

    override fun getCardDispatchBannerStatus(request: CardDispatchBannerStatusRequestDto?): v_2<CardDispatchBannerStatusResponseDto> =
        api.getCardDispatchBannerStatus(request)

    override fun getCardDispatchDetails(request: CardDispatchDetailsRequestDto?): v_2<CardDispatchDetailsResponseDto> =
        api.getCardDispatchDetails(request)

    /**
     * The session id is nullable and is passed through unchanged. No session is created or looked
     * up here.
     */
    override fun getCardInAppCredentials(
        bcSessionId: String?,
        requestDto: CardCredentialsRequestDto?,
    ): v_2<CardCredentialsDtoWrapper> =
        api.getCardInAppCredentials(bcSessionId, requestDto)

    /**
     * Same signature as getCardInAppCredentials, but it forwards to a different delegate method.
     * Keep the two separate, because the caller's choice of method decides which one is invoked.
     */
    override fun getCardInAppCredentialsNewApi(
        bcSessionId: String?,
        requestDto: CardCredentialsRequestDto?,
    ): v_2<CardCredentialsDtoWrapper> =
        api.getCardInAppCredentialsNewApi(bcSessionId, requestDto)

    override fun getFenroRiaEligibility(cardId: String): v_2<FenroRiaEligibilityResponseDtoWrapper> =
        api.getFenroRiaEligibility(cardId)

    /**
     * accountIds is a single non-null String, unlike the list taken by getBudgetSummary. Any
     * joining of several ids is left to the caller.
     */
    override fun getCashFlowTransactionStats(
        accountIds: String,
        dontCompute: Boolean?,
        fromDate: String?,
        toDate: String?,
    ): v_2<CashFlowDto> =
        api.getCashFlowTransactionStats(accountIds, dontCompute, fromDate, toDate)

    override fun getCashTransactions(
        accountId: String?,
        fromDate: String?,
        toDate: String?,
    ): v_2<TransactionListDto> =
        api.getCashTransactions(accountId, fromDate, toDate)

    override fun getCatalogue(): v_2<CatalogueDtoWrapper> =
        api.getCatalogue()

    override fun getCategories(): v_2<CategoryDtoListWrapper> =
        api.getCategories()

    override fun getCdrConsentDetails(consentId: String): v_2<CdrConsentDetailsWrapperDto> =
        api.getCdrConsentDetails(consentId)

    /**
     * pageSize and pageNumber are non-null Ints with no range check here, so zero or negative
     * values are forwarded.
     */
    override fun getCdrDrariVo(
        bcSessionId: String?,
        consentId: String,
        pageSize: Int,
        pageNumber: Int,
    ): v_2<CdrDrariVoWrapperDto> =
        api.getCdrDrariVo(bcSessionId, consentId, pageSize, pageNumber)

    override fun getCdrConsents(): v_2<CdrConsentsWrapperDto> =
        api.getCdrConsents()

    override fun getCollateral(facilityId: String?): v_2<CollateralResponseDto> =
        api.getCollateral(facilityId)

    override fun getConnections(query: GraphQLQueryDto?): v_2<TpaListWrapperDto> =
        api.getConnections(query)

    override fun getConsentDetails(
        consentId: String?,
        consentType: String?,
    ): v_2<ConsentDetailsWrapperDto> =
        api.getConsentDetails(consentId, consentType)

    override fun getConsentDetailsForIndividual(query: GraphQLQueryDto?): v_2<TpaIndividualConsentWrapperDto> =
        api.getConsentDetailsForIndividual(query)

    override fun getConsentDetailsForPlatform(query: GraphQLQueryDto?): v_2<TpaPlatformConsentWrapperDto> =
        api.getConsentDetailsForPlatform(query)

    override fun getConsentList(consentType: String?): v_2<ConsentsDataDto> =
        api.getConsentList(consentType)

    override fun getConsents(accountId: String?): v_2<ConsentsWrapperDto> =
        api.getConsents(accountId)

    override fun getCorporateActions(accountId: String?): v_2<CorporateActionsDtoWrapper> =
        api.getCorporateActions(accountId)

    /**
     * The options map is untyped. Its keys and values are not inspected here, so the caller must
     * supply whatever the delegate expects.
     */
    override fun getDailyLimitOfAccount(options: Map<String, Any>?): v_2<DailyLimitWrapperDto> =
        api.getDailyLimitOfAccount(options)

    /**
     * Returns b_2 rather than the v_2 wrapper used by the other methods. The signature must match
     * the interface, so don't align it with its neighbours.
     */
    override fun getDeviceVerificationStatus(): b_2 =
        api.getDeviceVerificationStatus()

    override fun getDeviceVerificationToken(): v_2<DeviceVerificationTokenWrapperDto> =
        api.getDeviceVerificationToken()

    override fun getDevices(state: String?, type: String?): v_2<DeviceListDtoWrapper> =
        api.getDevices(state, type)

    override fun getEligibleJointHolders(): v_2<EligibleJointAccountHoldersDto> =
        api.getEligibleJointHolders()

    override fun getExchangeRates(
        fromCurrency: String?,
        toCurrency: String?,
    ): v_2<ExchangeRateWrapperDto> =
        api.getExchangeRates(fromCurrency, toCurrency)

    override fun getFacilityHierarchy(facilityId: String?): v_2<FacilityHierarchyDtoWrapper> =
        api.getFacilityHierarchy(facilityId)

    override fun getFacilitySummary(
        resourceId: String?,
        facilityResourceId: String?,
    ): v_2<FacilitySummaryDtoWrapper> =
        api.getFacilitySummary(resourceId, facilityResourceId)

    /**
     * Each map in the list is forwarded unchanged. A null list and an empty list are passed
     * through as two distinct values.
     */
    override fun getFutureTransactionList(options: List<Map<String, Any>>?): v_2<TransactionListDto> =
        api.getFutureTransactionList(options)

    /**
     * The query is non-null here, unlike the nullable GraphQLQueryDto taken by getConnections and
     * the consent-detail methods.
     */
    override fun getGeneralRules(getGeneralRulesQuery: GraphQLQueryDto): v_2<GeneralRuleContainerDto> =
        api.getGeneralRules(getGeneralRulesQuery)

    override fun getGiftCardDetails(orderRefNumList: List<String>?): v_2<GiftCardDetailsDtoWrapper> =
        api.getGiftCardDetails(orderRefNumList)

    /**
     * Returns o_2<J_2>, not a v_2 of a typed DTO. accountId is a non-null list, but an empty list
     * is still forwarded.
     */
    override fun getInterestReport(
        accountId: List<String>,
        fromDate: String?,
        toDate: String?,
    ): o_2<J_2> =
        api.getInterestReport(accountId, fromDate, toDate)

    /**
     * offset and limit are forwarded unchecked. For example, offset 40 with limit 20 reaches the
     * delegate exactly as given.
     */
    override fun getInvestmentTransactions(
        accountId: String?,
        offset: Int,
        limit: Int,
    ): v_2<WealthTransactionsListDtoWrapper> =
        api.getInvestmentTransactions(accountId, offset, limit)

    override fun getLastMarketDataUpdated(): v_2<MarketLastUpdatedDtoWrapper> =
        api.getLastMarketDataUpdated()

    override fun getLivechatAgentDetails(
        objectType: String?,
        chatKey: String?,
    ): v_2<AgentDetailResponseDto> =
        api.getLivechatAgentDetails(objectType, chatKey)

    override fun getLivechatAoConfirmation(): v_2<AoConfirmationResponseDto> =
        api.getLivechatAoConfirmation()

    /**
     * Both paging values are forwarded as given, and no page base is assumed or adjusted here.
     */
    override fun getLoginHistory(
        page: Int,
        pageSize: Int,
    ): v_2<LoginHistoryDetailsListDtoWrapper> =
        api.getLoginHistory(page, pageSize)

    override fun getTorriMexData(): v_2<TorriMexDataDto> =
        api.getTorriMexData()

    override fun getMarketplaceCatalogue(): v_2<MarketplaceCatalogueDto> =
        api.getMarketplaceCatalogue()

    override fun getMerchantDetails(merchantId: String?): v_2<MerchantDetailsDtoWrapper> =
        api.getMerchantDetails(merchantId)

    override fun getMfa3dsPaymentVerificationDetails(activityId: String?): v_2<Mfa3dsPaymentVerificationActivityDetailsWrapperDto> =
        api.getMfa3dsPaymentVerificationDetails(activityId)

    override fun getMfaAccountOpeningDetails(activityId: String?): v_2<MfaAccountOpeningActivityDetailsWrapperDto> =
        api.getMfaAccountOpeningDetails(activityId)

    /**
     * activityId is non-null here, while the other MFA lookups accept null.
     */
    override fun getMfaActivityStatus(activityId: String): v_2<MfaStatusWrapperDto> =
        api.getMfaActivityStatus(activityId)

    override fun getMfaAddPayee(activityId: String?): v_2<MfaBbPayeeUpdateWrapper> =
        api.getMfaAddPayee(activityId)

}
