package app.api

import ax.J_2
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.account.model.AccountDtoListWrapper
import com.valrevan.service.api.account.model.CreditLimitDto
import com.valrevan.service.api.account.model.ScheduledRepaymentsDtoWrapper
import com.valrevan.service.api.account.model.TaxDetailsResponseDtoWrapper
import com.valrevan.service.api.address.model.SuggestionsAddressDtoWrapper
import com.valrevan.service.api.cdr.model.CdrSecondaryUsersWrapperDto
import com.valrevan.service.api.gcm.model.NotificationRulesDtoWrapper
import com.valrevan.service.api.gcm.model.RegisteredDevicesToPushNotificationDto
import com.valrevan.service.api.marketplace.model.MarketplaceTransactionListDto
import com.valrevan.service.api.marketplace.model.RecommendedSuppliersDto
import com.valrevan.service.api.mfa.MfaService
import com.valrevan.service.api.mfa.model.MfaPendingActionsV2WrapperDto
import com.valrevan.service.api.mfa.model.MfaPendingActionsWrapperDto
import com.valrevan.service.api.mfa.model.TaskDetailsWrapperDto
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceV3ActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaVrrSubmitActivityDetailsWrapperDto
import com.valrevan.service.api.npp.model.NppAccountsListDtoWrapper
import com.valrevan.service.api.npp.model.PayIdListDtoWrapper
import com.valrevan.service.api.npp.model.PayIdNamesDtoWrapper
import com.valrevan.service.api.offers.model.ProductOfferListDtoWrapper
import com.valrevan.service.api.offers.model.PublicProductOfferListDtoWrapper
import com.valrevan.service.api.payee.model.PayeeDtoListWrapper
import com.valrevan.service.api.payment.model.TimingPaymentRequestDto
import com.valrevan.service.api.payment.model.TimingPaymentResultWrapperDto
import com.valrevan.service.api.permission.model.PaymentPermissionDtoListWrapper
import com.valrevan.service.api.preference.model.PreferenceWrapperDto
import com.valrevan.service.api.rollingcode.model.RegisterRollingCodeDto
import com.valrevan.service.api.rollingcode.model.RollingCodeDtoWrapper
import com.valrevan.service.api.securitysettings.model.RegisteredBrowserListDtoWrapper
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceDtoWrapper
import com.valrevan.service.api.statement.model.StatementListDto
import com.valrevan.service.api.statement.model.StatementListDtoWrapper
import com.valrevan.service.api.statement.model.StatementWrapper
import com.valrevan.service.api.stats.model.StatsDtoWrapper
import com.valrevan.service.api.termdeposit.model.CashTermDepositMaturityInstructionWrapperDto
import com.valrevan.service.api.tpa.model.TpaResourceWrapperDto
import com.valrevan.service.api.transaction.model.TransactionDtoWrapper
import com.valrevan.service.api.transaction.model.TransactionListDto
import com.valrevan.service.api.transaction.model.TransactionPayeeDetailsDtoWrapper
import com.valrevan.service.api.twofa.model.TwoFaQuestionPoolDtoWrapper
import com.valrevan.service.api.user.model.UserWrapperDto
import com.valrevan.service.api.wealth.model.PortfolioDtoWrapper
import fu.o_2
import fu.v_2

// Forwards channel service calls to the wrapped ChannelServicesAPI instance.
class ChannelServicesClient : ApiProvider<ChannelServicesAPI>(), ChannelServicesAPI {
    /**
     * Every method below hands its arguments to `api` unchanged and returns its result as is.
     * Nothing here checks for null, empty lists or empty maps, so those cases fall to the wrapped
     * instance.
     */
    override fun getMfaVerifyDeviceV3Details(activityId: String?): v_2<MfaVerifyDeviceV3ActivityDetailsWrapperDto> {
        return api.getMfaVerifyDeviceV3Details(activityId)
    }

    override fun getMfaVrrSubmitDetails(activityId: String?): v_2<MfaVrrSubmitActivityDetailsWrapperDto> {
        return api.getMfaVrrSubmitDetails(activityId)
    }

    override fun getNotificationRules(accountIdList: List<String>?): v_2<NotificationRulesDtoWrapper> {
        return api.getNotificationRules(accountIdList)
    }

    override fun getNppEligibleAccounts(): v_2<NppAccountsListDtoWrapper> {
        return api.getNppEligibleAccounts()
    }

    override fun getPayIdNames(): v_2<PayIdNamesDtoWrapper> {
        return api.getPayIdNames()
    }

