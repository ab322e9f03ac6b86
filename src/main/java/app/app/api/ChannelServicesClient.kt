/*
 * Implements the ChannelServicesAPI interface on top of the inherited api member: every method but
 * two hands its arguments to the method of the same name on api, in the same order, and returns
 * that call's result untouched. Nullable arguments are not checked or defaulted here, so request
 * building, validation and error handling belong to the caller or to api. The two exceptions are
 * finishCDROfferStage, which is composed from this class's own setPreference, and
 * updateBellNotification, which builds its own request body. The class keeps no fields and its
 * companion object is empty, so every call's outcome depends only on its arguments and on api.
 */
package app.api

import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.account.model.AccountNickNameDto
import com.valrevan.service.api.account.model.UpdateTaxDetailsRequestDto
import com.valrevan.service.api.account.model.UpdateTaxDetailsResponseDto
import com.valrevan.service.api.account.model.UpdateTermDepositMaturityFormDto
import com.valrevan.service.api.bellNotifications.model.BellNotificationUpdateRequestDto
import com.valrevan.service.api.card.model.PinDto
import com.valrevan.service.api.card.model.PinWrapper
import com.valrevan.service.api.card.model.UnlockCardDto
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureWrapperDto
import com.valrevan.service.api.cdr.model.CdrDisclosureOption
import com.valrevan.service.api.cdr.model.CdrRevokeAccountConsentRequestDto
import com.valrevan.service.api.consents.model.UpdateConsentResourcesRequest
import com.valrevan.service.api.consents.model.UpdateConsentWrapperDto
import com.valrevan.service.api.feedback.model.ZalbetiaFeedbackDto
import com.valrevan.service.api.gcm.model.NotificationRulesDtoWrapper
import com.valrevan.service.api.gcm.model.NotificationRulesRequestDtoWrapper
import com.valrevan.service.api.gcm.model.RegisterAccountDto
import com.valrevan.service.api.gcm.model.RegisterAccountsToPushNotificationDto
import com.valrevan.service.api.gcm.model.RegisterDeviceToPushNotificationDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountCategoryRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountDynamicRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountMediumRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAllAccountDynamicRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralCategoryRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralDynamicRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralMediumRuleContainerDto
import com.valrevan.service.api.mfa.model.MfaChallengeRequestDto
import com.valrevan.service.api.mfa.model.MfaChallengeRequiredWrapperDto
import com.valrevan.service.api.mfa.model.MfaChallengeWrapperDto
import com.valrevan.service.api.model.SuccessResultDto
import com.valrevan.service.api.npp.model.PayIdActionRequestDto
import com.valrevan.service.api.npp.model.RegisterNppRequestDto
import com.valrevan.service.api.npp.model.RegisterNppResponseDtoWrapper
import com.valrevan.service.api.npp.model.UpdateNppResponseDtoWrapper
import com.valrevan.service.api.payee.model.PayIdPayeeDtoListWrapper
import com.valrevan.service.api.payee.model.SearchPayIdPayeeDto
import com.valrevan.service.api.payment.model.PreferencesRequestDto
import com.valrevan.service.api.payment.model.PreferencesUpdateResponseWrapperDto
import com.valrevan.service.api.preference.model.MicroDto
import com.valrevan.service.api.securitysettings.model.RevokeAllTrustedBrowsersRequestDto
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDto
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDtoWrapper
import com.valrevan.service.api.securitysettings.model.UpdateBrowserNicknameRequestDto
import com.valrevan.service.api.termdeposit.model.UpdateCashTermDepositMaturityInstructionOutputWrapperDto
import com.valrevan.service.api.transaction.model.AddAttachmentDtoWrapper
import com.valrevan.service.api.transaction.model.InternalPaymentFlagDto
import com.valrevan.service.api.transaction.model.NoteDto
import com.valrevan.service.api.transaction.model.NoteDtoWrapper
import com.valrevan.service.api.transaction.model.SyncTransactionDto
import com.valrevan.service.api.transaction.model.UpdateCategoryDto
import com.valrevan.service.api.user.model.UpdatePhoneNumberDto
import com.valrevan.service.api.user.model.profile.KycAttributesDto
import com.valrevan.service.api.user.model.profile.UpdateAddressesDto
import com.valrevan.service.api.user.model.profile.UpdateEmailDto
import ax.H_2
import fu.b_2
import fu.o_2
import fu.v_2

/**
 * The implementation of [ChannelServicesAPI]
 */
