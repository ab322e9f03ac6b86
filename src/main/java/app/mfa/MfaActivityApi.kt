package app.mfa

import au.com.valrevan.repository.mfa.model.BrowserRegisterRequestDetails
import au.com.valrevan.repository.mfa.model.CloseAccountDetails
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import au.com.valrevan.repository.mfa.model.MfaVrrSubmit
import au.com.valrevan.repository.payto.model.PaymentMandate
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion

import com.valrevan.service.api.account.model.ClientIdentityVerificationDetailsDto
import com.valrevan.service.api.authentication.model.RecoverPasswordRequestDto
import com.valrevan.service.api.card.model.ActivateCardV2RequestDto
import com.valrevan.service.api.card.model.CardCredentialsRequestDto
import com.valrevan.service.api.card.model.MfaCardActivateDetailsDto
import com.valrevan.service.api.card.model.MfaCardSetPinDetailsDto
import com.valrevan.service.api.devicemanagement.model.DeactivateDevicesRequestDto
import com.valrevan.service.api.marketplace.model.PurchaseRequestDto
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.MfaService
import com.valrevan.service.api.mfa.MfaService.ChallengeType
import com.valrevan.service.api.mfa.Status
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.mfa.model.MfaConfirmationDto
import com.valrevan.service.api.mfa.model.TaskDto
import com.valrevan.service.api.mfa.model.WeakTypedTasksWrapper
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAccountIncomeRedirectionDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAipDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoEsiDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionPartialRolloverDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoRolloverAuthorityDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperRolloverDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperWithdrawalDto
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceActivityDetailsDto
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceV3ActivityDetailsDto
import com.valrevan.service.api.mfa.model.esi.MfaEsiDto
import com.valrevan.service.api.mfa.model.payment.MfaAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaApplicationSubmittingActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaAuthorisationsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkBPayDto
import com.valrevan.service.api.mfa.model.payment.MfaBbFilePaymentDto
import com.valrevan.service.api.mfa.model.payment.MfaBbGroupPaymentDto
import com.valrevan.service.api.mfa.model.payment.MfaBbSinglePaymentDto
import com.valrevan.service.api.mfa.model.payment.MfaCmaJointApprovalActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaOffsetAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaOpeningAccountSubmittingActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaPaymentActivityDetailsDto
import com.valrevan.service.api.mfa.model.payment.MfaTermDepositAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.threefa.BiometricsDeregistrationRequestPayload
import com.valrevan.service.api.npp.model.NppAccountDto
import com.valrevan.service.api.payee.model.BbPayeeDto
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDto
import com.valrevan.service.api.user.model.ChangePasswordMfaDetailsDto
import com.valrevan.service.api.user.model.UcdDto

import fu.b_2
import fu.v_2

/**
 * Each MFA activity is a pair of calls. The start call takes the notification and rsaToken and
 * returns the activity DTO. The get*Details call takes an id and wraps the same DTO type in
 * MfaDetailsResult, so adding an activity usually means adding both with matching type arguments.
 */
interface MfaActivityApi {

    /**
     * Holds the activity types treated as device verification.
     */
    companion object MfaConstants {
        /**
         * This is private to the interface, so only members declared in this interface can read
         * it. Set<String>.contains matches exactly, including case.
         */
        private val deviceVerificationTypes = setOf("DEVICE_VERIFICATION_3FA")
    }