    override fun getPayIdNamesByResourceId(resourceId: String?): v_2<PayIdNamesDtoWrapper> {
        return api.getPayIdNamesByResourceId(resourceId)
    }

    override fun getPayIds(): v_2<PayIdListDtoWrapper> {
        return api.getPayIds()
    }

    /**
     * sourceId comes before accountId. Both are nullable Strings, so a swapped pair is not caught
     * at compile time.
     */
    override fun getPayeeDetails(sourceId: String?, accountId: String?): v_2<TransactionPayeeDetailsDtoWrapper> {
        return api.getPayeeDetails(sourceId, accountId)
    }

    override fun getPayees(options: Map<String, String>?): v_2<PayeeDtoListWrapper> {
        return api.getPayees(options)
    }

    override fun getPaymentPermissions(): v_2<PaymentPermissionDtoListWrapper> {
        return api.getPaymentPermissions()
    }

    override fun getPaymentTiming(timingPaymentRequestDto: TimingPaymentRequestDto?): v_2<TimingPaymentResultWrapperDto> {
        return api.getPaymentTiming(timingPaymentRequestDto)
    }

    override fun getPendingActions(): v_2<MfaPendingActionsWrapperDto> {
        return api.getPendingActions()
    }

    /**
     * Unlike most parameters in this class, status and channels are non-null Lists, so callers
     * cannot pass null.
     */
    override fun getPendingActionsV2(status: List<String>, channels: List<String>): v_2<MfaPendingActionsV2WrapperDto> {
        return api.getPendingActionsV2(status, channels)
    }

    override fun getPendingTransactionsMortgage(options: Map<String, Any>?): v_2<TransactionListDto> {
        return api.getPendingTransactionsMortgage(options)
    }

    /**
     * Here currentDate comes second, but getSmaDetails puts it third after smaId. Check the
     * position when copying calls between the two.
     */
    override fun getPortfolio(accountId: String?, currentDate: String?, viewMode: String?): v_2<PortfolioDtoWrapper> {
        return api.getPortfolio(accountId, currentDate, viewMode)
    }

    override fun getPreference(key: String?): v_2<PreferenceWrapperDto> {
        return api.getPreference(key)
    }

    override fun getPreferences(): v_2<PreferenceWrapperDto> {
        return api.getPreferences()
    }

    override fun getProductCreditLimit(productCode: String): v_2<CreditLimitDto> {
        return api.getProductCreditLimit(productCode)
    }

    override fun getProductOffers(): v_2<ProductOfferListDtoWrapper> {
        return api.getProductOffers()
    }

    override fun getProductOffersEligibility(): v_2<ProductOfferListDtoWrapper> {
        return api.getProductOffersEligibility()
    }

    override fun getProfilePicture(applicationId: String?, creatorsMac: String?): v_2<String> {
        return api.getProfilePicture(applicationId, creatorsMac)
    }

    override fun getPublicProductOffers(): v_2<PublicProductOfferListDtoWrapper> {
        return api.getPublicProductOffers()
    }

    override fun getPurchaseAndRedemptionHistory(accountIdList: List<String>?): v_2<MarketplaceTransactionListDto> {
        return api.getPurchaseAndRedemptionHistory(accountIdList)
    }

    override fun getQuickBalances(accountIdList: List<String>?): v_2<AccountDtoListWrapper> {
        return api.getQuickBalances(accountIdList)
    }

    override fun getRecommendedSuppliers(accountId: List<String>): v_2<RecommendedSuppliersDto> {
        return api.getRecommendedSuppliers(accountId)
    }

    override fun getRegisteredBrowsers(): v_2<RegisteredBrowserListDtoWrapper> {
        return api.getRegisteredBrowsers()
    }

    override fun getRegisteredDevices(): v_2<RegisteredDevicesToPushNotificationDto> {
        return api.getRegisteredDevices()
    }

    /**
     * limit is forwarded as given. No default or bound is applied here when it is null, zero or
     * negative.
     */
    override fun getScheduledPayments(accountIds: List<String>?, limit: Int?): v_2<ScheduledRepaymentsDtoWrapper> {
        return api.getScheduledPayments(accountIds, limit)
    }

    override fun getSecondaryUsers(resourceId: String): v_2<CdrSecondaryUsersWrapperDto> {
        return api.getSecondaryUsers(resourceId)
    }

    override fun getSecurityPreference(key: String?): v_2<SecurityPreferenceDtoWrapper> {
        return api.getSecurityPreference(key)
    }

