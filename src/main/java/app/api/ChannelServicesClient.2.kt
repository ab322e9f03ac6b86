package app.api

import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.mfa.model.MfaConfirmationDto
import com.valrevan.service.api.mfa.model.MfaDecliningDto
import com.valrevan.service.api.mfa.model.account.MfaCloseAccountConfirmWrapperDto
import com.valrevan.service.api.mfa.model.card.MfaCardActivateV2ActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.clientidentityverification.MfaClientIdentityVerificationWrapperDto
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceV3ActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.esi.MfaEsiWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaAnyActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaBbBankChequeWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkApprovalWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkBPayWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbCloseAccountWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbDttPaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbFilePaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbGroupPaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbIttPaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbOpenAccountWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbSinglePaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbTdPartialWithdrawalWrapper
import com.valrevan.service.api.mfa.model.payment.MfaCardActivateActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaCardSetPinActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaCmaJointApprovalActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaEgiftCardActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaNppActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaOffsetAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaOpeningAccountSubmittingActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaPayToAuthoriseActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaPaymentActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaTermDepositAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaUcdActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaViewCardCredentialsConfirmWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaVrrSubmitActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.securitysettings.MfaBrowserRegisterActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.securitysettings.MfaSecurityPreferenceUpdateActivityDetailsWrapperDto
import com.valrevan.service.api.transaction.model.DeleteAttachmentDtoWrapper
import com.valrevan.service.api.trip.model.TripDto
import fu.b_2
import fu.v_2

// Forwards channel services calls to the wrapped channel services API.
class ChannelServicesClient : ApiProvider<ChannelServicesAPI>(), ChannelServicesAPI {

