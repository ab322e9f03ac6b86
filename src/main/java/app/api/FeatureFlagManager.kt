/*
 * Implements the ChannelServicesAPI contract by handing calls to the api instance inherited from
 * ApiProvider, so this object can stand wherever that interface is expected. Nearly every override
 * passes its arguments, nulls included, in their original order to the same-named method on api.
 * It returns that method's result as is, with no checks, retries or changes to the values. The one
 * exception is postCloseAccountV3, which goes through closeAccountV3 instead of api. The class
 * declares no fields of its own, so the object api holds decides where the calls land.
 */
package app.api

import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.account.model.CloseAccountDto
import com.valrevan.service.api.account.model.CloseAccountRequestDto
import com.valrevan.service.api.account.model.CloseAccountResponse
import com.valrevan.service.api.account.model.ConsentDto
import com.valrevan.service.api.account.model.ConsentsWrapperDto
import com.valrevan.service.api.account.model.CreditLimitDto
import com.valrevan.service.api.announcement.model.AnnouncementDto
import com.valrevan.service.api.card.model.WalletCardListWrapperDto
import com.valrevan.service.api.card.model.fenroria.FenroRiaRequestDto
import com.valrevan.service.api.card.model.fenroria.FenroRiaResponseDtoWrapper
import com.valrevan.service.api.cdr.model.CdrHasSecondaryUserWrapperDto
import com.valrevan.service.api.gcm.model.MarkAlertLastSeenRequestDto
import com.valrevan.service.api.gcm.model.MarkAlertReadRequestDto
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutDto
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutRequestBody
import com.valrevan.service.api.marketplace.model.PurchaseRequestDto
import com.valrevan.service.api.marketplace.model.PurchaseResultWrapperDto
import com.valrevan.service.api.marketplace.model.ReceiptDtoWrapper
import com.valrevan.service.api.marketplace.model.RedemptionRequestDtoWrapper
import com.valrevan.service.api.mfa.MfaService
import com.valrevan.service.api.mfa.model.WeakTypedTasksWrapper
import com.valrevan.service.api.offers.model.OpenProductOfferRequestDto
import com.valrevan.service.api.offers.model.OpenProductOfferResponseDto
import com.valrevan.service.api.payee.model.LookupPayeeRequestDto
import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payee.model.PayeeDtoWrapper
import com.valrevan.service.api.payee.model.PayeeLookupResponseDtoWrapper
import com.valrevan.service.api.payment.model.PaymentRequestDto
import com.valrevan.service.api.payment.model.PaymentResponseWrapperDto
import com.valrevan.service.api.transaction.model.AddAttachmentDtoWrapper
import com.valrevan.service.api.twofa.model.SecureCodeWrapper
import com.valrevan.service.api.twofa.model.SmsCodeDto
import com.valrevan.service.api.twofa.model.TwoFaRegistrationRequestDto
import com.valrevan.service.api.twofa.model.TwoFaTokenDto
import com.valrevan.service.api.twofa.model.TwoFaTokenDtoWrapper
import com.valrevan.service.api.twofa.model.TwoFaVerificationTokenDto
import com.valrevan.service.api.user.model.UserStatusWrapperDto
import com.valrevan.service.api.user.model.UserWrapperDto
import com.valrevan.service.api.user.model.profile.ContactDetailsListDtoWrapper
import com.valrevan.service.api.user.model.profile.UserProfileWrapperDto
import com.valrevan.service.api.user.model.profile.UserTwoFaStateDtoWrapper
import com.valrevan.service.api.wealth.model.balancehistory.WealthBalanceHistoryDtoWrapper
import com.valrevan.service.api.wealth.model.beneficiary.WealthDetailsbeneficiariesDtoWrapper
import com.valrevan.service.api.wealth.model.insurance.WealthDetailsInsuranceDtoWrapper
import com.valrevan.service.api.wealth.model.personal.WealthDetailsPensionDtoWrapper
import com.valrevan.service.api.wealth.model.personal.WealthDetailsPersonalDtoWrapper
import com.valrevan.service.api.wealth.model.statements.WealthStatementsDto
import com.valrevan.service.api.wealth.model.superannuation.WealthDetailsSuperDtoWrapper
import fu.b_2
import fu.o_2
import fu.v_2
import ax.H_2
import ax.J_2

// Forwards channel service calls to the wrapped ChannelServicesAPI.
class FeatureFlagManager : ApiProvider<ChannelServicesAPI>(), ChannelServicesAPI {

    /**
     * Nothing is cached here, so two calls make two separate calls to api and may return different
     * results.
     */
    override fun getUserDetailsForBB(): v_2<UserWrapperDto> {
        return api.getUserDetailsForBB()
    }

