/*
 * Declares the contract for multi-factor authentication activities, as RxJava types that callers
 * subscribe to. For most guarded operations there is a pair of methods. A start method takes an
 * IdentifyMfaNotification and an optional rsaToken and emits the activity payload. A get-details
 * method takes an identifier string and emits the same payload type wrapped in MfaDetailsResult.
 * Shared steps sit beside these pairs: challenge generation, status, challenge-type lookup,
 * cancellation and device verification. Generic MBO helpers take extension lambdas on MfaService,
 * so the caller chooses the endpoints and the accessors for the activity key, authorisations and
 * tasks, while the implementation supplies the service instance.
 */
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

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Members here are abstract, so every call's behaviour (networking, threading, retries, error
 * mapping) comes from the implementing class; the Single and Completable results are cold until
 * subscribed, unless the implementation says otherwise.
 */
interface MfaActivityApi {

    /**
     * Holds the activity types treated as device verification.
     */
    companion object MfaConstants {
        /**
         * Membership is by String equality, so it is exact and case-sensitive:
         * "DEVICE_VERIFICATION_3FA" matches, but "device_verification_3fa" does not. Because the
         * property is private to the companion, only code inside this interface can read it.
         */
        private val deviceVerificationTypes = setOf("DEVICE_VERIFICATION_3FA")
    }