class ChannelServicesClient : ApiProvider<ChannelServicesAPI>(), ChannelServicesAPI {

    companion object {

    }

    /**
     * A null list and an empty list both reach the delegate as given; this layer does not treat
     * them differently.
     */
    override fun syncTransaction(accountIdList: List<String>?): o_2<SyncTransactionDto> =
            api.syncTransaction(accountIdList)

    override fun postUpdateCategory(updateCategoryDto: UpdateCategoryDto?): b_2 =
            api.postUpdateCategory(updateCategoryDto)

    /**
     * Only pin is non-null, so Kotlin rejects a null PIN at the call site, while either token may
     * be null and is still forwarded.
     */
    override fun setCardPinWithMfa(
        rsaToken: String?,
        bcSessionId: String?,
        pin: PinDto
    ): v_2<PinWrapper> {
        return  api.setCardPinWithMfa(rsaToken, bcSessionId, pin)
    }

    /**
     * Both the card id and the unlock body may be null and are passed through without checks.
     */
    override fun unBlockCard(cardId: String?, unblockCard: UnlockCardDto?): b_2 {
        return api.unBlockCard(cardId, unblockCard)
    }

    override fun setTransactionAsInternalPayment(transactionFlagDto: InternalPaymentFlagDto?): b_2 =
            api.setTransactionAsInternalPayment(transactionFlagDto)

    /**
     * Search criteria go out unchanged, and the wrapped payee list comes back as the delegate
     * returns it.
     */
    override fun searchPayIdPayees(searchPayIdDto: SearchPayIdPayeeDto?): v_2<PayIdPayeeDtoListWrapper> =
            api.searchPayIdPayees(searchPayIdDto)

    /**
     * Maturity instructions have two routes: this one sends a form DTO keyed by accountId, while
     * the next sends a caller-built GraphQL mutation tagged with a businessChannel.
     */
    override fun submitTermDepositMaturity(
            accountId: String?,
            body: UpdateTermDepositMaturityFormDto?): b_2
            = api.submitTermDepositMaturity(accountId, body)

    /**
     * The GraphQLQueryDto is forwarded as built by the caller; no query text is added or changed
     * here.
     */
    override fun updateCashTermDepositMaturityInstruction(
            businessChannel: String?, mutation: GraphQLQueryDto?): v_2<UpdateCashTermDepositMaturityInstructionOutputWrapperDto> =
            api.updateCashTermDepositMaturityInstruction(businessChannel, mutation)

    /**
     * Applies one dynamic rule mutation across all accounts, unlike updateAccountDynamicRule,
     * which takes a per-account mutation.
     */
    override fun updateAllAccountDynamicRule(updateAllAccountDynamicRuleMutation: GraphQLQueryDto?): v_2<UpdateAllAccountDynamicRuleContainerDto> =
            api.updateAllAccountDynamicRule(updateAllAccountDynamicRuleMutation)

    /**
     * Takes a non-null consentId, unlike revokeConsent further down, which accepts nulls and also
     * a consentType.
     */
    override fun revokeCdrConsent(consentId: String): b_2 =
            api.revokeCdrConsent(consentId)

    /**
     * Routes through this class's own setPreference rather than calling api directly, so it writes
     * the CDR_OFFER_STAGE key with a CdrOfferStageDto built from "Yes". Its return type is
     * inferred from setPreference.
     */
    override fun finishCDROfferStage() =
            this.setPreference(CDR_OFFER_STAGE, CdrOfferStageDto("Yes"))

    override fun revokeCdrAccountConsent(payload: CdrRevokeAccountConsentRequestDto): b_2
            = api.revokeCdrAccountConsent(payload)

    /**
     * Request and response use separate wrapper types, so the rules returned by the delegate are a
     * distinct object from the wrapper sent.
     */
    override fun updateNotificationRules(wrapper: NotificationRulesRequestDtoWrapper): v_2<NotificationRulesDtoWrapper> =
            api.updateNotificationRules(wrapper)

    override fun submitZalbetiaFeedback(feedbackDto: ZalbetiaFeedbackDto): b_2 =
            api.submitZalbetiaFeedback(feedbackDto)

    override fun revokeAllTrustedBrowsers(revokeAllTrustedBrowsersRequestDto: RevokeAllTrustedBrowsersRequestDto): b_2 =
            api.revokeAllTrustedBrowsers(revokeAllTrustedBrowsersRequestDto)

    override fun updateBrowserNickname(request: UpdateBrowserNicknameRequestDto): b_2 =
            api.updateBrowserNickname(request)