    /**
     * Every method forwards its arguments to api unchanged and in the same order. Nothing is
     * checked here, so a null activityId, token or session id reaches api as is, and whatever api
     * returns or throws reaches the caller. rsaToken and bcSessionId are both nullable Strings, so
     * swapping them at any call site would still compile.
     */
    override fun confirmMfaBbOpenAccount(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaBbOpenAccountWrapper> = api.confirmMfaBbOpenAccount(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaBbSinglePayment(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaBbSinglePaymentWrapper> = api.confirmMfaBbSinglePayment(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaBbTdPartialWithdrawal(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaBbTdPartialWithdrawalWrapper> = api.confirmMfaBbTdPartialWithdrawal(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaBrowserRegister(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaBrowserRegisterActivityDetailsWrapperDto> = api.confirmMfaBrowserRegister(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaCardActivation(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaCardActivateActivityConfirmedWrapperDto> = api.confirmMfaCardActivation(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * The V2 card activation is its own call with its own confirmed wrapper type. It never goes
     * through confirmMfaCardActivation.
     */
    override fun confirmMfaCardActivationV2(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaCardActivateV2ActivityConfirmedWrapperDto> = api.confirmMfaCardActivationV2(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaCardSetPin(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaCardSetPinActivityConfirmedWrapperDto> = api.confirmMfaCardSetPin(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Unlike the other confirm calls, this one takes no bcSessionId, so none is forwarded. Adding
     * one here would no longer match the signature it overrides.
     */
    override fun confirmMfaClientIdentityVerification(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?): v_2<MfaClientIdentityVerificationWrapperDto> = api.confirmMfaClientIdentityVerification(activityId, confirmation, rsaToken)

    override fun confirmMfaCloseAccount(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaCloseAccountConfirmWrapperDto> = api.confirmMfaCloseAccount(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaCmaJointApproval(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaCmaJointApprovalActivityDetailsWrapperDto> = api.confirmMfaCmaJointApproval(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaEgiftCard(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaEgiftCardActivityConfirmedWrapperDto> = api.confirmMfaEgiftCard(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaEsiAuthorise(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaEsiWrapperDto> = api.confirmMfaEsiAuthorise(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaOffsetAccountOpening(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaOffsetAccountOpeningActivityDetailsWrapperDto> = api.confirmMfaOffsetAccountOpening(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * This returns the opening-account submitting wrapper, not the offset account opening wrapper
     * used by the call above.
     */
    override fun confirmMfaOffsetAccountSubmitting(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaOpeningAccountSubmittingActivityDetailsWrapperDto> = api.confirmMfaOffsetAccountSubmitting(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Here activityId is non-null, unlike the other confirm calls, so a Kotlin caller must supply
     * it. Parameter types must stay as declared in ChannelServicesAPI or the override stops
     * compiling.
     */
    override fun confirmMfaPayment(activityId: String, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaPaymentActivityDetailsWrapperDto> = api.confirmMfaPayment(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaPaymentMandateAuthorise(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaPayToAuthoriseActivityDetailsWrapperDto> = api.confirmMfaPaymentMandateAuthorise(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaSecurityPreferenceUpdate(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaSecurityPreferenceUpdateActivityDetailsWrapperDto> = api.confirmMfaSecurityPreferenceUpdate(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaTermDepositAccountOpening(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaTermDepositAccountOpeningActivityDetailsWrapperDto> = api.confirmMfaTermDepositAccountOpening(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaUcd(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaUcdActivityConfirmedWrapperDto> = api.confirmMfaUcd(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaViewCardCredentials(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaViewCardCredentialsConfirmWrapperDto> = api.confirmMfaViewCardCredentials(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaVrrSubmitAuthorise(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaVrrSubmitActivityDetailsWrapperDto> = api.confirmMfaVrrSubmitAuthorise(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmNppCreation(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaNppActivityConfirmedWrapperDto> = api.confirmNppCreation(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmVerifyDevice(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaVerifyDeviceActivityDetailsWrapperDto> = api.confirmVerifyDevice(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * V3 device verification likewise keeps its own method and result type, separate from
     * confirmVerifyDevice.
     */
    override fun confirmVerifyDeviceV3(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaVerifyDeviceV3ActivityDetailsWrapperDto> = api.confirmVerifyDeviceV3(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * createTrip is the only call here that returns b_2 rather than a typed v_2 result.
     */
    override fun createTrip(dto: TripDto): b_2 = api.createTrip(dto)

    /**
     * declineMfa and declineMfaBbBankCheque take non-null arguments, while the other decline calls
     * accept nulls and pass them on.
     */
    override fun declineMfa(activityId: String, decline: MfaDecliningDto): v_2<MfaAnyActivityConfirmedWrapperDto> = api.declineMfa(activityId, decline)

    override fun declineMfaBbBankCheque(activityId: String, decline: MfaDecliningDto): v_2<MfaBbBankChequeWrapper> = api.declineMfaBbBankCheque(activityId, decline)

    override fun declineMfaBbBulkApproval(activityId: String?, decline: MfaDecliningDto?): v_2<MfaBbBulkApprovalWrapper> = api.declineMfaBbBulkApproval(activityId, decline)

    override fun declineMfaBbBulkBPay(activityId: String?, decline: MfaDecliningDto?): v_2<MfaBbBulkBPayWrapper> = api.declineMfaBbBulkBPay(activityId, decline)

    override fun declineMfaBbCloseAccount(activityId: String?, decline: MfaDecliningDto?): v_2<MfaBbCloseAccountWrapper> = api.declineMfaBbCloseAccount(activityId, decline)

    override fun declineMfaBbDttPayment(activityId: String?, decline: MfaDecliningDto?): v_2<MfaBbDttPaymentWrapper> = api.declineMfaBbDttPayment(activityId, decline)

    override fun declineMfaBbFilePayment(activityId: String?, decline: MfaDecliningDto?): v_2<MfaBbFilePaymentWrapper> = api.declineMfaBbFilePayment(activityId, decline)

    override fun declineMfaBbGroupPayment(activityId: String?, decline: MfaDecliningDto?): v_2<MfaBbGroupPaymentWrapper> = api.declineMfaBbGroupPayment(activityId, decline)

    override fun declineMfaBbIttPayment(activityId: String?, decline: MfaDecliningDto?): v_2<MfaBbIttPaymentWrapper> = api.declineMfaBbIttPayment(activityId, decline)

    /**
     * The decline result uses the same wrapper type as confirmMfaBbOpenAccount, so one type covers
     * both outcomes. The same pairing holds for the BbSinglePayment, BbTdPartialWithdrawal and
     * PaymentMandateAuthorise calls.
     */
    override fun declineMfaBbOpenAccount(activityId: String?, decline: MfaDecliningDto?): v_2<MfaBbOpenAccountWrapper> = api.declineMfaBbOpenAccount(activityId, decline)

    override fun declineMfaBbSinglePayment(activityId: String?, decline: MfaDecliningDto?): v_2<MfaBbSinglePaymentWrapper> = api.declineMfaBbSinglePayment(activityId, decline)

    override fun declineMfaBbTdPartialWithdrawal(activityId: String?, decline: MfaDecliningDto?): v_2<MfaBbTdPartialWithdrawalWrapper> = api.declineMfaBbTdPartialWithdrawal(activityId, decline)

    override fun declineMfaPaymentMandateAuthorise(activityId: String?, decline: MfaDecliningDto?): v_2<MfaPayToAuthoriseActivityDetailsWrapperDto> = api.declineMfaPaymentMandateAuthorise(activityId, decline)

    /**
     * The three ids go to api in the order attachment, transaction, account token. All three are
     * nullable Strings, so a swapped order still compiles.
     */
    override fun deleteAttachment(attachmentId: String?, transactionId: String?, accountToken: String?): v_2<DeleteAttachmentDtoWrapper> = api.deleteAttachment(attachmentId, transactionId, accountToken)

}