    // MFA Bulk Bpay - Start activity and get details
    fun startBbBulkBPay(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaBbBulkBPayDto>
    fun getBbBulkBPayDetails(activityId: String): v_2<MfaDetailsResult<MfaBbBulkBPayDto>>

    // MFA Bb Group Payment - Start activity and get details
    fun startBbGroupPayment(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaBbGroupPaymentDto>
    fun getBbGroupPaymentDetails(activityId: String): v_2<MfaDetailsResult<MfaBbGroupPaymentDto>>

    // MFA Bb File Payment - Start activity and get details
    fun startBbFilePayment(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaBbFilePaymentDto>
    fun getBbFilePaymentDetails(activityId: String): v_2<MfaDetailsResult<MfaBbFilePaymentDto>>

    // MFA Bb Single Payment - Start activity and get details
    fun startBbSinglePayment(request: IdentifyMfaNotification, rsaToken: String?) : v_2<MfaBbSinglePaymentDto>
    fun getBbSinglePaymentDetails(activityId: String): v_2<MfaDetailsResult<MfaBbSinglePaymentDto>>

    // MFA ESI - Start activity and get details
    fun startEsiActivity(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaEsiDto>
    fun getEsiDetails(activityId: String): v_2<MfaDetailsResult<MfaEsiDto>>

    // MFA UCD - Start activity and get details
    fun startUcdActivity(request: IdentifyMfaNotification, rsaToken: String?): v_2<UcdDto>
    fun getUcdDetails(activityId: String): v_2<MfaDetailsResult<UcdDto>>

    // MFA Application Submitting - Start activity and get details
    fun startApplicationSubmittingActivity(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaApplicationSubmittingActivityDetailsWrapperDto>
    fun getApplicationSubmittingDetails(activityId: String): v_2<MfaDetailsResult<MfaApplicationSubmittingActivityDetailsWrapperDto>>

    // MFA Opening Account Submitting - Start activity and get details
    fun startOpeningAccountSubmittingActivity(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaOpeningAccountSubmittingActivityDetailsWrapperDto>
    fun getOpeningAccountSubmittingDetails(activityId: String): v_2<MfaDetailsResult<MfaOpeningAccountSubmittingActivityDetailsWrapperDto>>

    // MFA Account opening - Start activity and get details
    fun startAccountOpening(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaAccountOpeningActivityDetailsWrapperDto>
    fun startTermDepositAccountOpening(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaTermDepositAccountOpeningActivityDetailsWrapperDto>
    fun startOffsetAccountOpening(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaOffsetAccountOpeningActivityDetailsWrapperDto>
    /**
     * These three lookups take a batchTaskId, not an activityId like most details calls here. Each
     * of the three opening flows has its own details call and result type.
     */
    fun getAccountOpeningDetails(batchTaskId: String): v_2<MfaDetailsResult<MfaAccountOpeningActivityDetailsWrapperDto>>
    fun getTermDepositDetails(batchTaskId: String): v_2<MfaDetailsResult<MfaTermDepositAccountOpeningActivityDetailsWrapperDto>>
    fun getOffsetAccountOpeningDetails(batchTaskId: String): v_2<MfaDetailsResult<MfaOffsetAccountOpeningActivityDetailsWrapperDto>>

    // MFA Payment Activity
    fun startPaymentActivity(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaPaymentActivityDetailsDto>
    fun getPaymentActivityDetails(activityId: String): v_2<MfaDetailsResult<MfaPaymentActivityDetailsDto>>

    // MfaPayee
    fun startPayeeRequest(request: IdentifyMfaNotification, rsaToken: String?): v_2<BbPayeeDto>
    fun getPayeeDetails(activityId: String): v_2<MfaDetailsResult<BbPayeeDto>>
    /**
     * This returns the same BbPayeeDto type as startPayeeRequest, so the compiler will not catch a
     * swap between the two payee flows. Callers have to choose the right one by name.
     */
    fun startBbPayeeActivity(request: IdentifyMfaNotification, rsaToken: String?): v_2<BbPayeeDto>
    /**
     * This has the same result type as getPayeeDetails, so swapping the two calls still compiles.
     */
    fun getPayeeActivityDetails(activityId: String): v_2<MfaDetailsResult<BbPayeeDto>>

    // MFA NPP account - Start activity
    fun startNppAccount(request: IdentifyMfaNotification, rsaToken: String?): v_2<NppAccountDto>

    // MFA Deactivate devices - Start activity and get details
    fun startDeactivateDevices(request: IdentifyMfaNotification, rsaToken: String?): v_2<DeactivateDevicesRequestDto>
    fun getDeactivateDevicesDetails(activityId: String): v_2<MfaDetailsResult<DeactivateDevicesRequestDto>>

    // MFA VRR submit - Start activity and get details
    fun startVrrSubmitActivity(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaVrrSubmit>
    fun getVrrSubmitDetails(activityId: String): v_2<MfaDetailsResult<MfaVrrSubmit>>

    // Biometric de-registration - Get details
    fun getBiometricsDeregistrationDetails(activityId: String): v_2<MfaDetailsResult<BiometricsDeregistrationRequestPayload>>

    // MFA Verify Device - Start activity and get details
    fun startVerifyDevice(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaVerifyDeviceActivityDetailsDto>
    fun getVerifyDeviceDetails(activityId: String): v_2<MfaDetailsResult<MfaVerifyDeviceActivityDetailsDto>>
    /**
     * The V3 flow has its own DTO type, so V3 results cannot be read through
     * getVerifyDeviceDetails or its DTO.
     */
    fun startVerifyDeviceV3Activity(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaVerifyDeviceV3ActivityDetailsDto>
    fun getVerifyDeviceV3Details(activityId: String): v_2<MfaDetailsResult<MfaVerifyDeviceV3ActivityDetailsDto>>

    // MFA Security Preferences - Start activity and get details
    fun startSecurityPreferenceUpdate(request: IdentifyMfaNotification, rsaToken: String?): v_2<SecurityPreferenceUpdateDto>
    fun getSecurityPreferenceDetails(activityId: String): v_2<MfaDetailsResult<SecurityPreferenceUpdateDto>>

    // MFA Change Password - Start activity and get details
    fun startChangePassword(request: IdentifyMfaNotification, rsaToken: String?): v_2<ChangePasswordMfaDetailsDto>
    fun getChangePasswordDetails(activityId: String): v_2<MfaDetailsResult<ChangePasswordMfaDetailsDto>>


    // MFA Recover Password - Start activity and get details
    fun startRecoverPassword(request: IdentifyMfaNotification, rsaToken: String?): v_2<RecoverPasswordRequestDto>
    fun getRecoverPasswordDetails(activityId: String): v_2<MfaDetailsResult<RecoverPasswordRequestDto>>

    // MFA Close Account - Start activity and get details
    fun startCloseAccount(request: IdentifyMfaNotification, rsaToken: String?): v_2<CloseAccountDetails>
    fun getCloseAccountDetails(activityId: String): v_2<MfaDetailsResult<CloseAccountDetails>>

    // MFA CMA Joint Approval - Start activity and get details
    fun startCmaJointApproval(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaCmaJointApprovalActivityDetailsWrapperDto>
    fun getCmaJointApprovalDetails(activityId: String): v_2<MfaDetailsResult<MfaCmaJointApprovalActivityDetailsWrapperDto>>
    /**
     * challengeOriginator is a nullable Boolean that defaults to null, so "not given" stays
     * distinct from false. Overrides keep this default.
     */
    fun generateChallenge(activityId: String, challengeType: ChallengeType, challengeOriginator: Boolean? = null): v_2<LockableMfaState>

    /**
     * With six parameters this signature trips the long-parameter-list check. Kotlin overrides
     * inherit default values and cannot redeclare them, so the default taskCentreRequestDelay of
     * 1000 applies to every implementation.
     */
    @Suppress("LongParameterList")
    fun <
        REQUEST_PAYLOAD,
        RESPONSE_DATA,
        REQUEST_AND_RESPONSE : MfaActivityDetailsWithResponseDto<REQUEST_PAYLOAD, RESPONSE_DATA>
        >confirmMboPaymentAndUpdateTasks(
        taskCentreRequestDelay: Long = 1000L,
        identifyMfaNotification: IdentifyMfaNotification,
        rsaToken: String?,
        endpoint: MfaService.(MfaConfirmationDto) -> v_2<REQUEST_AND_RESPONSE>,
        getActivityKey: REQUEST_AND_RESPONSE.() -> String?,
        setTasks: REQUEST_AND_RESPONSE.(List<TaskDto>?) -> Unit
    ): v_2<REQUEST_AND_RESPONSE>

    /**
     * getAvailableChallengeTypes and getStatus take a taskId, while cancelActivity and
     * generateChallenge take an activityId.
     */
    fun getAvailableChallengeTypes(taskId: String): v_2<List<ChallengeType>>
    fun getStatus(taskId: String): v_2<Status>
    fun cancelActivity(activityId: String): b_2

    /**
     * These device-verification calls return b_2 rather than v_2, so no details DTO comes back
     * from them.
     */
    fun startDeviceVerification(request: IdentifyMfaNotification, rsaToken: String?): b_2
    /**
     * instruction defaults to null, so callers with no TwoFaQuestion list can leave it out.
     * Overrides keep this default.
     */
    fun getDeviceVerificationActivityId(rsaToken: String?, appName: String, instruction: List<TwoFaQuestion>? = null): b_2
    fun confirmDeviceVerificationStatus(): b_2

    // MFA Card Activate - Start activity and get details
    fun startCardActivate(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaCardActivateDetailsDto>
    fun getCardActivateDetails(activityId: String): v_2<MfaDetailsResult<MfaCardActivateDetailsDto>>

    // MFA CCARD Activate - Start Activity and get details
    fun startActivateCardV2(request: IdentifyMfaNotification, rsaToken: String?): v_2<ActivateCardV2RequestDto>
    fun getActivateCardV2Details(activityId: String): v_2<MfaDetailsResult<ActivateCardV2RequestDto>>

    // MFA Card Credentials - Start activity and get details
    fun startCardCredentials(request: IdentifyMfaNotification, rsaToken: String?): v_2<CardCredentialsRequestDto>
    fun getCardCredentialsDetails(activityId: String): v_2<MfaDetailsResult<CardCredentialsRequestDto>>

    // MFA CCARD Set PIN
    fun startCardSetPin(request: IdentifyMfaNotification, rsaToken: String?): v_2<MfaCardSetPinDetailsDto>
    fun getCardSetPinDetails(activityId: String): v_2<MfaDetailsResult<MfaCardSetPinDetailsDto>>

    // MFA Add browser Start activity and get details
    fun startBrowserRegister(request: IdentifyMfaNotification, rsaToken: String?): v_2<BrowserRegisterRequestDetails>
    fun getBrowserRegisterDetails(activityId: String): v_2<MfaDetailsResult<BrowserRegisterRequestDetails>>

    // AO calls
    fun getAoAccountIncomeRedirection(activityId: String):
        v_2<MfaDetailsResult<MfaAoAccountIncomeRedirectionDto>>

    /**
     * The AO activities are details-only in this interface; none has a start call.
     */
    fun getAoAip(activityId: String): v_2<MfaDetailsResult<MfaAoAipDto>>
    fun getAoEsi(activityId: String): v_2<MfaDetailsResult<MfaAoEsiDto>>
    fun getAoPension(activityId: String): v_2<MfaDetailsResult<MfaAoPensionDto>>
    fun getAoPensionPartialRollover(activityId: String):
        v_2<MfaDetailsResult<MfaAoPensionPartialRolloverDto>>

    fun getAoRolloverAuthority(activityId: String):
        v_2<MfaDetailsResult<MfaAoRolloverAuthorityDto>>

    fun getAoSuperRollover(activityId: String): v_2<MfaDetailsResult<MfaAoSuperRolloverDto>>
    fun getAoSuperWithdrawal(activityId: String): v_2<MfaDetailsResult<MfaAoSuperWithdrawalDto>>

    // PayTo mandate
    fun startPaymentMandate(request: IdentifyMfaNotification, rsaToken: String?): v_2<PaymentMandate>
    /**
     * This lookup is keyed by activationNumber rather than an activityId.
     */
    fun getPaymentMandateDetails(activationNumber: String): v_2<MfaDetailsResult<PaymentMandate>>

    // Marketplace
    fun startPurchase(request: IdentifyMfaNotification, rsaToken: String?): v_2<PurchaseRequestDto>
    /**
     * This lookup is keyed by externalTransactionId rather than an activityId.
     */
    fun getPurchaseDetails(externalTransactionId: String): v_2<MfaDetailsResult<PurchaseRequestDto>>

    // Client identity verification
    fun startClientIdentityVerification(request: IdentifyMfaNotification, rsaToken: String?): v_2<ClientIdentityVerificationDetailsDto>
    fun getClientIdentityVerificationDetails(activityId: String): v_2<MfaDetailsResult<ClientIdentityVerificationDetailsDto>>

    // MFA MBO
    fun <RESPONSE_DATA, MFA_DETAILS: MfaDetailsResult<RESPONSE_DATA>> getMboActivityAndWeakTypedTasks(
        taskCentreRequestDelay: Long = 1000L,
        activityEndpoint: MfaService.() -> v_2<MFA_DETAILS>,
        getActivityKey: MFA_DETAILS.() -> String?,
        setAuthorisation: MFA_DETAILS.(MfaAuthorisationsWrapperDto?) -> Unit,
        tasksEndpoint: MfaService.(
            activityKey: String,
            getTasksAtEvent: MfaService.GetTasksAtEvent
        ) -> v_2<WeakTypedTasksWrapper>,
        setTasks: MFA_DETAILS.(WeakTypedTasksWrapper?) -> Unit,
    ): v_2<MFA_DETAILS>

    /**
     * Unlike confirmMboPaymentAndUpdateTasks, getActivityKey here may return null, so
     * implementations must handle a missing key. setTasks receives a typed List<TaskDto>? rather
     * than the WeakTypedTasksWrapper used by the sibling call. As an override, the default
     * taskCentreRequestDelay of 1000 cannot be changed.
     */
    fun <RESPONSE_DATA, MFA_DETAILS: MfaDetailsResult<RESPONSE_DATA>> getMboActivityAndTasks(
        taskCentreRequestDelay: Long = 1000L,
        activityEndpoint: MfaService.() -> v_2<MFA_DETAILS>,
        getActivityKey: MFA_DETAILS.() -> String?,
        setAuthorisation: MFA_DETAILS.(MfaAuthorisationsWrapperDto?) -> Unit,
        setTasks: MFA_DETAILS.(List<TaskDto>?) -> Unit,
    ): v_2<MFA_DETAILS>
}