    override fun getUserProfile(): v_2<UserProfileWrapperDto> {
        return api.getUserProfile()
    }

    /**
     * pageSize may be null and is forwarded as null rather than given a default here;
     * sourceSystemIdList is non-null by type, so an empty list reaches api as an empty list.
     */
    override fun getUserProfileAccounts(
        pageSize: Int?,
        sourceSystemIdList: List<Int>
    ): v_2<ContactDetailsListDtoWrapper> {
        return api.getUserProfileAccounts(pageSize, sourceSystemIdList)
    }

    override fun getUserStatus(): v_2<UserStatusWrapperDto> {
        return api.getUserStatus()
    }

    override fun getWalletCards(
        cardScheme: String?,
        cardType: String?,
        walletAccountId: String?,
        tokenRequestorId: String?
    ): v_2<WalletCardListWrapperDto> {
        // The four filters share one nullable String type, so this positional call must keep the
        // api method's parameter order; the compiler would not catch two swapped arguments.
        return api.getWalletCards(cardScheme, cardType,
            walletAccountId, tokenRequestorId)
    }

    override fun getWeakTypedTasks(
        intentId: String?,
        atEvent: MfaService.GetTasksAtEvent?
    ): v_2<WeakTypedTasksWrapper> {
        // Both intentId and atEvent may be null and reach api unchanged; no default event is
        // chosen here.
        return api.getWeakTypedTasks(intentId, atEvent)
    }

    override fun getWealthAccountDetailsBeneficiaries(accountId: String?): v_2<WealthDetailsbeneficiariesDtoWrapper> {
        return api.getWealthAccountDetailsBeneficiaries(accountId)
    }

    override fun getWealthAccountDetailsInsurance(
        accountId: String?,
        isInForce: Boolean
    ): v_2<WealthDetailsInsuranceDtoWrapper> {
        // isInForce is a non-null Boolean, so callers must always pick a value; only accountId may
        // be null.
        return api.getWealthAccountDetailsInsurance(accountId, isInForce)
    }

    override fun getWealthAccountDetailsPension(accountId: String?): v_2<WealthDetailsPensionDtoWrapper> {
        return api.getWealthAccountDetailsPension(accountId)
    }

    override fun getWealthAccountDetailsPersonal(accountId: String?): v_2<WealthDetailsPersonalDtoWrapper> {
        return api.getWealthAccountDetailsPersonal(accountId)
    }

    override fun getWealthAccountDetailsSuperAnnuation(accountId: String?): v_2<WealthDetailsSuperDtoWrapper> {
        return api.getWealthAccountDetailsSuperAnnuation(accountId)
    }

    /**
     * Unlike the other wealth lookups in this class, accountId is non-null here, so Kotlin callers
     * cannot pass null, while the sibling methods accept and forward null.
     */
    override fun getWealthAccountStatements(accountId: String): v_2<WealthStatementsDto> {
        return api.getWealthAccountStatements(accountId)
    }

    override fun getWealthBalanceHistory(accountId: String?, fromDate: String?, toDate: String?): v_2<WealthBalanceHistoryDtoWrapper> {
        // fromDate and toDate are forwarded as raw strings; nothing here parses them or checks
        // that fromDate comes before toDate.
        return api.getWealthBalanceHistory(accountId, fromDate, toDate)
    }

    override fun getWealthStatementPdf(pdfUrl: String): o_2<J_2> {
        // pdfUrl is non-null and passed untouched, and the result type differs from the v_2
        // wrappers used by the other lookups.
        return api.getWealthStatementPdf(pdfUrl)
    }

    override fun hasSecondaryUser(resourceId: String): v_2<CdrHasSecondaryUserWrapperDto> {
        return api.hasSecondaryUser(resourceId)
    }

    override fun logoutUser(versionApi: String): b_2 {
        // versionApi is required and forwarded as given; the b_2 result from api is returned
        // without being subscribed or observed here.
        return api.logoutUser(versionApi)
    }

    override fun lookupPayee(lookupPayeeRequestDto: LookupPayeeRequestDto?): v_2<PayeeLookupResponseDtoWrapper> {
        return api.lookupPayee(lookupPayeeRequestDto)
    }

    override fun markAlertRead(req: MarkAlertReadRequestDto): b_2 {
        return api.markAlertRead(req)
    }

    override fun markLastSeen(req: MarkAlertLastSeenRequestDto, skipMarkAsRead: Boolean?): b_2 {
        // skipMarkAsRead may be null, and that null is what api receives; no false default is
        // applied.
        return api.markLastSeen(req, skipMarkAsRead)
    }

