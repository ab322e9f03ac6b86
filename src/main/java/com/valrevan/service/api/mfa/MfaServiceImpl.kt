/*
 * Implements MfaService over the channel API and supplies toStatusEnum, which turns a server
 * status string into Status. Detail reads pass through three private helpers that differ in what
 * becomes the result's data: the activity (getActivityDetails), its request payload
 * (getActivityRequest) or the whole channel response (getActivityWrapper). Every MfaDetailsResult
 * built here gets only a status and data, so its errorList is empty. Depending on the method,
 * confirms return the wrapper, the activity, its response payload or its request payload. In each
 * chain snitchToAnalytics comes after the mapping steps, so a MacServiceThrowable thrown in a map
 * also passes through it.
 */
package com.valrevan.service.api.mfa

import analytics2.Analytics
import android.os.Build
import app.analytics5.MeltaTecSdk as SessionIdProvider
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.NewToBankAPI
import com.valrevan.service.api.ProductionApi
import com.valrevan.service.api.account.model.AccountToCloseDto
import com.valrevan.service.api.account.model.CloseAccountResponseData
import com.valrevan.service.api.authentication.model.AuthTokenDto
import com.valrevan.service.api.authentication.model.RecoverPasswordRequestDto
import com.valrevan.service.api.card.model.ActivateCardV2RequestDto
import com.valrevan.service.api.card.model.CardCredentialsRequestDto
import com.valrevan.service.api.card.model.MfaCardActivateDetailsDto
import com.valrevan.service.api.card.model.MfaCardSetPinDetailsDto
import com.valrevan.service.api.devicemanagement.model.DeactivateDevicesRequestDto
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.marketplace.model.PurchaseRequestDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.mfa.model.MfaCancelDto
import com.valrevan.service.api.mfa.model.MfaChallengeDto
import com.valrevan.service.api.mfa.model.MfaChallengeRequestDto
import com.valrevan.service.api.mfa.model.MfaConfirmationDto
import com.valrevan.service.api.mfa.model.MfaDecliningDto
import com.valrevan.service.api.mfa.model.MfaPreferenceListWrapperDto
import com.valrevan.service.api.mfa.model.PendingActionDataDto
import com.valrevan.service.api.mfa.model.PendingActionV2DataDto
import com.valrevan.service.api.mfa.model.TaskDetailsWrapperDto
import com.valrevan.service.api.mfa.model.WeakTypedTasksWrapper
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAccountIncomeRedirectionDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAipDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAmendAnnualPensionDetailsDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoEsiDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionPartialRolloverDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoRolloverAuthorityDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperRolloverDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperWithdrawalDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaPortfolioTradingDto
import com.valrevan.service.api.mfa.model.cdr.MfaCdrLoginDetailsDto
import com.valrevan.service.api.mfa.model.clientidentityverification.MfaClientIdentityVerificationDetailsDto
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceActivityDetailsDto
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceV3ActivityDetailsDto
import com.valrevan.service.api.mfa.model.esi.MfaEsiDto
import com.valrevan.service.api.mfa.model.payment.Mfa3dsPaymentVerificationActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaApplicationSubmittingActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaAuthorisationsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkBPayDto
import com.valrevan.service.api.mfa.model.payment.MfaBbFilePaymentDto
import com.valrevan.service.api.mfa.model.payment.MfaBbGroupPaymentDto
import com.valrevan.service.api.mfa.model.payment.MfaBbPaymentFilesWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbSinglePaymentDto
import com.valrevan.service.api.mfa.model.payment.MfaCmaJointApprovalActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaOffsetAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaOpeningAccountSubmittingActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaPayToAuthoriseActivityDetailsDto
import com.valrevan.service.api.mfa.model.payment.MfaPayToAuthoriseActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaPaymentActivityDetailsDto
import com.valrevan.service.api.mfa.model.payment.MfaTermDepositAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaVrrSubmitActivityDetailsDto
import com.valrevan.service.api.mfa.model.securitysettings.BrowserRegisterRequestDetailsDto
import com.valrevan.service.api.mfa.model.threefa.BiometricsDeregistrationRequestPayload
import com.valrevan.service.api.model.ChannelResponseWrapperDto
import com.valrevan.service.api.model.toDataOrThrowable
import com.valrevan.service.api.payee.model.BbPayeeDto
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDto
import com.valrevan.service.api.twofa.model.SecretQAndADto
import com.valrevan.service.api.twofa.model.VerifyDeviceRequestDto
import com.valrevan.service.api.twofa.model.VerifyDeviceResponseDto
import com.valrevan.service.api.user.model.ChangePasswordMfaDetailsDto
import com.valrevan.service.api.user.model.UcdDto
import java.util.Locale
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Maps a status string from the back-end to the Status enum, ignoring case.
 * Null or unrecognised values map to ERROR.
 */
fun String?.toStatusEnum() = when (this?.uppercase(Locale.ENGLISH)) {
    "COMPLETED" -> Status.COMPLETED
    "PENDING" -> Status.PENDING
    "PENDING_PEGA" -> Status.PENDING_PEGA
    "DECLINED" -> Status.DECLINED
    "CANCELLED" -> Status.CANCELLED
    "EXPIRED" -> Status.EXPIRED
    "ERROR_RETRYABLE" -> Status.ERROR_RETRYABLE
    else -> Status.ERROR
}

/**
 * Every call goes through channelServicesAPI, unwraps the channel envelope with
 * toDataOrThrowable where the interface returns the payload, and is reported with
 * snitchToAnalytics under one of MfaService's request names. Activity details come back as
 * MfaDetailsResult, whose status is read from the activity's "status" field with toStatusEnum.
 * Confirm calls send the MeltaTec session id as the device header, like the other services.
 */