    override fun revokeTrustedBrowser(fingerprint: String?): b_2 =
            api.revokeTrustedBrowser(fingerprint)

    /**
     * Both accountId and jwtToken are non-null here, unlike the push registration overload that
     * follows, which accepts a nullable jwtToken.
     */
    override fun register(accountId: String, jwtToken: String): v_2<List<RegisterAccountDto>> =
            api.register(accountId, jwtToken)

    /**
     * One of two registerToPushNotifications overloads. Kotlin picks this one when a jwtToken and
     * an accounts DTO are passed, and the device-only overload otherwise.
     */
    override fun registerToPushNotifications(jwtToken: String?, token: RegisterAccountsToPushNotificationDto?): b_2 =
            api.registerToPushNotifications(
                    jwtToken,
                    token
            )

    /**
     * The general-rule updates (medium, dynamic, category) each take a nullable mutation, whereas
     * the per-account updates below require a non-null one.
     */
    override fun updateGeneralMediumRule(mutation: GraphQLQueryDto?): v_2<UpdateGeneralMediumRuleContainerDto> {
        return api.updateGeneralMediumRule(mutation)
    }

    override fun updateGeneralDynamicRule(mutation: GraphQLQueryDto?): v_2<UpdateGeneralDynamicRuleContainerDto> {
        return api.updateGeneralDynamicRule(mutation)
    }

    override fun updateGeneralCategoryRule(mutation: GraphQLQueryDto?): v_2<UpdateGeneralCategoryRuleContainerDto> {
        return api.updateGeneralCategoryRule(mutation)
    }

    /**
     * The declared return type is nullable, so callers must handle null even though this method
     * only returns whatever the delegate gives.
     */
    override fun updateAccountRule(updateAccountRuleMutation: GraphQLQueryDto): v_2<UpdateAccountRuleContainerDto>? {
        return api.updateAccountRule(updateAccountRuleMutation)
    }

    override fun updateAccountMediumRule(updateAccountMediumRuleMutation: GraphQLQueryDto): v_2<UpdateAccountMediumRuleContainerDto>? {
        return api.updateAccountMediumRule(updateAccountMediumRuleMutation)
    }

    /**
     * Unlike updateAccountRule and updateAccountMediumRule, this override and the category one
     * declare a non-null return.
     */
    override fun updateAccountDynamicRule(updateAccountDynamicRuleMutation: GraphQLQueryDto): v_2<UpdateAccountDynamicRuleContainerDto> {
        return api.updateAccountDynamicRule(updateAccountDynamicRuleMutation)
    }

    override fun updateAccountCategoryRule(updateAccountCategoryRuleMutation: GraphQLQueryDto): v_2<UpdateAccountCategoryRuleContainerDto> {
        return api.updateAccountCategoryRule(updateAccountCategoryRuleMutation)
    }

    /**
     * Both arguments are non-null; the chosen disclosure option is sent for the given resource as
     * is.
     */
    override fun updateAccountCdrDisclosure(
            resourceId: String,
            cdrDisclosureOption: CdrDisclosureOption
    ): v_2<AccountCdrDisclosureWrapperDto> {
        return api.updateAccountCdrDisclosure(resourceId, cdrDisclosureOption)
    }

    // The given request is not forwarded; a request with default values is always sent
    override fun updateBellNotification(id: String?, request: BellNotificationUpdateRequestDto?): b_2 =
            api.updateBellNotification(id, BellNotificationUpdateRequestDto())

    /**
     * The action lambda is passed on without being invoked here; whether and when it runs is up to
     * the delegate.
     */
    override fun getPreference(key: String, action: () -> v_2<HashMap<String, MicroDto<*>>>) =
            api.getPreference(key, action)

    /**
     * A null key or value is forwarded unchanged. finishCDROfferStage depends on this method to
     * write its preference.
     */
    override fun setPreference(key: String?,
                               value: MicroDto<*>?
    ): v_2<SuccessResultDto> = api.setPreference(key, value)

    /**
     * Same as the two-argument getPreference, plus an optional subKey map that is forwarded as
     * given, null included.
     */
    override fun getPreference(key: String, subKey: Map<String, String>?,
                               action: () -> v_2<HashMap<String, MicroDto<*>>>) =
            api.getPreference(key, subKey, action)

    override fun setNote(noteDto: NoteDto?): v_2<NoteDtoWrapper> = api.setNote(noteDto)

