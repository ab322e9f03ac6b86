package app.api

import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.account.model.AccountApplicationListDtoWrapper
import com.valrevan.service.api.account.model.AccountClosureEligibilityResponse
import com.valrevan.service.api.account.model.AccountClosureEligibilityResponseDto
import com.valrevan.service.api.account.model.AccountCollateral
import com.valrevan.service.api.account.model.AccountDtoListWrapper
import com.valrevan.service.api.account.model.AccountDtoWrapper
import com.valrevan.service.api.account.model.AccountListAndFacilityListDtoWrapper
import com.valrevan.service.api.account.model.AccountPositionDtoWrapper
import com.valrevan.service.api.account.model.AccountSummariesDto
import com.valrevan.service.api.account.model.AccountsWithLimitedSummaryResponseDto
import com.valrevan.service.api.account.model.CardHolderDtoListWrapper
import com.valrevan.service.api.account.model.DeclinationDto
import com.valrevan.service.api.account.model.InterestBalanceDtoListWrapper
import com.valrevan.service.api.account.model.InterestRateDtoListWrapper
import com.valrevan.service.api.account.model.RepaymentsDtoListWrapper
import com.valrevan.service.api.announcement.model.AnnouncementsWrapper
import com.valrevan.service.api.bellNotifications.model.BellNotificationDetailResponseDto
import com.valrevan.service.api.card.model.CardDispatchBannerDismissalRequestDto
import com.valrevan.service.api.card.model.CardDispatchBannerDismissalResponseDto
import com.valrevan.service.api.card.model.CardProvisioningInputDto
import com.valrevan.service.api.card.model.CardProvisioningOutputWrapperDto
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureWrapperDto
import com.valrevan.service.api.devicemanagement.model.DeactivateDevicesRequestDto
import com.valrevan.service.api.devicemanagement.model.DeactivateDevicesResponseDto
import com.valrevan.service.api.gcm.model.AlertCountWrapperDto
import com.valrevan.service.api.gcm.model.AlertsWrapperDto
import com.valrevan.service.api.gcm.model.DenyJointApplicationDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountRulesContainerDto
import com.valrevan.service.api.mfa.model.MfaPreferenceListWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAmendAnnualPensionDetailsWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionPartialRolloverWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoRolloverAuthorityWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperRolloverWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperWithdrawalWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaPortfolioTradingWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaAuthorisationsWrapperDto
import com.valrevan.service.api.payment.model.AccountPreferencesResponseDto
import com.valrevan.service.api.payment.model.PaymentRequestDto
import com.valrevan.service.api.payment.model.PaymentResponseWrapperDto
import com.valrevan.service.api.ping.model.AuthenticatorPingDto
import com.valrevan.service.api.report.model.AuditReportDto
import com.valrevan.service.api.transaction.model.DeleteAttachmentDtoWrapper
import com.valrevan.service.api.transaction.model.DeleteTagsRequestDto
import com.valrevan.service.api.transaction.model.TagsDto
import com.valrevan.service.api.user.model.AuthCodeRegistrationDto
import com.valrevan.service.api.user.model.profile.AddressDto
import com.valrevan.service.api.wealth.model.assetallocation.AssetAllocationDtoWrapper
import ax.J_2
import fu.b_2
import fu.o_2
import fu.v_2

/**
 * Thin adapter: each override hands its arguments to api unchanged and returns api's result,
 * except the V3 closure-eligibility check and the single payment-file fetch. Argument order and
 * nullability must follow ChannelServicesAPI, since no argument is checked or converted here.
 */