class MfaServiceImpl(
    channelServicesAPI: ChannelServicesAPI,
    private val newToBankAPI: NewToBankAPI,
    private val productionApi: ProductionApi,
    analytics: Analytics,
    private val mfaFeatureFlag: MfaFeatureFlag
) : BaseChannelService(channelServicesAPI, analytics), MfaService {

    /**
     * Builds a new MacServiceThrowable from the old one's HTTP status code, error type, URL and
     * message; the constructor gets those four values and nothing else from the old throwable.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )
    }

    /**
     * The result type changes from the channel envelope to AuthTokenDto at toDataOrThrowable, so
     * subscribers receive the token itself; the analytics step is applied to the unwrapped Single.
     */
    override fun confirmDeviceVerificationToken(): Single<AuthTokenDto> {
        return channelServicesAPI.getDeviceVerificationToken()
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_DEVICE_VERIFICATION_TOKEN)
    }

    /**
     * getDeviceVerificationStatus already returns a Completable, so there is no payload to unwrap
     * and the caller learns only completion or error.
     */
    override fun confirmDeviceVerificationStatus(): Completable {
        return channelServicesAPI.getDeviceVerificationStatus()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_DEVICE_VERIFICATION_STATUS)
    }

    /**
     * Keyed by intent id rather than activity id, and returned without toDataOrThrowable, so the
     * caller reads the data out of MfaAuthorisationsWrapperDto itself.
     */
    override fun getAuthorisations(intentId: String): Single<MfaAuthorisationsWrapperDto> {
        return channelServicesAPI.getAuthorisations(intentId)
            .snitchToAnalytics(MfaService.REQUEST_GET_AUTHORISATIONS)
    }

    /**
     * The wrapper comes back as the API returns it; nothing here picks or filters the challenge
     * types, which is left to whoever reads MfaPreferenceListWrapperDto.
     */
    override fun getAvailableChallengeTypes(activityId: String): Single<MfaPreferenceListWrapperDto> {
        return channelServicesAPI.getAvailableChallengeTypes(activityId)
            .snitchToAnalytics(MfaService.REQUEST_AVAILABLE_CHALLENGE_TYPES)
    }

    /**
     * customHeader is the "x-v" version of the product the application opens; the activity itself
     * is read through the same mfa-activity call as every other details request.
     */
    override fun getMfaTermDepositAccountOpeningDetails(
        activityId: String,
        customHeader: String
    ): Single<MfaDetailsResult<MfaTermDepositAccountOpeningActivityDetailsWrapperDto>> {
        // Uses getActivityWrapper, so a response with null data is not an error: it emits with
        // status ERROR and the wrapper as data, and the caller must check the wrapper's data
        // itself.
        return getActivityWrapper(
            channelServicesAPI.getMfaTermDepositAccountOpeningDetails(activityId),
            MfaService.REQUEST_TERM_DEPOSIT_OPENING_DETAILS
        )
    }

    /**
     * Generic details read: the caller supplies the ChannelServicesAPI call as a receiver lambda
     * plus a getStatus lambda, because nothing here knows where RESPONSE_DATA keeps its status.
     * For example, a getStatus that returns PENDING makes the unwrapped payload come back as
     * MfaDetailsResult(PENDING, payload); toStatusEnum is not applied.
     */
    override fun <RESPONSE_DATA, RESPONSE_WRAPPER : ChannelResponseWrapperDto<RESPONSE_DATA>> getMboActivity(
        analyticsTag: String,
        endpoint: ChannelServicesAPI.() -> Single<RESPONSE_WRAPPER>,
        getStatus: RESPONSE_DATA.() -> Status
    ): Single<MfaDetailsResult<RESPONSE_DATA>> {
        return channelServicesAPI.endpoint()
            .toDataOrThrowable()
            .map { MfaDetailsResult(getStatus(it), it) }
            .snitchToAnalytics(analyticsTag)
    }

    /**
     * Returns the unwrapped activity with both its request and response parts, whereas the typed
     * confirms reduce it to one payload; REQUEST_PAYLOAD and RESPONSE_DATA only constrain
     * REQUEST_AND_RESPONSE. Nothing is added to the request here, so any rsaToken or session id
     * must already be inside the endpoint lambda.
     */
    override fun <REQUEST_PAYLOAD, RESPONSE_DATA, REQUEST_AND_RESPONSE : MfaActivityDetailsWithResponseDto<REQUEST_PAYLOAD, RESPONSE_DATA>, RESPONSE_WRAPPER : ChannelResponseWrapperDto<REQUEST_AND_RESPONSE>> confirmMboActivity(
        analyticsTag: String,
        endpoint: ChannelServicesAPI.() -> Single<RESPONSE_WRAPPER>
    ): Single<REQUEST_AND_RESPONSE> {
        return channelServicesAPI.endpoint()
            .toDataOrThrowable()
            .snitchToAnalytics(analyticsTag)
    }

    /**
     * Same chain as confirmMboActivity; only the endpoint and tag the caller passes make this a
     * decline.
     */
    override fun <REQUEST_PAYLOAD, RESPONSE_DATA, REQUEST_AND_RESPONSE : MfaActivityDetailsWithResponseDto<REQUEST_PAYLOAD, RESPONSE_DATA>, RESPONSE_WRAPPER : ChannelResponseWrapperDto<REQUEST_AND_RESPONSE>> declineMboActivity(
        analyticsTag: String,
        endpoint: ChannelServicesAPI.() -> Single<RESPONSE_WRAPPER>
    ): Single<REQUEST_AND_RESPONSE> {
        return channelServicesAPI.endpoint()
            .toDataOrThrowable()
            .snitchToAnalytics(analyticsTag)
    }

    /**
     * Takes an optional rsaToken and no session id, and returns the unwrapped activity, the same
     * DTO type that getClientIdentityVerificationDetails puts in its MfaDetailsResult.
     */
    override fun confirmClientIdentityVerification(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String?
    ): Single<MfaClientIdentityVerificationDetailsDto> {
        return channelServicesAPI.confirmMfaClientIdentityVerification(activityId, mfaConfirmation, rsaToken)
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_CLIENT_IDENTITY_VERIFICATION)
    }

    /**
     * pageToken is forwarded as given, null included, and the page size is fixed at
     * MfaService.REQUEST_FILE_PAGE_SIZE; the response stays wrapped. Analytics share
     * REQUEST_BB_FILE_PAYMENT_DETAILS with getMfaBbFilePaymentDetails.
     */
    override fun getBbPaymentFile(fileId: String, pageToken: String?): Single<MfaBbPaymentFilesWrapper> {
        return channelServicesAPI.getBbPaymentFile(fileId, MfaService.REQUEST_FILE_PAGE_SIZE, pageToken)
            .snitchToAnalytics(MfaService.REQUEST_BB_FILE_PAYMENT_DETAILS)
    }

    /**
     * The device type is the model name, as for the 3FA registration.
     */
    override fun getDeviceVerificationActivityId(
        rsaToken: String?,
        deviceName: String,
        appName: String,
        secretQAndA: List<SecretQAndADto>?
    ): Single<VerifyDeviceResponseDto> {
        // SessionIdProvider.getSessionId() and Build.MODEL are evaluated when this method runs,
        // not on subscription, so resubscribing to the returned Single cannot pick up a newer
        // session id; the same holds for every confirm call that reads the session id.
        return channelServicesAPI.challengeMfaDeviceVerification(
            rsaToken,
            SessionIdProvider.getSessionId(),
            VerifyDeviceRequestDto(deviceName, appName, Build.MODEL, secretQAndA)
        )
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CHALLENGE_MFA_DEVICE_VERIFICATION)
    }

    override fun confirmNppCreation(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Completable {
        // The analytics step sees the Single's value before ignoreElement drops it, so callers
        // learn only whether the NPP confirmation succeeded or failed.
        return channelServicesAPI.confirmNppCreation(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_NPP)
            .ignoreElement()
    }

    override fun confirmMfaChallenge(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Completable {
        // Untyped confirm: it takes the same four arguments as the typed confirms, but the
        // response value is discarded after tagging, so the confirmed activity's outcome is not
        // available from this call.
        return channelServicesAPI.confirmMfa(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA)
            .ignoreElement()
    }

    override fun declineMfaChallenge(activityId: String, mfaDecline: MfaDecliningDto): Completable {
        // Declines send neither rsaToken nor session id, only the activity id and MfaDecliningDto;
        // the response value is dropped as in confirmMfaChallenge.
        return channelServicesAPI.declineMfa(activityId, mfaDecline)
            .snitchToAnalytics(MfaService.REQUEST_DECLINE_MFA)
            .ignoreElement()
    }

    override fun generateChallenge(
        activityId: String,
        challengeType: MfaService.ChallengeType,
        challengeOriginator: Boolean?
    ): Single<MfaChallengeDto> {
        // Only the challenge type's id goes into MfaChallengeRequestDto; challengeOriginator is
        // sent as a separate argument and may be null. The unwrapped MfaChallengeDto is the
        // result.
        return channelServicesAPI.triggerMfaChallenge(
            MfaChallengeRequestDto(activityId, challengeType.id),
            challengeOriginator
        )
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_MFA_TRIGGER_CHALLENGE)
    }

    override fun cancelActivity(activityId: String): Completable {
        // The request body is a default-constructed MfaCancelDto, so the activity id is the only
        // caller input; cancelMfa already yields a Completable.
        return channelServicesAPI.cancelMfa(activityId, MfaCancelDto())
            .snitchToAnalytics(MfaService.REQUEST_CANCEL_MFA_ACTIVITY)
    }

    override fun getPendingActions(): Single<PendingActionDataDto> {
        // Shares REQUEST_PENDING_ACTIONS with getPendingActionsV2, so analytics under that name
        // cover both versions; no status or channel filter is sent here.
        return channelServicesAPI.getPendingActions()
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_PENDING_ACTIONS)
    }

    /**
     * Asks for the activities still waiting on this customer, on the mobile channel.
     */
    override fun getPendingActionsV2(): Single<PendingActionV2DataDto> {
        // The filters are companion constants. statuses is a one-item list holding PENDING, taken
        // from Status.PENDING.name so that it follows the enum constant's name, and channels holds
        // Mobile.
        return channelServicesAPI.getPendingActionsV2(PENDING_ACTIONS_STATUSES, PENDING_ACTIONS_CHANNELS)
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_PENDING_ACTIONS)
    }

    override fun getStatus(activityId: String): Single<Status> {
        // Only the status string survives the map. Because toStatusEnum uppercases under
        // Locale.ENGLISH, pending_pega becomes PENDING_PEGA; UNKNOWN is not among its outputs, so
        // this Single never emits UNKNOWN.
        return channelServicesAPI.getMfaActivityStatus(activityId)
            .toDataOrThrowable()
            .map { it.status.toStatusEnum() }
            .snitchToAnalytics(MfaService.REQUEST_GET_STATUS)
    }

    override fun getTaskDetails(
        intentId: String,
        atEvent: MfaService.GetTasksAtEvent
    ): Single<TaskDetailsWrapperDto> {
        // The wrapper is returned unchanged; atEvent is forwarded as the enum value, leaving its
        // encoding to ChannelServicesAPI.
        return channelServicesAPI.getTaskDetails(intentId, atEvent)
            .snitchToAnalytics(MfaService.REQUEST_GET_TASK_DETAILS)
    }

    override fun getWeakTypedTasks(
        analyticsTag: String,
        intentId: String,
        atEvent: MfaService.GetTasksAtEvent,
        endpoint: ChannelServicesAPI.(String, MfaService.GetTasksAtEvent) -> Single<WeakTypedTasksWrapper>
    ): Single<WeakTypedTasksWrapper> {
        // The caller chooses both the ChannelServicesAPI call and its analytics tag; this only
        // binds the call to channelServicesAPI and forwards intentId and atEvent unchanged.
        return channelServicesAPI.endpoint(intentId, atEvent)
            .snitchToAnalytics(analyticsTag)
    }

    override fun getClientIdentityVerificationDetails(activityId: String): Single<MfaDetailsResult<MfaClientIdentityVerificationDetailsDto>> {
        // The whole identity verification activity is the data, and its status field, mapped with
        // toStatusEnum, becomes the result's status.
        return getActivityDetails(channelServicesAPI.getMfaClientIdentityVerificationDetails(activityId), MfaService.REQUEST_CLIENT_IDENTITY_VERIFICATION)
    }

    /**
     * There is no toDataOrThrowable step: a null data field fails the Single with
     * MacServiceThrowable Null data before any status is read. Otherwise the data's own status
     * sets the status, so data with status declined yields MfaDetailsResult(DECLINED, data).
     */
    override fun getPortfolioTrading(activityId: String): Single<MfaDetailsResult<MfaPortfolioTradingDto>> {
        // This response is a plain data holder rather than a channel envelope.
        return channelServicesAPI.getAoPortfolioTrading(activityId)
            .map { it.data ?: throw MacServiceThrowable("Null data") }
            .map { MfaDetailsResult(it.status.toStatusEnum(), it) }
            .snitchToAnalytics(MfaService.REQUEST_PORTFOLIO_TRADING)
    }

    /**
     * As with every getActivityDetails caller, an activity whose status reads completed comes back
     * as MfaDetailsResult(COMPLETED, activity), here under REQUEST_AO_PENSION.
     */
    override fun getAoPension(activityId: String): Single<MfaDetailsResult<MfaAoPensionDto>> {
        return getActivityDetails(channelServicesAPI.getMfaAoPension(activityId), MfaService.REQUEST_AO_PENSION)
    }

    /**
     * Reports under REQUEST_AO_PENSION_ROLLOVER; the data is the partial rollover activity itself.
     */
    override fun getAoPensionPartialRollover(activityId: String): Single<MfaDetailsResult<MfaAoPensionPartialRolloverDto>> {
        return getActivityDetails(channelServicesAPI.getAoPensionPartialRollover(activityId), MfaService.REQUEST_AO_PENSION_ROLLOVER)
    }

    /**
     * The Ao ESI activity has its own endpoint and tag, separate from getMfaEsiDetails and its
     * MfaEsiDto.
     */
    override fun getAoEsi(activityId: String): Single<MfaDetailsResult<MfaAoEsiDto>> {
        return getActivityDetails(channelServicesAPI.getMfaAoEsi(activityId), MfaService.REQUEST_AO_ESI)
    }

    override fun getAoAmendAnnualPensionDetails(activityId: String): Single<MfaDetailsResult<MfaAoAmendAnnualPensionDetailsDto>> {
        return getActivityDetails(channelServicesAPI.getAoAmendAnnualPensionDetails(activityId), MfaService.REQUEST_AO_AMEND_ANNUAL_PENSION_DETAILS)
    }

    override fun getAoAccountIncomeRedirection(activityId: String): Single<MfaDetailsResult<MfaAoAccountIncomeRedirectionDto>> {
        return getActivityDetails(channelServicesAPI.getMfaAoAccountIncomeRedirection(activityId), MfaService.REQUEST_AO_ACCOUNT_INCOME_REDIRECTION)
    }

    /**
     * Handled like getPortfolioTrading: a null data field fails with Null data; otherwise the
     * data's status string sets the status, so expired gives EXPIRED.
     */
    override fun getAoRolloverAuthority(activityId: String): Single<MfaDetailsResult<MfaAoRolloverAuthorityDto>> {
        // This response is a plain data holder rather than a channel envelope.
        return channelServicesAPI.getAoRolloverAuthority(activityId)
            .map { it.data ?: throw MacServiceThrowable("Null data") }
            .map { MfaDetailsResult(it.status.toStatusEnum(), it) }
            .snitchToAnalytics(MfaService.REQUEST_AO_ROLLOVER_AUTHORITY)
    }

    /**
     * Super rollover and super withdrawal each read their own activity DTO through
     * getActivityDetails, under separate tags.
     */
    override fun getAoSuperRollover(activityId: String): Single<MfaDetailsResult<MfaAoSuperRolloverDto>> {
        return getActivityDetails(channelServicesAPI.getAoSuperRollover(activityId), MfaService.REQUEST_AO_SUPER_ROLLOVER)
    }

    override fun getAoSuperWithdrawal(activityId: String): Single<MfaDetailsResult<MfaAoSuperWithdrawalDto>> {
        return getActivityDetails(channelServicesAPI.getAoSuperWithdrawal(activityId), MfaService.REQUEST_AO_SUPER_WITHDRAWAL)
    }

    override fun getAoAip(activityId: String): Single<MfaDetailsResult<MfaAoAipDto>> {
        return getActivityDetails(channelServicesAPI.getMfaAoAip(activityId), MfaService.REQUEST_AO_AIP)
    }

    /**
     * Device verification details; getMfaVerifyDeviceV3Details reads a different DTO under its own
     * tag, and each of the two has its own confirm method.
     */
    override fun getMfaVerifyDeviceDetails(activityId: String): Single<MfaDetailsResult<MfaVerifyDeviceActivityDetailsDto>> {
        return getActivityDetails(channelServicesAPI.getMfaVerifyDeviceDetails(activityId), MfaService.REQUEST_VERIFY_DEVICE_DETAILS)
    }

    override fun getMfaVerifyDeviceV3Details(activityId: String): Single<MfaDetailsResult<MfaVerifyDeviceV3ActivityDetailsDto>> {
        return getActivityDetails(channelServicesAPI.getMfaVerifyDeviceV3Details(activityId), MfaService.REQUEST_VERIFY_DEVICE_DETAILS_V3)
    }

    /**
     * Single BB payment activity; confirmMfaBbPayment and declineMfaBbPayment return the same DTO
     * type.
     */
    override fun getMfaBbPaymentDetails(activityId: String): Single<MfaDetailsResult<MfaBbSinglePaymentDto>> {
        return getActivityDetails(channelServicesAPI.getMfaBbSinglePayment(activityId), MfaService.REQUEST_BB_PAYMENT_DETAILS)
    }

    override fun getMfaBbGroupPaymentDetails(activityId: String): Single<MfaDetailsResult<MfaBbGroupPaymentDto>> {
        return getActivityDetails(channelServicesAPI.getMfaBbGroupPayment(activityId), MfaService.REQUEST_BB_GROUP_PAYMENT_DETAILS)
    }

    override fun getMfaBbBulkBPayDetails(activityId: String): Single<MfaDetailsResult<MfaBbBulkBPayDto>> {
        return getActivityDetails(channelServicesAPI.getMfaBbBulkBPay(activityId), MfaService.REQUEST_BB_BULK_BPAY_DETAILS)
    }

    /**
     * The file payment activity is confirmed by confirmMfaBbFilePayment and declined by
     * declineMfaBbFilePayment, and both return this same DTO unwrapped.
     */
    override fun getMfaBbFilePaymentDetails(activityId: String): Single<MfaDetailsResult<MfaBbFilePaymentDto>> {
        return getActivityDetails(channelServicesAPI.getMfaBbFilePayment(activityId), MfaService.REQUEST_BB_FILE_PAYMENT_DETAILS)
    }

    /**
     * Generic payment activity; confirmMfaPayment returns the same MfaPaymentActivityDetailsDto.
     */
    override fun getMfaPaymentDetails(activityId: String): Single<MfaDetailsResult<MfaPaymentActivityDetailsDto>> {
        return getActivityDetails(channelServicesAPI.getMfaPaymentDetails(activityId), MfaService.REQUEST_PAYMENT_DETAILS)
    }

    /**
     * ESI details outside the Ao reads; confirmMfaEsiAuthorise later returns the same MfaEsiDto.
     */
    override fun getMfaEsiDetails(activityId: String): Single<MfaDetailsResult<MfaEsiDto>> {
        return getActivityDetails(channelServicesAPI.getMfaEsiDetails(activityId), MfaService.REQUEST_ESI_DETAILS)
    }

    override fun getMfaCdrLogin(activityId: String): Single<MfaDetailsResult<MfaCdrLoginDetailsDto>> {
        return getActivityDetails(channelServicesAPI.getMfaCdrLogin(activityId), MfaService.REQUEST_CDR_LOGIN_DETAILS)
    }

    override fun getMfaVrrSubmitDetails(activityId: String): Single<MfaDetailsResult<MfaVrrSubmitActivityDetailsDto>> {
        return getActivityDetails(channelServicesAPI.getMfaVrrSubmitDetails(activityId), MfaService.REQUEST_VRR_SUBMIT_DETAILS)
    }

    /**
     * The data is the activity's request payload, so an activity with a null request fails even
     * after its status is read. This read reports under REQUEST_CONFIRM_MFA_CHANGE_PASSWORD, the
     * same tag confirmMfaChangePassword uses.
     */
    override fun getMfaChangePasswordDetails(activityId: String): Single<MfaDetailsResult<ChangePasswordMfaDetailsDto>> {
        return getActivityRequest(channelServicesAPI.getMfaChangePasswordDetails(activityId), MfaService.REQUEST_CONFIRM_MFA_CHANGE_PASSWORD)
    }

    /**
     * The browser-register request payload is the data; confirmMfaBrowserRegister later hands back
     * the same payload type through toRequestOrThrowable.
     */
    override fun getMfaBrowserRegisterDetails(activityId: String): Single<MfaDetailsResult<BrowserRegisterRequestDetailsDto>> {
        return getActivityRequest(channelServicesAPI.getMfaBrowserRegisterDetails(activityId), MfaService.REQUEST_BROWSER_REGISTER_DETAILS)
    }

    /**
     * The UcdDto here comes from the activity's request field; confirmMfaUcd returns a UcdDto
     * taken from the response payload instead.
     */
    override fun getMfaUcd(activityId: String): Single<MfaDetailsResult<UcdDto>> {
        return getActivityRequest(channelServicesAPI.getMfaUcd(activityId), MfaService.REQUEST_UCD)
    }

    /**
     * The data is the AccountToCloseDto request; confirming returns CloseAccountResponseData from
     * the response payload, which is a different type.
     */
    override fun getMfaCloseAccountDetails(activityId: String): Single<MfaDetailsResult<AccountToCloseDto>> {
        return getActivityRequest(channelServicesAPI.getMfaCloseAccount(activityId), MfaService.REQUEST_CLOSE_SAVINGS_ACCOUNT_DETAILS)
    }

    /**
     * The data is the DeactivateDevicesRequestDto the activity was raised with, and
     * confirmDeregisterDevice returns that same request payload.
     */
    override fun getMfaDeregisterDevice(activityId: String): Single<MfaDetailsResult<DeactivateDevicesRequestDto>> {
        return getActivityRequest(channelServicesAPI.getMfaDeregisterDevice(activityId), MfaService.REQUEST_DEREGISTER_DETAILS)
    }

    /**
     * The data is the PurchaseRequestDto from the activity's request field.
     */
    override fun getMfaEgiftCard(activityId: String): Single<MfaDetailsResult<PurchaseRequestDto>> {
        return getActivityRequest(channelServicesAPI.getMfaEgiftCardDetails(activityId), MfaService.REQUEST_EGIFFT_CARD)
    }

    /**
     * The data is the RecoverPasswordRequestDto in the activity's request field.
     */
    override fun getMfaForgotPasswordDetails(activityId: String): Single<MfaDetailsResult<RecoverPasswordRequestDto>> {
        return getActivityRequest(channelServicesAPI.getMfaForgotPasswordDetails(activityId), MfaService.REQUEST_FORGOT_PASSWORD)
    }

    /**
     * Edit payee and add payee both yield a BbPayeeDto request payload; only the endpoint and the
     * analytics tag differ between them.
     */
    override fun getMfaEditPayee(activityId: String): Single<MfaDetailsResult<BbPayeeDto>> {
        return getActivityRequest(channelServicesAPI.getMfaEditPayee(activityId), MfaService.REQUEST_EDIT_PAYEE)
    }

    override fun getMfaAddPayee(activityId: String): Single<MfaDetailsResult<BbPayeeDto>> {
        return getActivityRequest(channelServicesAPI.getMfaAddPayee(activityId), MfaService.REQUEST_ADD_PAYEE)
    }

    /**
     * Reads MfaCardActivateDetailsDto; getMfaCardActivateV2Details reads ActivateCardV2RequestDto
     * under the same tag.
     */
    override fun getMfaCardActivateDetails(activityId: String): Single<MfaDetailsResult<MfaCardActivateDetailsDto>> {
        return getActivityRequest(channelServicesAPI.getMfaCardActivateDetails(activityId), MfaService.REQUEST_CARD_ACTIVATE_DETAILS)
    }

    /**
     * Shares REQUEST_CARD_ACTIVATE_DETAILS with getMfaCardActivateDetails, so analytics under that
     * name mix both reads.
     */
    override fun getMfaCardActivateV2Details(activityId: String): Single<MfaDetailsResult<ActivateCardV2RequestDto>> {
        return getActivityRequest(channelServicesAPI.getMfaCardActivateV2Details(activityId), MfaService.REQUEST_CARD_ACTIVATE_DETAILS)
    }

    /**
     * The set-PIN request payload is the data; confirmMfaCardSetPin returns the same type from the
     * response payload.
     */
    override fun getMfaCardSetPinDetails(activityId: String): Single<MfaDetailsResult<MfaCardSetPinDetailsDto>> {
        return getActivityRequest(channelServicesAPI.getMfaCardSetPinDetails(activityId), MfaService.REQUEST_CARD_SET_PIN_DETAILS)
    }

    /**
     * The SecurityPreferenceUpdateDto request is the data, and it is also what
     * confirmMfaSecurityPreferenceUpdate returns through toRequestOrThrowable.
     */
    override fun getMfaSecurityPreferenceUpdate(activityId: String): Single<MfaDetailsResult<SecurityPreferenceUpdateDto>> {
        return getActivityRequest(channelServicesAPI.getMfaSecurityPreferenceUpdate(activityId), MfaService.REQUEST_SECURITY_PREFERENCE_UPDATE_DETAILS)
    }

    /**
     * Returns the BiometricsDeregistrationRequestPayload the 3FA deregistration activity was
     * raised with.
     */
    override fun getMfaThreeFaDeregistrationDetails(activityId: String): Single<MfaDetailsResult<BiometricsDeregistrationRequestPayload>> {
        return getActivityRequest(channelServicesAPI.getMfaThreeFaDeregistrationDetails(activityId), MfaService.REQUEST_MFA_THREE_FA_DEREGISTRATION_DETAILS)
    }

    /**
     * Reads through getMfaCardInAppCredentialsDetails; the request payload returned is
     * CardCredentialsRequestDto.
     */
    override fun getMfaViewCardCredentials(activityId: String): Single<MfaDetailsResult<CardCredentialsRequestDto>> {
        return getActivityRequest(channelServicesAPI.getMfaCardInAppCredentialsDetails(activityId), MfaService.REQUEST_VIEW_CARD_CREDENTIALS)
    }

    /**
     * The full channel response is the data, and confirmMfaAccountOpening also returns this
     * wrapper type as received.
     */
    override fun getMfaAccountOpeningDetails(activityId: String): Single<MfaDetailsResult<MfaAccountOpeningActivityDetailsWrapperDto>> {
        return getActivityWrapper(channelServicesAPI.getMfaAccountOpeningDetails(activityId), MfaService.REQUEST_ACCOUNT_OPENING_DETAILS)
    }

    override fun getMfaOffsetAccountOpeningDetails(activityId: String): Single<MfaDetailsResult<MfaOffsetAccountOpeningActivityDetailsWrapperDto>> {
        return getActivityWrapper(channelServicesAPI.getMfaOffsetAccountOpeningDetails(activityId), MfaService.REQUEST_OFFSET_ACCOUNT_OPENING_DETAILS)
    }

    override fun getMfa3dsPaymentVerificationDetails(activityId: String): Single<MfaDetailsResult<Mfa3dsPaymentVerificationActivityDetailsWrapperDto>> {
        return getActivityWrapper(channelServicesAPI.getMfa3dsPaymentVerificationDetails(activityId), MfaService.REQUEST_3DS_PAYMENT_VERIFICATION_DETAILS)
    }

    /**
     * The data type is MfaOpeningAccountSubmittingActivityDetailsWrapperDto, which
     * confirmMfaOffsetAccountSubmitting also returns.
     */
    override fun getMfaOffsetAccountSubmittingDetails(activityId: String): Single<MfaDetailsResult<MfaOpeningAccountSubmittingActivityDetailsWrapperDto>> {
        return getActivityWrapper(channelServicesAPI.getMfaOffsetAccountSubmittingDetails(activityId), MfaService.REQUEST_OFFSET_ACCOUNT_SUBMITTING_DETAILS)
    }

    override fun getMfaApplicationSubmittingDetails(activityId: String): Single<MfaDetailsResult<MfaApplicationSubmittingActivityDetailsWrapperDto>> {
        // Application submitting reports under REQUEST_TXN_ACCOUNT_OPENING_DETAILS, and its
        // confirm reports under REQUEST_CONFIRM_MFA_TXN_ACCOUNT_OPENING.
        return getActivityWrapper(channelServicesAPI.getMfaApplicationSubmittingDetails(activityId), MfaService.REQUEST_TXN_ACCOUNT_OPENING_DETAILS)
    }

    override fun getMfaCmaJointApprovalDetails(activityId: String): Single<MfaDetailsResult<MfaCmaJointApprovalActivityDetailsWrapperDto>> {
        return getActivityWrapper(channelServicesAPI.getMfaCmaJointApproval(activityId), MfaService.REQUEST_CMA_JOINT_APPROVAL_DETAILS)
    }

    override fun getMfaPaymentMandateAuthoriseDetails(activityId: String): Single<MfaDetailsResult<MfaPayToAuthoriseActivityDetailsWrapperDto>> {
        return getActivityWrapper(channelServicesAPI.getMfaPaymentMandateAuthoriseDetails(activityId), MfaService.REQUEST_PAYMENT_MANDATE_AUTHORISE_DETAILS)
    }

    override fun confirmMfa3dsPaymentVerificationAuthorise(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<Mfa3dsPaymentVerificationActivityDetailsWrapperDto> {
        // Like the other wrapper-returning confirms, this skips toDataOrThrowable, so the caller
        // gets the channel response as the API returns it: the same wrapper type that
        // getMfa3dsPaymentVerificationDetails puts in its MfaDetailsResult.
        return channelServicesAPI.confirmMfa3dsPaymentVerificationAuthorise(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_3DS_PAYMENT_VERIFICATION)
    }

    override fun confirmMfaApplicationSubmitting(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaApplicationSubmittingActivityDetailsWrapperDto> {
        return channelServicesAPI.confirmMfaApplicationSubmitting(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_TXN_ACCOUNT_OPENING)
    }

    override fun confirmMfaCmaJointApproval(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaCmaJointApprovalActivityDetailsWrapperDto> {
        return channelServicesAPI.confirmMfaCmaJointApproval(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_CMA_JOINT_APPROVAL)
    }

    override fun confirmMfaAccountOpening(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaAccountOpeningActivityDetailsWrapperDto> {
        return channelServicesAPI.confirmMfaAccountOpening(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_ACCOUNT_OPENING)
    }

    override fun confirmMfaTermDepositAccountOpening(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaTermDepositAccountOpeningActivityDetailsWrapperDto> {
        // Counterpart of getMfaTermDepositAccountOpeningDetails: it returns the same wrapper type,
        // but without MfaDetailsResult or status mapping, so the caller reads the status from the
        // wrapper's data.
        return channelServicesAPI.confirmMfaTermDepositAccountOpening(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_TERM_DEPOSIT_OPENING)
    }

    override fun confirmMfaOffsetAccountOpening(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaOffsetAccountOpeningActivityDetailsWrapperDto> {
        // Offset account opening and offset account submitting confirm through separate endpoints
        // and return different wrapper types.
        return channelServicesAPI.confirmMfaOffsetAccountOpening(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_OFFSET_ACCOUNT_OPENING)
    }

    override fun confirmMfaOffsetAccountSubmitting(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaOpeningAccountSubmittingActivityDetailsWrapperDto> {
        return channelServicesAPI.confirmMfaOffsetAccountSubmitting(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_OFFSET_ACCOUNT_SUBMITTING)
    }

    override fun confirmMfaPaymentMandateAuthorise(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaPayToAuthoriseActivityDetailsWrapperDto> {
        // The mandate confirm returns MfaPayToAuthoriseActivityDetailsWrapperDto as received,
        // while declineMfaPaymentMandateAuthorise unwraps to MfaPayToAuthoriseActivityDetailsDto,
        // so the two outcomes come back at different depths.
        return channelServicesAPI.confirmMfaPaymentMandateAuthorise(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_PAYMENT_MANDATE_AUTHORISE)
    }

    override fun confirmMfaBbPayment(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaBbSinglePaymentDto> {
        // Unwraps the envelope and returns the activity, the same MfaBbSinglePaymentDto that
        // getMfaBbPaymentDetails returns as data, so its status field can still be read after
        // confirming.
        return channelServicesAPI.confirmMfaBbSinglePayment(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_BB_PAYMENT)
    }

    override fun confirmMfaBbGroupPayment(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaBbGroupPaymentDto> {
        return channelServicesAPI.confirmMfaBbGroupPayment(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_BB_GROUP_PAYMENT)
    }

    override fun confirmMfaBbFilePayment(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaBbFilePaymentDto> {
        // Returns the unwrapped file-payment activity; declineMfaBbFilePayment returns the same
        // type.
        return channelServicesAPI.confirmMfaBbFilePayment(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_BB_FILE_PAYMENT)
    }

    override fun confirmMfaBbBulkBPay(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaBbBulkBPayDto> {
        // Bulk BPay confirm and decline both yield the unwrapped MfaBbBulkBPayDto, the same type
        // getMfaBbBulkBPayDetails returns as data.
        return channelServicesAPI.confirmMfaBbBulkBPay(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_BB_BULK_BPAY)
    }

    override fun confirmVerifyDevice(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaVerifyDeviceActivityDetailsDto> {
        // Device verification confirm; confirmVerifyDeviceV3 has the same shape with its own DTO
        // and tag.
        return channelServicesAPI.confirmVerifyDevice(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_VERIFY_DEVICE)
    }

    override fun confirmVerifyDeviceV3(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaVerifyDeviceV3ActivityDetailsDto> {
        return channelServicesAPI.confirmVerifyDeviceV3(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_VERIFY_DEVICE_V3)
    }

    override fun confirmMfaPayment(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaPaymentActivityDetailsDto> {
        return channelServicesAPI.confirmMfaPayment(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_PAYMENT)
    }

    override fun confirmMfaEsiAuthorise(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaEsiDto> {
        // ESI authorisation returns the unwrapped MfaEsiDto, the type getMfaEsiDetails returns as
        // data.
        return channelServicesAPI.confirmMfaEsiAuthorise(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_ESI_AUTHORISE)
    }

    override fun confirmMfaVrrSubmitAuthorise(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaVrrSubmitActivityDetailsDto> {
        return channelServicesAPI.confirmMfaVrrSubmitAuthorise(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_VRR_SUBMIT_AUTHORISE)
    }

    override fun confirmMfaChangePassword(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<ChangePasswordMfaDetailsDto> {
        // Two unwraps: toDataOrThrowable yields the activity, then toResponseDataOrThrowable takes
        // response.data, failing with Null response payload if either the response or its data is
        // null. The confirmed activity's status is not kept.
        return channelServicesAPI.confirmChangePassword(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .toResponseDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_CHANGE_PASSWORD)
    }

    override fun confirmMfaUcd(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<UcdDto> {
        // Returns the UcdDto from the response payload, whereas getMfaUcd gave the UcdDto from the
        // request payload.
        return channelServicesAPI.confirmMfaUcd(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .toResponseDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_UCD)
    }

    override fun confirmForgotPassword(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<RecoverPasswordRequestDto> {
        // Forgot-password confirm hands back RecoverPasswordRequestDto from the response payload,
        // so a confirmed activity without response data fails instead of emitting.
        return channelServicesAPI.confirmForgotPassword(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .toResponseDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_FORGOT_PASSWORD)
    }

    override fun confirmMfaEgiftCard(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<PurchaseRequestDto> {
        return channelServicesAPI.confirmMfaEgiftCard(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .toResponseDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_EGIFT_CARD)
    }

    override fun confirmCloseAccount(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<CloseAccountResponseData> {
        // The result is CloseAccountResponseData from the response payload, not the
        // AccountToCloseDto request that getMfaCloseAccountDetails returned.
        return channelServicesAPI.confirmMfaCloseAccount(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .toResponseDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_CLOSE_SAVINGS_ACCOUNT)
    }

    override fun confirmMfaCardActivate(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaCardActivateDetailsDto> {
        // Card activation and set-PIN confirms each return the response payload's data and drop
        // the confirmed activity's status, so the Single emits only when a non-null response
        // payload is present.
        return channelServicesAPI.confirmMfaCardActivation(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .toResponseDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_CARD_ACTIVATE)
    }

    override fun confirmMfaCardActivateV2(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<ActivateCardV2RequestDto> {
        // V2 card activation returns ActivateCardV2RequestDto from the response payload and
        // reports under its own V2 tag, unlike the shared details tag.
        return channelServicesAPI.confirmMfaCardActivationV2(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .toResponseDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_CARD_ACTIVATE_V2)
    }

    override fun confirmMfaCardSetPin(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaCardSetPinDetailsDto> {
        return channelServicesAPI.confirmMfaCardSetPin(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .toResponseDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_CARD_SET_PIN)
    }

    override fun confirmMfaViewCardCredentials(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<CardCredentialsRequestDto> {
        return channelServicesAPI.confirmMfaViewCardCredentials(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .toResponseDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_VIEW_CARD_CREDENTIALS)
    }

    override fun confirmMfaBrowserRegister(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<BrowserRegisterRequestDetailsDto> {
        // toRequestOrThrowable returns the confirmed activity's request payload, so the caller
        // gets back what was asked for rather than a server answer; a null request fails with Null
        // request payload.
        return channelServicesAPI.confirmMfaBrowserRegister(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .toRequestOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_BROWSER_REGISTER)
    }

    override fun confirmMfaSecurityPreferenceUpdate(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<SecurityPreferenceUpdateDto> {
        // Security preference confirm returns, through toRequestOrThrowable, the
        // SecurityPreferenceUpdateDto the activity was raised with.
        return channelServicesAPI.confirmMfaSecurityPreferenceUpdate(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .toRequestOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_SECURITY_PREFERENCE_UDPATE)
    }

    override fun confirmMfaEditPayee(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<BbPayeeDto> {
        // The API method is confirmMfEditPayee; the BbPayeeDto returned is the payee request the
        // activity carried.
        return channelServicesAPI.confirmMfEditPayee(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .toRequestOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_EDIT_PAYEE)
    }

    override fun confirmMfaAddPayee(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<BbPayeeDto> {
        return channelServicesAPI.confirmMfaAddPayee(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .toRequestOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_ADD_PAYEE)
    }

    override fun confirmDeregisterDevice(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<DeactivateDevicesRequestDto> {
        // Deregistration confirm returns the DeactivateDevicesRequestDto from the activity's
        // request, the same payload getMfaDeregisterDevice read.
        return channelServicesAPI.confirmDeregisterDevice(activityId, mfaConfirmation, rsaToken, SessionIdProvider.getSessionId())
            .toDataOrThrowable()
            .toRequestOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_CONFIRM_MFA_DEREGISTER)
    }

    /**
     * This and the four declines after it all report under REQUEST_DECLINE_MFA, as
     * declineMfaChallenge does. Each returns the unwrapped activity instead of completing empty,
     * and none sends a session id.
     */
    override fun declineMfaPaymentMandateAuthorise(activityId: String, mfaDecline: MfaDecliningDto): Single<MfaPayToAuthoriseActivityDetailsDto> {
        return channelServicesAPI.declineMfaPaymentMandateAuthorise(activityId, mfaDecline)
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_DECLINE_MFA)
    }

    override fun declineMfaBbFilePayment(activityId: String, mfaDecline: MfaDecliningDto): Single<MfaBbFilePaymentDto> {
        return channelServicesAPI.declineMfaBbFilePayment(activityId, mfaDecline)
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_DECLINE_MFA)
    }

    override fun declineMfaBbGroupPayment(activityId: String, mfaDecline: MfaDecliningDto): Single<MfaBbGroupPaymentDto> {
        return channelServicesAPI.declineMfaBbGroupPayment(activityId, mfaDecline)
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_DECLINE_MFA)
    }

    override fun declineMfaBbBulkBPay(activityId: String, mfaDecline: MfaDecliningDto): Single<MfaBbBulkBPayDto> {
        return channelServicesAPI.declineMfaBbBulkBPay(activityId, mfaDecline)
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_DECLINE_MFA)
    }

    override fun declineMfaBbPayment(activityId: String, mfaDecline: MfaDecliningDto): Single<MfaBbSinglePaymentDto> {
        return channelServicesAPI.declineMfaBbSinglePayment(activityId, mfaDecline)
            .toDataOrThrowable()
            .snitchToAnalytics(MfaService.REQUEST_DECLINE_MFA)
    }

    /**
     * The activity itself is the result; its status field gives the result's status.
     */
    private fun <DATA : MfaActivityDetailsDto<*>> getActivityDetails(
        request: Single<out ChannelResponseWrapperDto<DATA>>,
        analyticsTag: String
    ): Single<MfaDetailsResult<DATA>> {
        // The status is read before the result is built, so an activity whose status is completed
        // becomes MfaDetailsResult(COMPLETED, activity). The DATA bound on MfaActivityDetailsDto
        // is what guarantees the status field exists.
        return request
            .toDataOrThrowable()
            .map { MfaDetailsResult(it.status.toStatusEnum(), it) }
            .snitchToAnalytics(analyticsTag)
    }

    /**
     * The activity's request payload is the result; an activity without one is an error.
     */
    private fun <PAYLOAD : Any, DATA : MfaActivityDetailsDto<PAYLOAD>> getActivityRequest(
        request: Single<out ChannelResponseWrapperDto<DATA>>,
        analyticsTag: String
    ): Single<MfaDetailsResult<PAYLOAD>> {
        // The status is mapped first, but the whole result fails if request is null. An activity
        // with status declined and no request payload therefore yields an error, not
        // MfaDetailsResult(DECLINED, ...).
        return request
            .toDataOrThrowable()
            .map { details ->
                MfaDetailsResult(
                    details.status.toStatusEnum(),
                    details.request ?: throw MacServiceThrowable("Null request payload")
                )
            }
            .snitchToAnalytics(analyticsTag)
    }

    /**
     * The whole channel response is the result; the status is read from its activity.
     */
    private fun <WRAPPER : ChannelResponseWrapperDto<out MfaActivityDetailsDto<*>>> getActivityWrapper(
        request: Single<WRAPPER>,
        analyticsTag: String
    ): Single<MfaDetailsResult<WRAPPER>> {
        // There is no toDataOrThrowable here, and data may be null. In that case it.data?.status
        // is null, which toStatusEnum maps to ERROR, so the Single still emits the wrapper with
        // status ERROR.
        return request
            .map { MfaDetailsResult(it.data?.status.toStatusEnum(), it) }
            .snitchToAnalytics(analyticsTag)
    }

    /**
     * The server's answer to a confirmed activity, from its response payload.
     */
    private fun <RESPONSE_DATA : Any> Single<out MfaActivityDetailsWithResponseDto<*, RESPONSE_DATA>>.toResponseDataOrThrowable(): Single<RESPONSE_DATA> {
        // Two null checks: a missing response and a response without data both fail with
        // MacServiceThrowable Null response payload; the request half is ignored.
        return map { it.response?.data ?: throw MacServiceThrowable("Null response payload") }
    }

    /**
     * The confirmed activity's request payload, for activities that carry no response payload.
     */
    private fun <PAYLOAD : Any> Single<out MfaActivityDetailsDto<PAYLOAD>>.toRequestOrThrowable(): Single<PAYLOAD> {
        // Used by confirms whose result is the echoed request; a null request fails with
        // MacServiceThrowable Null request payload, the same message as in getActivityRequest.
        return map { it.request ?: throw MacServiceThrowable("Null request payload") }
    }

    companion object {
        /**
         * Status.PENDING.name is PENDING, so the query filter follows the enum constant's name.
         */
        private val PENDING_ACTIONS_STATUSES = listOf(Status.PENDING.name)
        /**
         * Sent verbatim, case as written, as the channel filter for getPendingActionsV2.
         */
        private val PENDING_ACTIONS_CHANNELS = listOf("Mobile")
    }
}