    override fun getSeed(request: RegisterRollingCodeDto): v_2<RollingCodeDtoWrapper> {
        return api.getSeed(request)
    }

    override fun getSmaDetails(accountId: String?, smaId: String?, currentDate: String?): v_2<PortfolioDtoWrapper> {
        return api.getSmaDetails(accountId, smaId, currentDate)
    }

    /**
     * This call and the other report and attachment calls return o_2<J_2> rather than v_2. The
     * return type is fixed by the overridden interface, so it cannot change here alone.
     */
    override fun getStatementAsPdfForCashAndCore(statementId: String?): o_2<J_2> {
        return api.getStatementAsPdfForCashAndCore(statementId)
    }

    override fun getStatementAsPdfForNonCoreAccounts(statementId: String?): o_2<J_2> {
        return api.getStatementAsPdfForNonCoreAccounts(statementId)
    }

    override fun getStatementSummary(accountId: String?, billingCycle: List<String>?): v_2<StatementWrapper> {
        return api.getStatementSummary(accountId, billingCycle)
    }

    override fun getStatementsForCoreAndCashAccounts(options: Map<String, Any>?): v_2<StatementListDto> {
        return api.getStatementsForCoreAndCashAccounts(options)
    }

    override fun getStatementsForNonCoreAccounts(accountId: String?): v_2<StatementListDtoWrapper> {
        return api.getStatementsForNonCoreAccounts(accountId)
    }

    override fun getSuggestions(search: String?): v_2<SuggestionsAddressDtoWrapper> {
        return api.getSuggestions(search)
    }

    override fun getTDMaturityInstructions(query: GraphQLQueryDto?): v_2<CashTermDepositMaturityInstructionWrapperDto> {
        return api.getTDMaturityInstructions(query)
    }

    /**
     * Five positional parameters, four of them Strings. The order must match the interface
     * exactly, because swapping tag and accountId, or the two dates, would still compile.
     */
    override fun getTagReport(tag: String, accountId: String, fromDate: String?, toDate: String?, reportType: String?): o_2<J_2> {
        return api.getTagReport(tag, accountId, fromDate, toDate, reportType)
    }

    override fun getTaskDetails(intentId: String, atEvent: MfaService.GetTasksAtEvent): v_2<TaskDetailsWrapperDto> {
        return api.getTaskDetails(intentId, atEvent)
    }

    override fun getTaxDetails(bcSessionId: String?, resourceId: String?): v_2<TaxDetailsResponseDtoWrapper> {
        return api.getTaxDetails(bcSessionId, resourceId)
    }

    override fun getThumbnailAttachment(attachmentId: String?, accountToken: String?): o_2<J_2> {
        return api.getThumbnailAttachment(attachmentId, accountToken)
    }

    override fun getTpaResources(query: GraphQLQueryDto?): v_2<TpaResourceWrapperDto> {
        return api.getTpaResources(query)
    }

    override fun getTransaction(hrefId: String?, accountId: String?): v_2<TransactionDtoWrapper> {
        return api.getTransaction(hrefId, accountId)
    }

    /**
     * All three parameters are non-null Strings passed by position, so a reordering compiles
     * silently and sends the wrong values.
     */
    override fun getTransactionReport(accountId: String, fromDate: String, toDate: String): o_2<J_2> {
        return api.getTransactionReport(accountId, fromDate, toDate)
    }

    /**
     * accountIdList is a single String here, not a List as in getQuickBalances or
     * getNotificationRules, and it is passed on unchanged.
     */
    override fun getTransactionStatsSummary(accountIdList: String?, options: Map<String, Any>?): v_2<StatsDtoWrapper> {
        return api.getTransactionStatsSummary(accountIdList, options)
    }

    /**
     * Both version and options are non-null, unlike the nullable options map in the other
     * transaction and statement calls.
     */
    override fun getTransactions(version: String, options: Map<String, Any>): v_2<TransactionListDto> {
        return api.getTransactions(version, options)
    }

    /**
     * rsaToken and bcSessionId may be null but brand may not. All three are Strings, so their
     * order must match the interface.
     */
    override fun getTwoFaRegistrationQuestions(rsaToken: String?, bcSessionId: String?, brand: String): v_2<TwoFaQuestionPoolDtoWrapper> {
        return api.getTwoFaRegistrationQuestions(rsaToken, bcSessionId, brand)
    }

    override fun getUserDetails(): v_2<UserWrapperDto> {
        return api.getUserDetails()
    }
}