    override fun openProductOffer(openProductOfferRequestDto: OpenProductOfferRequestDto): v_2<OpenProductOfferResponseDto> {
        return api.openProductOffer(openProductOfferRequestDto)
    }

    override fun optInOutTorriMex(torriMexOptInOutRequestBody: TorriMexOptInOutRequestBody): v_2<TorriMexOptInOutDto> {
        return api.optInOutTorriMex(torriMexOptInOutRequestBody)
    }

    override fun postAnnouncementsRead(announcement: List<AnnouncementDto>?): b_2 {
        // A null list and an empty list are both forwarded as they are, so any difference between
        // them is left to api.
        return api.postAnnouncementsRead(announcement)
    }

    override fun postAttachment(
        accountToken: String?,
        transactionId: String?,
        params: Map<String, H_2>?
    ): v_2<AddAttachmentDtoWrapper> {
        // params keeps its map keys and H_2 values exactly as built by the caller; this layer adds
        // no parts to the attachment.
        return api.postAttachment(accountToken, transactionId,
            params)
    }

    override fun postFenroRiaRequest(
        cardId: String,
        request: FenroRiaRequestDto?
    ): v_2<FenroRiaResponseDtoWrapper> {
        return api.postFenroRiaRequest(cardId, request)
    }

    override fun postCloseAccount(resourceId: String, request: CloseAccountDto): v_2<CloseAccountDto> {
        // The request object goes out with the same type it comes back as, a CloseAccountDto.
        return api.postCloseAccount(resourceId, request)
    }

    override fun postCloseAccountV2(
        resourceId: String,
        mac: String,
        accountType: String,
        request: CloseAccountRequestDto?
    ): v_2<CloseAccountResponse> {
        // resourceId, mac and accountType are all non-null Strings, so their order here must match
        // api exactly; request alone may be null.
        return api.postCloseAccountV2(resourceId, mac, accountType, request)
    }

    override fun postCloseAccountV3(
        rsaToken: String,
        bcSessionId: String,
        resourceId: String,
        accountType: String,
        includePayTo: Boolean,
        request: CloseAccountRequestDto
    ): v_2<CloseAccountResponse> {
        // Unlike the other overrides in this class, this call does not go to api directly; the six
        // arguments go to closeAccountV3 in the order received, so changes to how V3 closes are
        // sent belong in closeAccountV3.
        return closeAccountV3(rsaToken, bcSessionId, resourceId, accountType, includePayTo,
            request)
    }

    override fun postConfirmPaymentV5(
        rsaToken: String?, bcSessionId: String?, options: Map<String,
                Any>?, paymentRequest: PaymentRequestDto?
    ): v_2<PaymentResponseWrapperDto> {
        // rsaToken and bcSessionId come first and are forwarded even when null; options is a map
        // of untyped values passed without inspection.
        return api.postConfirmPaymentV5(rsaToken, bcSessionId,
            options, paymentRequest)
    }

    override fun postConfirmRealTimePaymentV5(
        rsaToken: String?, bcSessionId: String?, options: Map<String,
                Any>?, paymentRequest: PaymentRequestDto?
    ): v_2<PaymentResponseWrapperDto> {
        // Same argument shape as postConfirmPaymentV5; only the api method called differs, so the
        // two must be kept in step if the signature changes.
        return api.postConfirmRealTimePaymentV5(rsaToken, bcSessionId,
            options, paymentRequest)
    }

    override fun postConsentCreditLimitIncreaseInvite(accountId: String?, consentDto: ConsentDto?): v_2<ConsentsWrapperDto> {
        // Both consent calls accept null accountId and consentDto and forward them, so any check
        // for missing values happens beyond this class.
        return api.postConsentCreditLimitIncreaseInvite(accountId, consentDto)
    }

    override fun postConsentOverlimit(accountId: String?, consentDto: ConsentDto?): v_2<ConsentsWrapperDto> {
        return api.postConsentOverlimit(accountId, consentDto)
    }

    override fun postDecreaseCreditLimit(resourceId: String, creditLimitDto: CreditLimitDto): v_2<CreditLimitDto> {
        // Both parameters are non-null here, unlike the consent calls above.
        return api.postDecreaseCreditLimit(resourceId, creditLimitDto)
    }

    override fun postDeletePayee(payeeId: String?, payeeDto: PayeeDto?): b_2 {
        // payeeId and payeeDto are both forwarded even when null; the completion-style b_2 result
        // carries no payee data back.
        return api.postDeletePayee(payeeId, payeeDto)
    }

    override fun postDeletePaymentRequest(paymentRequestId: String?, paymentRequest: PaymentRequestDto?): b_2 {
        return api.postDeletePaymentRequest(paymentRequestId, paymentRequest)
    }