class ChannelServicesClient : ApiProvider<ChannelServicesAPI>(),
    ChannelServicesAPI {
    override fun deleteDevice(requestDto: DeactivateDevicesRequestDto): b_2 {
        return api.deleteDevice(requestDto)
    }

    /**
     * rsaToken and bcSessionId are both String? and passed by position, so swapping them would
     * still compile. Keep their order identical to the api declaration.
     */
    override fun deleteDeviceWithMfa(
        rsaToken: String?,
        bcSessionId: String?,
        requestDto: DeactivateDevicesRequestDto?
    ): v_2<DeactivateDevicesResponseDto> {
        return api.deleteDeviceWithMfa(rsaToken, bcSessionId, requestDto)
    }

    /**
     * attachmentId and accountToken are both String? and must keep this order, the same order
     * getAttachment uses.
     */
    override fun deletePaymentAttachment(
        attachmentId: String?,
        accountToken: String?
    ): o_2<DeleteAttachmentDtoWrapper> {
        return api.deletePaymentAttachment(attachmentId, accountToken)
    }

    override fun deleteRegisterGcm(deviceId: String?): b_2 {
        return api.deleteRegisterGcm(deviceId)
    }

    override fun deleteTags(tags: DeleteTagsRequestDto): b_2 {
        return api.deleteTags(tags)
    }

    /**
     * Both arguments are non-null, so a null id or body fails at the Kotlin call boundary before
     * api is reached.
     */
    override fun denyApplication(
        id: String,
        data: DenyJointApplicationDto
    ): v_2<DeclinationDto> {
        return api.denyApplication(id, data)
    }

    override fun dismissCardDispatchBanner(
        request: CardDispatchBannerDismissalRequestDto?
    ): v_2<CardDispatchBannerDismissalResponseDto> {
        return api.dismissCardDispatchBanner(request)
    }

    /**
     * Three String? arguments (rsaToken, bcSessionId, paymentRequestId) are passed by position, so
     * a reorder here or in api would compile silently.
     */
    override fun editPaymentRequest(
        rsaToken: String?,
        bcSessionId: String?,
        paymentRequestId: String?,
        paymentRequest: PaymentRequestDto?
    ): v_2<PaymentResponseWrapperDto> {
        return api.editPaymentRequest(rsaToken, bcSessionId, paymentRequestId, paymentRequest)
    }

    override fun generateCardProvisioningContent(
        cardProvisioningInputDto: CardProvisioningInputDto?
    ): v_2<CardProvisioningOutputWrapperDto> {
        return api.generateCardProvisioningContent(cardProvisioningInputDto)
    }

    /**
     * options is forwarded as the same map reference, so mutations the caller makes before the
     * call still reach api.
     */
    override fun generateMonthlyStatement(options: MutableMap<String, Any>?): o_2<J_2> {
        return api.generateMonthlyStatement(options)
    }

    override fun getAccount(id: String?, parameters: MutableList<String>?): v_2<AccountDtoWrapper> {
        return api.getAccount(id, parameters)
    }

    override fun getAccountBalance(
        resourceIdList: MutableList<String>
    ): v_2<AccountPositionDtoWrapper> {
        return api.getAccountBalance(resourceIdList)
    }

    /**
     * Takes a GraphQLQueryDto, as getAccountRules does. Both return AccountRulesContainerDto, so
     * the query decides what is fetched.
     */
    override fun getAccountCategoryRules(
        getAccountCategoryRulesQuery: GraphQLQueryDto
    ): v_2<AccountRulesContainerDto> {
        return api.getAccountCategoryRules(getAccountCategoryRulesQuery)
    }

    override fun getAccountCdrDisclosure(
        resourceId: String
    ): v_2<AccountCdrDisclosureWrapperDto> {
        return api.getAccountCdrDisclosure(resourceId)
    }

    override fun getAccountCloseEligibility(
        resourceId: String
    ): v_2<AccountClosureEligibilityResponseDto> {
        return api.getAccountCloseEligibility(resourceId)
    }

    override fun getAccountCloseEligibilityV2(
        resourceId: String
    ): v_2<AccountClosureEligibilityResponse> {
        return api.getAccountCloseEligibilityV2(resourceId)
    }

    /**
     * Unlike its V1 and V2 siblings, this does not call api. Its return type is inferred from
     * fetchAccountClosureEligibility, so changing that function's return type changes this
     * override's signature and must still satisfy the interface.
     */
    override fun getAccountCloseEligibilityV3(
        resourceId: String,
        includePayTo: Boolean
    ) = fetchAccountClosureEligibility(resourceId, includePayTo)

    override fun getAccountCollateral(resourceId: String): v_2<AccountCollateral> {
        return api.getAccountCollateral(resourceId)
    }

    /**
     * Shares its nullable-list shape with getAccountInterestRates and getAccountRepayments.
     * getAccountBalance is the exception: its list is non-null.
     */
    override fun getAccountInterestBalance(
        resourceIdList: MutableList<String>?
    ): v_2<InterestBalanceDtoListWrapper> {
        return api.getAccountInterestBalance(resourceIdList)
    }

    override fun getAccountInterestRates(
        resourceIdList: MutableList<String>?
    ): v_2<InterestRateDtoListWrapper> {
        return api.getAccountInterestRates(resourceIdList)
    }

    /**
     * options is non-null here, unlike the nullable map accepted by generateMonthlyStatement.
     */
    override fun getAccountPreferences(
        accountId: String,
        options: MutableMap<String, String>
    ): v_2<AccountPreferencesResponseDto> {
        return api.getAccountPreferences(accountId, options)
    }

    override fun getAccountRepayments(
        resourceIdList: MutableList<String>?
    ): v_2<RepaymentsDtoListWrapper> {
        return api.getAccountRepayments(resourceIdList)
    }

    override fun getAccountRules(getAccountRulesQuery: GraphQLQueryDto): v_2<AccountRulesContainerDto> {
        return api.getAccountRules(getAccountRulesQuery)
    }

    override fun getAccountSummary(id: String?): v_2<AccountSummariesDto> {
        return api.getAccountSummary(id)
    }

    /**
     * This annotation sits only on getAccounts. It must stay on the override when the method is
     * moved or its signature changes.
     */
    @Iu.a_2
    override fun getAccounts(
        embed: MutableList<String>?,
        types: MutableList<String>?
    ): o_2<AccountDtoListWrapper> {
        return api.getAccounts(embed, types)
    }

    /**
     * embed, types and exclude share the type MutableList<String>?, so a positional mix-up between
     * them would still compile.
     */
    override fun getAccountsAndFacilities(
        embed: MutableList<String>?,
        types: MutableList<String>?,
        structure: String?,
        exclude: MutableList<String>?
    ): v_2<AccountListAndFacilityListDtoWrapper> {
        return api.getAccountsAndFacilities(embed, types, structure, exclude)
    }

    override fun getAccountsByStatus(
        statusList: MutableList<String>?
    ): v_2<AccountApplicationListDtoWrapper> {
        return api.getAccountsByStatus(statusList)
    }

    override fun getAccountsWithLimitedSummary(
        status: String
    ): v_2<AccountsWithLimitedSummaryResponseDto> {
        return api.getAccountsWithLimitedSummary(status)
    }

    override fun getAdditionalCardHolders(accountId: String?): v_2<CardHolderDtoListWrapper> {
        return api.getAdditionalCardHolders(accountId)
    }

    override fun getAddressDetails(monikerid: String?): v_2<AddressDto> {
        return api.getAddressDetails(monikerid)
    }

    override fun getAlertCount(): v_2<AlertCountWrapperDto> {
        return api.getAlertCount()
    }

    override fun getAlerts(pagingToken: String?): v_2<AlertsWrapperDto> {
        return api.getAlerts(pagingToken)
    }

    override fun getAllTags(): v_2<TagsDto> {
        return api.getAllTags()
    }

    override fun getAnnouncements(): v_2<AnnouncementsWrapper> {
        return api.getAnnouncements()
    }

    override fun getAoAmendAnnualPensionDetails(
        activityId: String?
    ): v_2<MfaAoAmendAnnualPensionDetailsWrapperDto> {
        return api.getAoAmendAnnualPensionDetails(activityId)
    }

    override fun getAoPensionPartialRollover(
        activityId: String?
    ): v_2<MfaAoPensionPartialRolloverWrapperDto> {
        return api.getAoPensionPartialRollover(activityId)
    }

    override fun getAoPortfolioTrading(activityId: String?): v_2<MfaPortfolioTradingWrapperDto> {
        return api.getAoPortfolioTrading(activityId)
    }

    override fun getAoRolloverAuthority(
        activityId: String?
    ): v_2<MfaAoRolloverAuthorityWrapperDto> {
        return api.getAoRolloverAuthority(activityId)
    }

    override fun getAoSuperRollover(activityId: String?): v_2<MfaAoSuperRolloverWrapperDto> {
        return api.getAoSuperRollover(activityId)
    }

    override fun getAoSuperWithdrawal(activityId: String?): v_2<MfaAoSuperWithdrawalWrapperDto> {
        return api.getAoSuperWithdrawal(activityId)
    }

    override fun getAssetAllocation(accountId: String?): v_2<AssetAllocationDtoWrapper> {
        return api.getAssetAllocation(accountId)
    }

    override fun getAttachment(
        attachmentId: String?,
        accountToken: String?
    ): o_2<J_2> {
        return api.getAttachment(attachmentId, accountToken)
    }

    /**
     * encryptedAccountId is passed through as received. This class neither encrypts nor decrypts
     * it.
     */
    override fun getAuditReport(
        encryptedAccountId: String,
        auditReportDto: AuditReportDto
    ): o_2<J_2> {
        return api.getAuditReport(encryptedAccountId, auditReportDto)
    }

    override fun getAuthToken(): v_2<AuthCodeRegistrationDto> {
        return api.getAuthToken()
    }

    override fun getAuthenticatorPing(): v_2<AuthenticatorPingDto> {
        return api.getAuthenticatorPing()
    }

    /**
     * intentId is non-null, while the activityId-based Ao* lookups above it accept null.
     */
    override fun getAuthorisations(intentId: String): v_2<MfaAuthorisationsWrapperDto> {
        return api.getAuthorisations(intentId)
    }

    override fun getAvailableChallengeTypes(
        activityId: String
    ): v_2<MfaPreferenceListWrapperDto> {
        return api.getAvailableChallengeTypes(activityId)
    }

    /**
     * fromDate and toDate are both String? and passed by position, so the order must match api.
     * The account list is non-null here, while the dates may be null.
     */
    override fun getBalanceReport(
        accountId: MutableList<String>,
        fromDate: String?,
        toDate: String?
    ): o_2<J_2> {
        return api.getBalanceReport(accountId, fromDate, toDate)
    }

    /**
     * Forwards to getBbPaymentFiles rather than api, with an inferred return type. Named arguments
     * keep fileId and pageToken, both String, from being swapped if the callee's parameter order
     * changes.
     */
    override fun getBbPaymentFile(
        fileId: String,
        pageSize: Int,
        pageToken: String
    ) = getBbPaymentFiles(
        fileId = fileId,
        pageSize = pageSize,
        pageToken = pageToken
    )

    override fun getBellNotificationDetail(id: String?): v_2<BellNotificationDetailResponseDto> {
        return api.getBellNotificationDetail(id)
    }
}