    // MFA Bulk Bpay - Start activity and get details
    fun startBbBulkBPay(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaBbBulkBPayDto>
    /**
     * The details call wraps the same MfaBbBulkBPayDto type that startBbBulkBPay emits, so one
     * payload model serves both the start path and the later lookup by activityId.
     */
    fun getBbBulkBPayDetails(activityId: String): Single<MfaDetailsResult<MfaBbBulkBPayDto>>

    // MFA Bb Group Payment - Start activity and get details
    fun startBbGroupPayment(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaBbGroupPaymentDto>
    fun getBbGroupPaymentDetails(activityId: String): Single<MfaDetailsResult<MfaBbGroupPaymentDto>>

    // MFA Bb File Payment - Start activity and get details
    fun startBbFilePayment(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaBbFilePaymentDto>
    fun getBbFilePaymentDetails(activityId: String): Single<MfaDetailsResult<MfaBbFilePaymentDto>>

    // MFA Bb Single Payment - Start activity and get details
    fun startBbSinglePayment(request: IdentifyMfaNotification, rsaToken: String?) : Single<MfaBbSinglePaymentDto>
    fun getBbSinglePaymentDetails(activityId: String): Single<MfaDetailsResult<MfaBbSinglePaymentDto>>

    // MFA ESI - Start activity and get details
    fun startEsiActivity(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaEsiDto>
    fun getEsiDetails(activityId: String): Single<MfaDetailsResult<MfaEsiDto>>

    // MFA UCD - Start activity and get details
    fun startUcdActivity(request: IdentifyMfaNotification, rsaToken: String?): Single<UcdDto>
    fun getUcdDetails(activityId: String): Single<MfaDetailsResult<UcdDto>>

    // MFA Application Submitting - Start activity and get details
    fun startApplicationSubmittingActivity(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaApplicationSubmittingActivityDetailsWrapperDto>
    fun getApplicationSubmittingDetails(activityId: String): Single<MfaDetailsResult<MfaApplicationSubmittingActivityDetailsWrapperDto>>

    // MFA Opening Account Submitting - Start activity and get details
    fun startOpeningAccountSubmittingActivity(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaOpeningAccountSubmittingActivityDetailsWrapperDto>
    fun getOpeningAccountSubmittingDetails(activityId: String): Single<MfaDetailsResult<MfaOpeningAccountSubmittingActivityDetailsWrapperDto>>

    // MFA Account opening - Start activity and get details
    fun startAccountOpening(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaAccountOpeningActivityDetailsWrapperDto>
    fun startTermDepositAccountOpening(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaTermDepositAccountOpeningActivityDetailsWrapperDto>
    fun startOffsetAccountOpening(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaOffsetAccountOpeningActivityDetailsWrapperDto>
    /**
     * The three account-opening lookups are keyed by batchTaskId rather than activityId. Each
     * start method above pairs with the getter of its own wrapper type: plain, term deposit or
     * offset. Mixing them up is caught by the types, not at run time.
     */
    fun getAccountOpeningDetails(batchTaskId: String): Single<MfaDetailsResult<MfaAccountOpeningActivityDetailsWrapperDto>>
    fun getTermDepositDetails(batchTaskId: String): Single<MfaDetailsResult<MfaTermDepositAccountOpeningActivityDetailsWrapperDto>>
    /**
     * The offset lookup returns MfaOffsetAccountOpeningActivityDetailsWrapperDto, which matches
     * startOffsetAccountOpening and not the general account-opening wrapper.
     */
    fun getOffsetAccountOpeningDetails(batchTaskId: String): Single<MfaDetailsResult<MfaOffsetAccountOpeningActivityDetailsWrapperDto>>

    // MFA Payment Activity
    fun startPaymentActivity(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaPaymentActivityDetailsDto>
    fun getPaymentActivityDetails(activityId: String): Single<MfaDetailsResult<MfaPaymentActivityDetailsDto>>

    // MfaPayee
    fun startPayeeRequest(request: IdentifyMfaNotification, rsaToken: String?): Single<BbPayeeDto>
    fun getPayeeDetails(activityId: String): Single<MfaDetailsResult<BbPayeeDto>>
    /**
     * Two separate payee pairs both carry BbPayeeDto: startPayeeRequest with getPayeeDetails, and
     * startBbPayeeActivity with getPayeeActivityDetails. The type system cannot tell them apart,
     * so the method name alone decides which flow is used.
     */
    fun startBbPayeeActivity(request: IdentifyMfaNotification, rsaToken: String?): Single<BbPayeeDto>
    fun getPayeeActivityDetails(activityId: String): Single<MfaDetailsResult<BbPayeeDto>>

    // MFA NPP account - Start activity
    fun startNppAccount(request: IdentifyMfaNotification, rsaToken: String?): Single<NppAccountDto>

    // MFA Deactivate devices - Start activity and get details
    fun startDeactivateDevices(request: IdentifyMfaNotification, rsaToken: String?): Single<DeactivateDevicesRequestDto>
    fun getDeactivateDevicesDetails(activityId: String): Single<MfaDetailsResult<DeactivateDevicesRequestDto>>

    // MFA VRR submit - Start activity and get details
    fun startVrrSubmitActivity(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaVrrSubmit>
    fun getVrrSubmitDetails(activityId: String): Single<MfaDetailsResult<MfaVrrSubmit>>

    // Biometric de-registration - Get details
    fun getBiometricsDeregistrationDetails(activityId: String): Single<MfaDetailsResult<BiometricsDeregistrationRequestPayload>>

    // MFA Verify Device - Start activity and get details
    fun startVerifyDevice(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaVerifyDeviceActivityDetailsDto>
    /**
     * The original verify-device pair uses MfaVerifyDeviceActivityDetailsDto. The V3 pair below
     * uses MfaVerifyDeviceV3ActivityDetailsDto, so a caller must keep a start method and its
     * getter within the same version.
     */
    fun getVerifyDeviceDetails(activityId: String): Single<MfaDetailsResult<MfaVerifyDeviceActivityDetailsDto>>
    fun startVerifyDeviceV3Activity(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaVerifyDeviceV3ActivityDetailsDto>
    fun getVerifyDeviceV3Details(activityId: String): Single<MfaDetailsResult<MfaVerifyDeviceV3ActivityDetailsDto>>

    // MFA Security Preferences - Start activity and get details
    fun startSecurityPreferenceUpdate(request: IdentifyMfaNotification, rsaToken: String?): Single<SecurityPreferenceUpdateDto>
    fun getSecurityPreferenceDetails(activityId: String): Single<MfaDetailsResult<SecurityPreferenceUpdateDto>>

    // MFA Change Password - Start activity and get details
    fun startChangePassword(request: IdentifyMfaNotification, rsaToken: String?): Single<ChangePasswordMfaDetailsDto>
    fun getChangePasswordDetails(activityId: String): Single<MfaDetailsResult<ChangePasswordMfaDetailsDto>>


    // MFA Recover Password - Start activity and get details
    fun startRecoverPassword(request: IdentifyMfaNotification, rsaToken: String?): Single<RecoverPasswordRequestDto>
    fun getRecoverPasswordDetails(activityId: String): Single<MfaDetailsResult<RecoverPasswordRequestDto>>

    // MFA Close Account - Start activity and get details
    fun startCloseAccount(request: IdentifyMfaNotification, rsaToken: String?): Single<CloseAccountDetails>
    fun getCloseAccountDetails(activityId: String): Single<MfaDetailsResult<CloseAccountDetails>>

    // MFA CMA Joint Approval - Start activity and get details
    fun startCmaJointApproval(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaCmaJointApprovalActivityDetailsWrapperDto>
    fun getCmaJointApprovalDetails(activityId: String): Single<MfaDetailsResult<MfaCmaJointApprovalActivityDetailsWrapperDto>>
    /**
     * challengeOriginator is a three-state flag that defaults to null, so leaving it out is
     * different from passing false. The result is a LockableMfaState rather than a raw response,
     * and the caller picks the channel through a ChallengeType, which it can first check with
     * getAvailableChallengeTypes.
     */
    fun generateChallenge(activityId: String, challengeType: ChallengeType, challengeOriginator: Boolean? = null): Single<LockableMfaState>

    /**
     * The suppression only silences the static-analysis parameter-count rule. Because the
     * defaulted taskCentreRequestDelay (1000L) comes first, a caller who omits it must pass every
     * later argument by name. The bound ties REQUEST_AND_RESPONSE to
     * MfaActivityDetailsWithResponseDto<REQUEST_PAYLOAD, RESPONSE_DATA>, so the Single keeps the
     * caller's concrete type. The endpoint lambda receives an MfaConfirmationDto built by the
     * implementation. getActivityKey may return null, and setTasks may receive a null list, so
     * both lambdas must tolerate those cases.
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
        endpoint: MfaService.(MfaConfirmationDto) -> Single<REQUEST_AND_RESPONSE>,
        getActivityKey: REQUEST_AND_RESPONSE.() -> String?,
        setTasks: REQUEST_AND_RESPONSE.(List<TaskDto>?) -> Unit
    ): Single<REQUEST_AND_RESPONSE>

    /**
     * Challenge types and status are looked up by taskId, while cancelActivity below takes an
     * activityId. Callers must pass the matching identifier, because the shared String type will
     * not stop a mix-up.
     */
    fun getAvailableChallengeTypes(taskId: String): Single<List<ChallengeType>>
    fun getStatus(taskId: String): Single<Status>
    /**
     * Completable signals only completion or an error, so a caller learns nothing about the
     * cancelled activity beyond success or failure.
     */
    fun cancelActivity(activityId: String): Completable

    /**
     * All three device-verification calls return Completable, so none hands back a payload or an
     * identifier to the caller.
     */
    fun startDeviceVerification(request: IdentifyMfaNotification, rsaToken: String?): Completable
    /**
     * Despite its name, this returns Completable rather than the identifier. instruction defaults
     * to null, so callers without TwoFaQuestion entries can omit it, while appName is always
     * required.
     */
    fun getDeviceVerificationActivityId(rsaToken: String?, appName: String, instruction: List<TwoFaQuestion>? = null): Completable
    /**
     * The method takes no arguments, so whatever it confirms cannot come from the caller and must
     * be state the implementation already holds.
     */
    fun confirmDeviceVerificationStatus(): Completable

    // MFA Card Activate - Start activity and get details
    fun startCardActivate(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaCardActivateDetailsDto>
    /**
     * The card-activate lookup returns MfaCardActivateDetailsDto, the same type as
     * startCardActivate, and is keyed by activityId.
     */
    fun getCardActivateDetails(activityId: String): Single<MfaDetailsResult<MfaCardActivateDetailsDto>>

    // MFA CCARD Activate - Start Activity and get details
    fun startActivateCardV2(request: IdentifyMfaNotification, rsaToken: String?): Single<ActivateCardV2RequestDto>
    /**
     * The V2 card activation uses ActivateCardV2RequestDto, which is a separate model from
     * MfaCardActivateDetailsDto above, so the two flows cannot share handling code through their
     * types.
     */
    fun getActivateCardV2Details(activityId: String): Single<MfaDetailsResult<ActivateCardV2RequestDto>>

    // MFA Card Credentials - Start activity and get details
    fun startCardCredentials(request: IdentifyMfaNotification, rsaToken: String?): Single<CardCredentialsRequestDto>
    /**
     * Card credentials follow the usual pair shape: startCardCredentials emits
     * CardCredentialsRequestDto, and this lookup wraps the same type.
     */
    fun getCardCredentialsDetails(activityId: String): Single<MfaDetailsResult<CardCredentialsRequestDto>>

    // MFA CCARD Set PIN
    fun startCardSetPin(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaCardSetPinDetailsDto>
    /**
     * Set-PIN lookups are keyed by activityId and return the MfaCardSetPinDetailsDto that
     * startCardSetPin emits.
     */
    fun getCardSetPinDetails(activityId: String): Single<MfaDetailsResult<MfaCardSetPinDetailsDto>>

    // MFA Add browser Start activity and get details
    fun startBrowserRegister(request: IdentifyMfaNotification, rsaToken: String?): Single<BrowserRegisterRequestDetails>
    /**
     * Browser registration reuses BrowserRegisterRequestDetails for both the start path and this
     * lookup.
     */
    fun getBrowserRegisterDetails(activityId: String): Single<MfaDetailsResult<BrowserRegisterRequestDetails>>

    // AO calls
    fun getAoAccountIncomeRedirection(activityId: String):
        Single<MfaDetailsResult<MfaAoAccountIncomeRedirectionDto>>

    /**
     * The AO group declares only getters, so these activities are read by activityId here and are
     * never started through this interface.
     */
    fun getAoAip(activityId: String): Single<MfaDetailsResult<MfaAoAipDto>>
    fun getAoEsi(activityId: String): Single<MfaDetailsResult<MfaAoEsiDto>>
    /**
     * The pension, partial rollover and rollover-authority lookups each return their own DTO, so
     * each must be called with the activityId of the matching activity type.
     */
    fun getAoPension(activityId: String): Single<MfaDetailsResult<MfaAoPensionDto>>
    fun getAoPensionPartialRollover(activityId: String):
        Single<MfaDetailsResult<MfaAoPensionPartialRolloverDto>>

    fun getAoRolloverAuthority(activityId: String):
        Single<MfaDetailsResult<MfaAoRolloverAuthorityDto>>

    /**
     * The super rollover and super withdrawal lookups follow the same pattern, each wrapping its
     * own DTO in MfaDetailsResult.
     */
    fun getAoSuperRollover(activityId: String): Single<MfaDetailsResult<MfaAoSuperRolloverDto>>
    fun getAoSuperWithdrawal(activityId: String): Single<MfaDetailsResult<MfaAoSuperWithdrawalDto>>

    // PayTo mandate
    fun startPaymentMandate(request: IdentifyMfaNotification, rsaToken: String?): Single<PaymentMandate>
    /**
     * PayTo mandate details are keyed by activationNumber rather than an activityId, even though
     * startPaymentMandate emits the same PaymentMandate type.
     */
    fun getPaymentMandateDetails(activationNumber: String): Single<MfaDetailsResult<PaymentMandate>>

    // Marketplace
    fun startPurchase(request: IdentifyMfaNotification, rsaToken: String?): Single<PurchaseRequestDto>
    /**
     * Marketplace purchase details are keyed by externalTransactionId, while startPurchase emits
     * the PurchaseRequestDto that this lookup wraps.
     */
    fun getPurchaseDetails(externalTransactionId: String): Single<MfaDetailsResult<PurchaseRequestDto>>

    // Client identity verification
    fun startClientIdentityVerification(request: IdentifyMfaNotification, rsaToken: String?): Single<ClientIdentityVerificationDetailsDto>
    /**
     * Client identity verification uses the standard pair: start emits
     * ClientIdentityVerificationDetailsDto, and this lookup by activityId wraps the same type.
     */
    fun getClientIdentityVerificationDetails(activityId: String): Single<MfaDetailsResult<ClientIdentityVerificationDetailsDto>>

    // MFA MBO
    fun <RESPONSE_DATA, MFA_DETAILS: MfaDetailsResult<RESPONSE_DATA>> getMboActivityAndWeakTypedTasks(
        taskCentreRequestDelay: Long = 1000L,
        activityEndpoint: MfaService.() -> Single<MFA_DETAILS>,
        getActivityKey: MFA_DETAILS.() -> String?,
        setAuthorisation: MFA_DETAILS.(MfaAuthorisationsWrapperDto?) -> Unit,
        tasksEndpoint: MfaService.(
            activityKey: String,
            getTasksAtEvent: MfaService.GetTasksAtEvent
        ) -> Single<WeakTypedTasksWrapper>,
        setTasks: MFA_DETAILS.(WeakTypedTasksWrapper?) -> Unit,
    ): Single<MFA_DETAILS>

    /**
     * This matches the weak-typed variant above, except that it has no tasksEndpoint and setTasks
     * receives List<TaskDto>?, so the implementation alone decides how tasks are fetched. In both
     * helpers MFA_DETAILS is bounded by MfaDetailsResult<RESPONSE_DATA>, so the result keeps the
     * caller's concrete type. The activity key may be null, the authorisation passed to
     * setAuthorisation may be null, and the 1000L delay default again forces named arguments when
     * it is omitted.
     */
    fun <RESPONSE_DATA, MFA_DETAILS: MfaDetailsResult<RESPONSE_DATA>> getMboActivityAndTasks(
        taskCentreRequestDelay: Long = 1000L,
        activityEndpoint: MfaService.() -> Single<MFA_DETAILS>,
        getActivityKey: MFA_DETAILS.() -> String?,
        setAuthorisation: MFA_DETAILS.(MfaAuthorisationsWrapperDto?) -> Unit,
        setTasks: MFA_DETAILS.(List<TaskDto>?) -> Unit,
    ): Single<MFA_DETAILS>
}