    override fun postEditPayee(
        payeeId: String?,
        accountId: String?,
        payeeDto: PayeeDto?,
        copLookup: Boolean?
    ): b_2 {
        // copLookup may be null, which forwards "no choice" rather than false.
        return api.postEditPayee(payeeId, accountId, payeeDto,
            copLookup)
    }

    override fun postMarketplacePurchaseGiftCardV2(
        purchaseRequestDto: PurchaseRequestDto?,
        rsaToken: String?, bcSessionId: String?
    ): v_2<PurchaseResultWrapperDto> {
        // Here the request comes first and rsaToken and bcSessionId last, the reverse of the
        // payment methods, so call sites must not copy argument order between them.
        return api.postMarketplacePurchaseGiftCardV2(purchaseRequestDto,
            rsaToken, bcSessionId)
    }

    override fun postMarketplaceRedeemRewards(
        accountId: String?,
        redemptionRequestDtoWrapper: RedemptionRequestDtoWrapper?
    ): v_2<ReceiptDtoWrapper> {
        // accountId and the redemption wrapper are both nullable and passed through in that order.
        return api.postMarketplaceRedeemRewards(accountId,
            redemptionRequestDtoWrapper)
    }

    override fun postNewPayee(
        accountId: String?,
        payeeDto: PayeeDto?,
        copLookup: Boolean?
    ): v_2<PayeeDtoWrapper> {
        // Same copLookup handling as postEditPayee; a successful call returns the payee wrapper
        // from api.
        return api.postNewPayee(accountId, payeeDto, copLookup)
    }

    override fun postPaymentAttachment(accountToken: String?, params: Map<String, H_2>?): v_2<AddAttachmentDtoWrapper> {
        // Works like postAttachment but without a transactionId, so the attachment is tied to
        // accountToken alone.
        return api.postPaymentAttachment(accountToken, params)
    }

    override fun postPaymentRequest(
        rsaToken: String?, bcSessionId: String?, paymentRequest: PaymentRequestDto?
    ): v_2<PaymentResponseWrapperDto> {
        // postPaymentRequest and postPaymentRequestV5 take identical arguments and differ only in
        // which api method they call.
        return api.postPaymentRequest(rsaToken, bcSessionId, paymentRequest)
    }

    override fun postPaymentRequestV5(
        rsaToken: String?, bcSessionId: String?, paymentRequest: PaymentRequestDto?
    ): v_2<PaymentResponseWrapperDto> {
        return api.postPaymentRequestV5(rsaToken, bcSessionId, paymentRequest)
    }

    override fun postResendSecureCode(smsCodeRequest: SmsCodeDto?): v_2<SecureCodeWrapper> {
        // The SMS code request may be null and is forwarded without checks.
        return api.postResendSecureCode(smsCodeRequest)
    }

    override fun postResendTwoFaToken(
        rsaToken: String?,
        bcSessionId: String?,
        twoFaTokenDto: TwoFaTokenDto?
    ): v_2<TwoFaTokenDtoWrapper> {
        // Token-protected two-factor calls below all take rsaToken and bcSessionId first,
        // forwarded even when null.
        return api.postResendTwoFaToken(rsaToken, bcSessionId, twoFaTokenDto)
    }

    override fun postTwoFaMobileVerificationForRegisteredDevice(
        rsaToken: String?,
        bcSessionId: String?,
        twoFaTokenDto: TwoFaVerificationTokenDto?
    ): v_2<UserTwoFaStateDtoWrapper> {
        // Takes a TwoFaVerificationTokenDto rather than a TwoFaTokenDto and returns the user's
        // two-factor state wrapper instead of a token wrapper.
        return api.postTwoFaMobileVerificationForRegisteredDevice(rsaToken, bcSessionId,
            twoFaTokenDto)
    }

    override fun postTwoFactorMobileVerification(
        rsaToken: String?,
        bcSessionId: String?,
        twoFaTokenDto: TwoFaTokenDto?
    ): v_2<TwoFaTokenDtoWrapper> {
        // Same inputs as postResendTwoFaToken; only the api method differs.
        return api.postTwoFactorMobileVerification(rsaToken, bcSessionId,
            twoFaTokenDto)
    }

    override fun postTwoFactorUserRegistration(
        rsaToken: String?,
        bcSessionId: String?,
        twoFaRegistrationRequestDto: TwoFaRegistrationRequestDto?
    ): b_2 {
        // Returns b_2, so callers get no registration data back from this call, only what b_2
        // itself carries.
        return api.postTwoFactorUserRegistration(rsaToken, bcSessionId,
            twoFaRegistrationRequestDto)
    }
}