    /**
     * The response type matches the request type, so the result can be read in the same shape as
     * the nickname that was sent.
     */
    override fun setAccountNickName(accountId: String?, accountNickName: AccountNickNameDto?): v_2<AccountNickNameDto> =
            api.setAccountNickName(accountId, accountNickName)

    override fun updateTransactionPreferences(preferencesRequest: PreferencesRequestDto?): v_2<PreferencesUpdateResponseWrapperDto> =
            api.updateTransactionPreferences(preferencesRequest)

    override fun updateKYCAttributes(kycAttributesDto: KycAttributesDto?): b_2 =
            api.updateKYCAttributes(kycAttributesDto)

    /**
     * The address, phone and email updates share one pattern: the two token arguments and the DTO
     * go to the delegate in the same positions, and each returns a MfaChallengeRequiredWrapperDto.
     */
    override fun updateUserAddress(
        rsaToken: String?,
        bcSessionId: String?,
        updateAddressesDto: UpdateAddressesDto?
    ): v_2<MfaChallengeRequiredWrapperDto> = api.updateUserAddress(rsaToken, bcSessionId, updateAddressesDto)

    override fun updateUserPhoneNumber(
        rsaToken: String?,
        bcSessionId: String?,
        updatePhoneDto: UpdatePhoneNumberDto?
    ): v_2<MfaChallengeRequiredWrapperDto> = api.updateUserPhoneNumber(rsaToken, bcSessionId, updatePhoneDto)

    override fun updateUserEmail(rsaToken: String?,
                                 bcSessionId: String?,
                                 updateEmailDto: UpdateEmailDto?
    ): v_2<MfaChallengeRequiredWrapperDto> =
            api.updateUserEmail(rsaToken, bcSessionId, updateEmailDto)

    /**
     * The attachment body is forwarded without inspection or copying by this method.
     */
    override fun postAttachment(body: H_2): v_2<AddAttachmentDtoWrapper> =
            api.postAttachment(body)

    /**
     * challengeOriginator is a nullable Boolean, so true, false and null all reach the delegate as
     * three separate inputs.
     */
    override fun triggerMfaChallenge(
        body: MfaChallengeRequestDto?,
        challengeOriginator: Boolean?
    ): v_2<MfaChallengeWrapperDto> = api.triggerMfaChallenge(body, challengeOriginator)

    /**
     * Device-only overload; writing this.api is the same as writing api, with no second delegate.
     */
    override fun registerToPushNotifications(token: RegisterDeviceToPushNotificationDto): b_2
            = this.api.registerToPushNotifications(token)

    /**
     * The delegate takes the same parameter order. Both are Strings, so swapping them here would
     * still compile but send each value in the other's place.
     */
    override fun updateConsentResourcesDataSharingStatus(
            consentId: String?,
            consentType: String?,
            request: UpdateConsentResourcesRequest?
    ): v_2<UpdateConsentWrapperDto> =
            api.updateConsentResourcesDataSharingStatus(consentId, consentType, request)

    /**
     * Same order as above: consentId goes first to the delegate, as callers pass it.
     */
    override fun revokeConsent(
            consentId: String?,
            consentType: String?
    ): v_2<UpdateConsentWrapperDto> =
            api.revokeConsent(consentId, consentType)

    /**
     * The argument is non-null, and the update DTO comes back inside a separate wrapper type.
     */
    override fun setSecurityPreference(securityPreferenceUpdateDto: SecurityPreferenceUpdateDto): v_2<SecurityPreferenceUpdateDtoWrapper> =
        api.setSecurityPreference(securityPreferenceUpdateDto)

    override fun updateTaxDetails(updateTaxDetailsRequestDto: UpdateTaxDetailsRequestDto): v_2<UpdateTaxDetailsResponseDto> =
            api.updateTaxDetails(updateTaxDetailsRequestDto)

    /**
     * The request DTO must be non-null here, while updatePayId below accepts a null request.
     */
    override fun registerPayId(
        rsaToken: String?,
        bcSessionId: String?,
        dto: RegisterNppRequestDto
    ): v_2<RegisterNppResponseDtoWrapper> = api.registerPayId(rsaToken, bcSessionId, dto)

    /**
     * Uses the same two leading token arguments as registerPayId, in the same order, before the
     * nullable action request.
     */
    override fun updatePayId(
        rsaToken: String?,
        bcSessionId: String?,
        payIdActionRequestDto: PayIdActionRequestDto?
    ): v_2<UpdateNppResponseDtoWrapper> = api.updatePayId(rsaToken, bcSessionId, payIdActionRequestDto)
}
