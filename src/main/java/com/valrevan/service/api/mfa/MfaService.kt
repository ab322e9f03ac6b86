/*
 * Declares the contract for multi-factor authorisation activities served by ChannelServicesAPI,
 * using RxJava 2 Single and Completable results; no implementation is defined here. Many
 * activities come as a pair of calls: a getter that takes an activityId and returns
 * Single<MfaDetailsResult<T>>, and a confirm call that takes the same activityId, an
 * MfaConfirmationDto and an rsaToken. The confirm call returns the same T, or a Completable. Some
 * activities also have a decline call that takes an MfaDecliningDto instead of a token. The
 * companion object holds string keys named after each step, and the two enums carry the ids for
 * challenge generation and task lookups. The generic getMboActivity, confirmMboActivity and
 * declineMboActivity accept any ChannelServicesAPI endpoint as a lambda, so a new activity does
 * not need a dedicated method.
 */
package com.valrevan.service.api.mfa

import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.account.model.AccountToCloseDto
import com.valrevan.service.api.account.model.CloseAccountResponseData
import com.valrevan.service.api.authentication.model.AuthTokenDto
import com.valrevan.service.api.authentication.model.RecoverPasswordRequestDto
import com.valrevan.service.api.card.model.ActivateCardV2RequestDto
import com.valrevan.service.api.card.model.CardCredentialsRequestDto
import com.valrevan.service.api.card.model.MfaCardActivateDetailsDto
import com.valrevan.service.api.card.model.MfaCardSetPinDetailsDto
import com.valrevan.service.api.devicemanagement.model.DeactivateDevicesRequestDto
import com.valrevan.service.api.marketplace.model.PurchaseRequestDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.mfa.model.MfaChallengeDto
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
import com.valrevan.service.api.payee.model.BbPayeeDto
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDto
import com.valrevan.service.api.twofa.model.SecretQAndADto
import com.valrevan.service.api.twofa.model.VerifyDeviceResponseDto
import com.valrevan.service.api.user.model.ChangePasswordMfaDetailsDto
import com.valrevan.service.api.user.model.UcdDto
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Every member is abstract, so an implementation must supply all of them. Single emits one value
 * or one error, while Completable reports only completion or error. Methods returning Completable
 * therefore give callers no payload to show after confirming.
 */
interface MfaService {

    /**
     * Every entry is a const val, and Kotlin inlines it into each caller at compile time, so
     * changing a value only takes effect in modules that are recompiled. Most values follow an
     * mfa_details_ or mfa_confirm_ prefix, but not all of them do. For example,
     * REQUEST_CONFIRM_MFA_CHANGE_PASSWORD is "mfa_change_password" with no confirm segment. Look
     * up the value itself rather than deriving it from the constant name.
     */
    companion object {
        const val REQUEST_ACCOUNT_OPENING_DETAILS = "mfa_details_account_opening"
        const val REQUEST_ADD_PAYEE = "mfa_details_add_payee"
        const val REQUEST_AVAILABLE_CHALLENGE_TYPES = "mfa_available_challenge_types"
        const val REQUEST_BB_BANK_CHEQUE_DETAILS = "mfa_details_bb_bank_cheque"
        const val REQUEST_BB_BULK_APPROVAL = "mfa_details_bb_bulk_approval"
        const val REQUEST_BB_BULK_BPAY_DETAILS = "mfa_details_bb_bulk_bpay"
        const val REQUEST_BB_CLOSE_ACCOUNT = "mfa_details_bb_close_account"
        const val REQUEST_BB_DTT_PAYMENT_DETAILS = "mfa_details_bb_dtt_payment"
        const val REQUEST_BB_FILE_PAYMENT_DETAILS = "mfa_details_bb_file_payment"
        const val REQUEST_BB_GROUP_PAYMENT_DETAILS = "mfa_details_bb_group_payment"
        const val REQUEST_BB_ITT_PAYMENT_DETAILS = "mfa_details_bb_itt_payment"
        const val REQUEST_BB_OPEN_ACCOUNT = "mfa_details_bb_open_account"
        const val REQUEST_BB_PAYMENT_DETAILS = "mfa_details_bb_payment"
        const val REQUEST_BB_TD_PARTIAL_WITHDRAWAL = "mfa_details_bb_td_partial_withdrawal"
        const val REQUEST_BROWSER_REGISTER_DETAILS = "mfa_details_browser_register"
        const val REQUEST_CARD_ACTIVATE_DETAILS = "mfa_details_card_activate"
        const val REQUEST_CARD_SET_PIN_DETAILS = "mfa_details_card_pin"
        const val REQUEST_CDR_LOGIN_DETAILS = "mfa_cdr_login"
        const val REQUEST_CHALLENGE_MFA_DEVICE_VERIFICATION = "mfa_challenge_device_verification"
        const val REQUEST_CLIENT_IDENTITY_VERIFICATION = "mfa_details_client_identity_verification"
        const val REQUEST_CLOSE_SAVINGS_ACCOUNT_DETAILS = "mfa_details_close_savings_account_activate"
        const val REQUEST_CMA_JOINT_APPROVAL_DETAILS = "mfa_details_cma_joint_approval"
        const val REQUEST_CONFIRM_3DS_PAYMENT_VERIFICATION = "mfa_confirm_3ds_verification_approval"
        const val REQUEST_CONFIRM_DEVICE_VERIFICATION_STATUS = "mfa_confirm_device_verification_status"
        const val REQUEST_CONFIRM_DEVICE_VERIFICATION_TOKEN = "mfa_confirm_device_verification_token"
        const val REQUEST_CONFIRM_ESI_AUTHORISE = "mfa_confirm_esi_authorise"
        /**
         * These two generic keys have no activity segment, unlike the per-activity keys around
         * them.
         */
        const val REQUEST_DECLINE_MFA = "mfa_decline"
        const val REQUEST_DEREGISTER_DETAILS = "mfa_details_deregister_device"
        const val REQUEST_EDIT_PAYEE = "mfa_details_edit_payee"
        const val REQUEST_EGIFFT_CARD = "mfa_details_gift_card"
        const val REQUEST_ESI_DETAILS = "mfa_details_esi"
        const val REQUEST_FORGOT_PASSWORD = "mfa_details_forgot_password"
        const val REQUEST_CONFIRM_MFA = "mfa_confirm"
        const val REQUEST_CONFIRM_MFA_ACCOUNT_OPENING = "mfa_confirm_account_opening"
        const val REQUEST_CONFIRM_MFA_ADD_PAYEE = "mfa_confirm_add_payee"
        const val REQUEST_CONFIRM_MFA_BB_BANK_CHEQUE = "mfa_confirm_bb_bank_cheque"
        const val REQUEST_CONFIRM_MFA_BB_BULK_APPROVAL = "mfa_confirm_bb_bulk_approval"
        const val REQUEST_CONFIRM_MFA_BB_BULK_BPAY = "mfa_confirm_bulk_bpay_payment"
        const val REQUEST_CONFIRM_MFA_BB_CLOSE_ACCOUNT = "mfa_confirm_bb_close_account"
        const val REQUEST_CONFIRM_MFA_BB_DTT_PAYMENT = "mfa_confirm_bb_dtt_payment"
        const val REQUEST_CONFIRM_MFA_BB_FILE_PAYMENT = "mfa_confirm_bb_file_payment"
        const val REQUEST_CONFIRM_MFA_BB_GROUP_PAYMENT = "mfa_confirm_bb_group_payment"
        const val REQUEST_CONFIRM_MFA_BB_ITT_PAYMENT = "mfa_confirm_bb_itt_payment"
        const val REQUEST_CONFIRM_MFA_BB_OPEN_ACCOUNT = "mfa_confirm_bb_open_account"
        const val REQUEST_CONFIRM_MFA_BB_PAYMENT = "mfa_confirm_bb_payment"
        const val REQUEST_CONFIRM_MFA_BB_TD_PARTIAL_WITHDRAWAL = "mfa_confirm_bb_td_partial_withdrawal"
        const val REQUEST_CONFIRM_MFA_BROWSER_REGISTER = "mfa_confirm_browser_register"
        const val REQUEST_CONFIRM_MFA_CARD_ACTIVATE = "mfa_confirm_card_activate"
        /**
         * The V2 key is separate from REQUEST_CONFIRM_MFA_CARD_ACTIVATE, matching the two card
         * activation confirm methods that return different payload types.
         */
        const val REQUEST_CONFIRM_MFA_CARD_ACTIVATE_V2 = "mfa_confirm_card_activate_v2"
        const val REQUEST_CONFIRM_MFA_CARD_SET_PIN = "mfa_confirm_card_pin"
        const val REQUEST_CONFIRM_MFA_CHANGE_PASSWORD = "mfa_change_password"
        const val REQUEST_CONFIRM_MFA_CLIENT_IDENTITY_VERIFICATION = "mfa_confirm_client_identity_verification"
        const val REQUEST_CONFIRM_MFA_CLOSE_SAVINGS_ACCOUNT = "mfa_confirm_close_savings_account"
        const val REQUEST_CONFIRM_MFA_CMA_JOINT_APPROVAL = "mfa_confirm_cma_joint_approval"
        const val REQUEST_CONFIRM_MFA_DEREGISTER = "mfa_confirm_deregister_device"
        const val REQUEST_CONFIRM_MFA_EDIT_PAYEE = "mfa_confirm_edit_payee"
        const val REQUEST_CONFIRM_MFA_EGIFT_CARD = "mfa_confirm_gift_card"
        const val REQUEST_CONFIRM_MFA_FORGOT_PASSWORD = "mfa_confirm_forgot_password"
        const val REQUEST_CONFIRM_MFA_NPP = "mfa_confirm_npp"
        const val REQUEST_CONFIRM_MFA_OFFSET_ACCOUNT_OPENING = "mfa_confirm_offset_account_opening"
        /**
         * The value ends in _approval while the name says SUBMITTING. This is the same pattern as
         * REQUEST_OFFSET_ACCOUNT_SUBMITTING_DETAILS further down, so pair these keys by value.
         */
        const val REQUEST_CONFIRM_MFA_OFFSET_ACCOUNT_SUBMITTING = "mfa_confirm_offset_account_opening_approval"
        const val REQUEST_CONFIRM_MFA_PAYMENT = "mfa_confirm_payment"
        const val REQUEST_CONFIRM_MFA_SECURITY_PREFERENCE_UDPATE = "mfa_confirm_security_preference_update"
        const val REQUEST_CONFIRM_MFA_TERM_DEPOSIT_OPENING = "mfa_confirm_term_deposit_opening"
        const val REQUEST_CONFIRM_MFA_TXN_ACCOUNT_OPENING = "mfa_confirm_txn_account_opening"
        const val REQUEST_CONFIRM_MFA_UCD = "mfa_confirm_ucd"
        const val REQUEST_CONFIRM_MFA_VERIFY_DEVICE = "mfa_confirm_verify_device"
        const val REQUEST_CONFIRM_MFA_VERIFY_DEVICE_V3 = "mfa_confirm_verify_device_v3"
        const val REQUEST_CONFIRM_PAYMENT_MANDATE_AUTHORISE = "mfa_confirm_payment_mandate_authorise_approval"
        const val REQUEST_CONFIRM_VIEW_CARD_CREDENTIALS = "mfa_confirm_view_card_credentials"
        const val REQUEST_CONFIRM_VRR_SUBMIT_AUTHORISE = "mfa_confirm_vrr_submit_approval"
        const val REQUEST_MFA_TRIGGER_CHALLENGE = "mfa_trigger_challenge"
        const val REQUEST_OFFSET_ACCOUNT_OPENING_DETAILS = "mfa_details_offset_account_opening"
        const val REQUEST_OFFSET_ACCOUNT_SUBMITTING_DETAILS = "mfa_details_offset_account_opening_approval"
        const val REQUEST_PAYMENT_DETAILS = "mfa_details_payment"
        const val REQUEST_PAYMENT_MANDATE_AUTHORISE_DETAILS = "mfa_details_payment_mandate_authorise"
        const val REQUEST_SECURITY_PREFERENCE_UPDATE_DETAILS = "mfa_details_security_preference_update"
        const val REQUEST_TERM_DEPOSIT_OPENING_DETAILS = "mfa_details_term_deposit_opening"
        const val REQUEST_TXN_ACCOUNT_OPENING_DETAILS = "mfa_details_txn_account_opening"
        const val REQUEST_UCD = "mfa_details_ucd"
        const val REQUEST_VERIFY_DEVICE_DETAILS = "mfa_details_verify_device"
        const val REQUEST_VERIFY_DEVICE_DETAILS_V3 = "mfa_details_verify_device_v3"
        const val REQUEST_VIEW_CARD_CREDENTIALS = "mfa_view_card_credentials"
        const val REQUEST_VRR_SUBMIT_DETAILS = "mfa_details_vrr_submit"
        /**
         * REQUEST_PENDING_ACTIONS and REQUEST_GET_AUTHORISATIONS have no mfa_ prefix at all. A
         * filter on that prefix would miss them.
         */
        const val REQUEST_CANCEL_MFA_ACTIVITY = "mfa_cancel_activity"
        const val REQUEST_PENDING_ACTIONS = "pending_actions"
        const val REQUEST_GET_AUTHORISATIONS = "get_authorisations"
        /**
         * These keys share the mfa_ao_ prefix. REQUEST_AO_PENSION_ROLLOVER has the value
         * "mfa_ao_pension_partial_rollover", which lines up with getAoPensionPartialRollover
         * rather than with a plain rollover.
         */
        const val REQUEST_PORTFOLIO_TRADING = "mfa_ao_portfolio_trading"
        const val REQUEST_AO_PENSION = "mfa_ao_pension"
        const val REQUEST_AO_ESI = "mfa_ao_esi"
        const val REQUEST_AO_PENSION_ROLLOVER = "mfa_ao_pension_partial_rollover"
        const val REQUEST_AO_AMEND_ANNUAL_PENSION_DETAILS = "mfa_ao_amend_annual_pension_details"
        const val REQUEST_AO_ACCOUNT_INCOME_REDIRECTION = "mfa_ao_account_income_redirection"
        const val REQUEST_AO_ROLLOVER_AUTHORITY = "mfa_ao_rollover_authority"
        const val REQUEST_AO_SUPER_ROLLOVER = "mfa_ao_super_rollover"
        const val REQUEST_AO_SUPER_WITHDRAWAL = "mfa_ao_super_withdrawal"
        const val REQUEST_AO_AIP = "mfa_ao_aip"
        const val REQUEST_MFA_THREE_FA_DEREGISTRATION_DETAILS = "mfa_three_fa_deregistration_details"

        /**
         * The task keys sit beside the intentId-based task lookups declared at the end of the
         * interface.
         */
        const val REQUEST_GET_TASK_DETAILS = "get_task_details"
        const val REQUEST_TASKS_BB_BULK_APPROVAL = "mfa_tasks_bb_bulk_approval"
        const val REQUEST_TASKS_BB_OPEN_ACCOUNT = "mfa_tasks_bb_open_account"
        const val REQUEST_TASKS_BB_CLOSE_ACCOUNT = "mfa_tasks_bb_close_account"
        const val REQUEST_TASKS_BB_TD_PARTIAL_WITHDRAWAL = "mfa_tasks_bb_td_partial_withdrawal"

        /**
         * This is the only numeric constant, an Int among String keys, so it cannot be passed
         * where a key string is expected.
         */
        const val REQUEST_FILE_PAGE_SIZE = 100
        /**
         * This shares its name with the nullable pageToken parameter of getBbPaymentFile.
         */
        const val PAGE_TOKEN = "page_token"
        const val REQUEST_3DS_PAYMENT_VERIFICATION_DETAILS = "mfa_details_3ds_payment_verification"

        const val REQUEST_GET_STATUS = "mfa_status"
    }

    /**
     * The id, not the enum name, carries the string form of each type. For PUSH_NOTIFICATION, name
     * is "PUSH_NOTIFICATION" but id is "PUSH", so using name in its place would give a different
     * string. The other four ids equal their names.
     */
    enum class ChallengeType(val id: String) {
        SMS("SMS"),
        Q_AND_A("Q_AND_A"),
        PUSH_NOTIFICATION("PUSH"),
        ROLLING_CODE("ROLLING_CODE"),
        BIOMETRICS_3FA("BIOMETRICS_3FA")
    }

    /**
     * The eventIds 0 to 3 follow declaration order. Because each one is given explicitly, a new
     * entry needs its own id, and reordering entries does not change any existing id.
     */
    enum class GetTasksAtEvent(val eventId: Int) {
        GET_ACTIVITY_DETAILS(0),
        CONFIRMED(1),
        DECLINED(2),
        GET_HISTORY(3)
    }

    /**
     * Neither device verification call takes an activityId, unlike every other confirm call in
     * this interface. The token variant yields an AuthTokenDto, while the status variant only
     * signals success or failure.
     */
    fun confirmDeviceVerificationToken(): Single<AuthTokenDto>

    fun confirmDeviceVerificationStatus(): Completable

    /**
     * This is keyed by intentId rather than activityId, as are getTaskDetails and
     * getWeakTypedTasks.
     */
    fun getAuthorisations(intentId: String): Single<MfaAuthorisationsWrapperDto>

    /**
     * This is keyed by the same activityId as generateChallenge, which takes one ChallengeType
     * value.
     */
    fun getAvailableChallengeTypes(activityId: String): Single<MfaPreferenceListWrapperDto>

    fun getClientIdentityVerificationDetails(activityId: String):
            Single<MfaDetailsResult<MfaClientIdentityVerificationDetailsDto>>

    /**
     * None of the advisor-online getters from here to getAoAip has a dedicated confirm method in
     * this interface. Only the details step of these activities is typed here.
     */
    fun getPortfolioTrading(activityId: String): Single<MfaDetailsResult<MfaPortfolioTradingDto>>

    fun getAoPension(activityId: String): Single<MfaDetailsResult<MfaAoPensionDto>>

    fun getAoPensionPartialRollover(activityId: String): Single<MfaDetailsResult<MfaAoPensionPartialRolloverDto>>

    fun getAoEsi(activityId: String): Single<MfaDetailsResult<MfaAoEsiDto>>

    fun getAoAmendAnnualPensionDetails(activityId: String):
            Single<MfaDetailsResult<MfaAoAmendAnnualPensionDetailsDto>>

    fun getAoAccountIncomeRedirection(activityId: String):
            Single<MfaDetailsResult<MfaAoAccountIncomeRedirectionDto>>

    fun getAoRolloverAuthority(activityId: String): Single<MfaDetailsResult<MfaAoRolloverAuthorityDto>>

    fun getAoSuperRollover(activityId: String): Single<MfaDetailsResult<MfaAoSuperRolloverDto>>

    fun getAoSuperWithdrawal(activityId: String): Single<MfaDetailsResult<MfaAoSuperWithdrawalDto>>

    fun getAoAip(activityId: String): Single<MfaDetailsResult<MfaAoAipDto>>
    /**
     * Update password details external input on mfa
     */
    fun getMfaChangePasswordDetails(activityId: String): Single<MfaDetailsResult<ChangePasswordMfaDetailsDto>>

    /**
     * This returns the bare ChangePasswordMfaDetailsDto, the same type the getter wraps in
     * MfaDetailsResult. That is the usual pattern for confirm results in this interface.
     */
    fun confirmMfaChangePassword(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<ChangePasswordMfaDetailsDto>

    /**
     * Version 1 and V3 device verification use different payload types and keys, so a caller must
     * pair each getter with its matching confirmVerifyDevice or confirmVerifyDeviceV3.
     */
    fun getMfaVerifyDeviceDetails(activityId: String): Single<MfaDetailsResult<MfaVerifyDeviceActivityDetailsDto>>

    fun getMfaVerifyDeviceV3Details(activityId: String): Single<MfaDetailsResult<MfaVerifyDeviceV3ActivityDetailsDto>>

    fun getMfaBrowserRegisterDetails(activityId: String):
            Single<MfaDetailsResult<BrowserRegisterRequestDetailsDto>>

    fun getMfaAccountOpeningDetails(activityId: String): Single<MfaDetailsResult<MfaAccountOpeningActivityDetailsWrapperDto>>

    /**
     * This is the only activity-specific getter with an extra customHeader argument. Its confirm
     * counterpart, confirmMfaTermDepositAccountOpening, does not take one.
     */
    fun getMfaTermDepositAccountOpeningDetails(
        activityId: String,
        customHeader: String
    ): Single<MfaDetailsResult<MfaTermDepositAccountOpeningActivityDetailsWrapperDto>>

    fun getMfaOffsetAccountOpeningDetails(activityId: String): Single<MfaDetailsResult<MfaOffsetAccountOpeningActivityDetailsWrapperDto>>

    fun getMfa3dsPaymentVerificationDetails(activityId: String): Single<MfaDetailsResult<Mfa3dsPaymentVerificationActivityDetailsWrapperDto>>

    /**
     * The offset submitting getter returns MfaOpeningAccountSubmittingActivityDetailsWrapperDto,
     * not the offset opening wrapper. Only the type distinguishes it from
     * getMfaOffsetAccountOpeningDetails.
     */
    fun getMfaOffsetAccountSubmittingDetails(activityId: String): Single<MfaDetailsResult<MfaOpeningAccountSubmittingActivityDetailsWrapperDto>>

    fun getMfaApplicationSubmittingDetails(activityId: String): Single<MfaDetailsResult<MfaApplicationSubmittingActivityDetailsWrapperDto>>

    fun getMfaBbPaymentDetails(activityId: String): Single<MfaDetailsResult<MfaBbSinglePaymentDto>>

    fun getMfaUcd(activityId: String): Single<MfaDetailsResult<UcdDto>>

    fun getMfaBbGroupPaymentDetails(activityId: String): Single<MfaDetailsResult<MfaBbGroupPaymentDto>>

    /**
     * This breaks the usual pairing: the getter yields AccountToCloseDto, while
     * confirmCloseAccount returns CloseAccountResponseData.
     */
    fun getMfaCloseAccountDetails(activityId: String): Single<MfaDetailsResult<AccountToCloseDto>>

    fun getMfaCmaJointApprovalDetails(activityId: String): Single<MfaDetailsResult<MfaCmaJointApprovalActivityDetailsWrapperDto>>

    /**
     * The endpoint is a function with a ChannelServicesAPI receiver, so a caller can call API
     * members unqualified inside the lambda. The bound on RESPONSE_WRAPPER ties the wrapper type
     * the endpoint emits to RESPONSE_DATA. getStatus is also an extension lambda, mapping that
     * data to a Status. The result has the same MfaDetailsResult shape as the dedicated getters,
     * so it can feed the same screens.
     */
    fun <RESPONSE_DATA, RESPONSE_WRAPPER : ChannelResponseWrapperDto<RESPONSE_DATA>> getMboActivity(
        analyticsTag: String,
        endpoint: ChannelServicesAPI.() -> Single<RESPONSE_WRAPPER>,
        getStatus: RESPONSE_DATA.() -> Status
    ): Single<MfaDetailsResult<RESPONSE_DATA>>

    /**
     * No MfaConfirmationDto or rsaToken parameter exists here, so any confirmation input must be
     * captured inside the endpoint lambda. The result is the unwrapped REQUEST_AND_RESPONSE, whose
     * bound pairs the request payload with the response data.
     */
    fun <REQUEST_PAYLOAD, RESPONSE_DATA, REQUEST_AND_RESPONSE : MfaActivityDetailsWithResponseDto<REQUEST_PAYLOAD, RESPONSE_DATA>, RESPONSE_WRAPPER : ChannelResponseWrapperDto<REQUEST_AND_RESPONSE>> confirmMboActivity(
        analyticsTag: String,
        endpoint: ChannelServicesAPI.() -> Single<RESPONSE_WRAPPER>
    ): Single<REQUEST_AND_RESPONSE>

    /**
     * The signature is identical to confirmMboActivity's. A confirm endpoint passed here, or a
     * decline endpoint passed there, still type-checks, so only the chosen method name and lambda
     * separate the two outcomes.
     */
    fun <REQUEST_PAYLOAD, RESPONSE_DATA, REQUEST_AND_RESPONSE : MfaActivityDetailsWithResponseDto<REQUEST_PAYLOAD, RESPONSE_DATA>, RESPONSE_WRAPPER : ChannelResponseWrapperDto<REQUEST_AND_RESPONSE>> declineMboActivity(
        analyticsTag: String,
        endpoint: ChannelServicesAPI.() -> Single<RESPONSE_WRAPPER>
    ): Single<REQUEST_AND_RESPONSE>

    fun confirmMfa3dsPaymentVerificationAuthorise(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<Mfa3dsPaymentVerificationActivityDetailsWrapperDto>

    fun confirmMfaApplicationSubmitting(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaApplicationSubmittingActivityDetailsWrapperDto>

    /**
     * The business banking confirm calls that follow each return the same DTO type as the matching
     * getMfaBb...Details getter.
     */
    fun confirmMfaBbPayment(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaBbSinglePaymentDto>

    fun confirmMfaCmaJointApproval(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaCmaJointApprovalActivityDetailsWrapperDto>

    fun confirmMfaBbGroupPayment(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaBbGroupPaymentDto>

    fun confirmMfaBbFilePayment(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaBbFilePaymentDto>

    /**
     * This takes a fileId rather than an activityId. The nullable pageToken is the only paging
     * input, since the signature has no page size argument.
     */
    fun getBbPaymentFile(fileId: String, pageToken: String?): Single<MfaBbPaymentFilesWrapper>

    fun confirmMfaBbBulkBPay(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaBbBulkBPayDto>

    fun getMfaBbBulkBPayDetails(activityId: String): Single<MfaDetailsResult<MfaBbBulkBPayDto>>

    fun getMfaBbFilePaymentDetails(activityId: String): Single<MfaDetailsResult<MfaBbFilePaymentDto>>

    /**
     * Unlike most confirm calls, rsaToken is nullable here.
     */
    fun confirmClientIdentityVerification(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String?
    ): Single<MfaClientIdentityVerificationDetailsDto>

    /**
     * rsaToken is nullable and secretQAndA defaults to null. A default declared on an interface
     * method applies to every implementation, and Kotlin forbids overrides from redeclaring it.
     * The method takes no activityId and returns a VerifyDeviceResponseDto.
     */
    fun getDeviceVerificationActivityId(
        rsaToken: String?,
        deviceName: String,
        appName: String,
        secretQAndA: List<SecretQAndADto>? = null
    ): Single<VerifyDeviceResponseDto>

    fun confirmMfaBrowserRegister(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<BrowserRegisterRequestDetailsDto>

    fun confirmMfaAccountOpening(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaAccountOpeningActivityDetailsWrapperDto>

    fun confirmMfaTermDepositAccountOpening(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaTermDepositAccountOpeningActivityDetailsWrapperDto>

    /**
     * Offset opening and offset submitting take identical arguments and differ only in their
     * result types and confirm keys.
     */
    fun confirmMfaOffsetAccountOpening(activityId: String, mfaConfirmation: MfaConfirmationDto, rsaToken: String): Single<MfaOffsetAccountOpeningActivityDetailsWrapperDto>

    fun confirmMfaOffsetAccountSubmitting(activityId: String, mfaConfirmation: MfaConfirmationDto, rsaToken: String): Single<MfaOpeningAccountSubmittingActivityDetailsWrapperDto>

    fun confirmMfaSecurityPreferenceUpdate(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<SecurityPreferenceUpdateDto>

    fun confirmMfaUcd(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<UcdDto>

    /**
     * confirmNppCreation and confirmMfaChallenge return Completable, so callers get no confirmed
     * payload back. NPP also has no details getter in this interface.
     */
    fun confirmNppCreation(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Completable

    /**
     * confirmMfaChallenge has a decline counterpart, declineMfaChallenge, which also returns
     * Completable.
     */
    fun confirmMfaChallenge(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Completable

    fun confirmForgotPassword(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<RecoverPasswordRequestDto>

    fun confirmVerifyDevice(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaVerifyDeviceActivityDetailsDto>

    fun confirmVerifyDeviceV3(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaVerifyDeviceV3ActivityDetailsDto>

    /**
     * Edit payee and add payee both return BbPayeeDto. The compiler cannot catch a call to the
     * wrong one of the two.
     */
    fun confirmMfaEditPayee(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<BbPayeeDto>

    fun confirmMfaAddPayee(activityId: String, mfaConfirmation: MfaConfirmationDto, rsaToken: String):
            Single<BbPayeeDto>

    fun confirmMfaPayment(activityId: String, mfaConfirmation: MfaConfirmationDto, rsaToken: String):
            Single<MfaPaymentActivityDetailsDto>

    fun confirmMfaEsiAuthorise(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaEsiDto>

    fun confirmDeregisterDevice(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<DeactivateDevicesRequestDto>

    fun confirmMfaEgiftCard(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<PurchaseRequestDto>

    /**
     * This returns CloseAccountResponseData rather than the AccountToCloseDto given by
     * getMfaCloseAccountDetails.
     */
    fun confirmCloseAccount(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<CloseAccountResponseData>

    /**
     * Each getter from here to getMfaAddPayee wraps the same type that its confirm counterpart
     * above returns. For example, getMfaEsiDetails wraps MfaEsiDto, and confirmMfaEsiAuthorise
     * returns MfaEsiDto.
     */
    fun getMfaPaymentDetails(activityId: String): Single<MfaDetailsResult<MfaPaymentActivityDetailsDto>>

    fun getMfaEsiDetails(activityId: String): Single<MfaDetailsResult<MfaEsiDto>>

    fun getMfaDeregisterDevice(activityId: String):
            Single<MfaDetailsResult<DeactivateDevicesRequestDto>>

    fun getMfaEgiftCard(activityId: String): Single<MfaDetailsResult<PurchaseRequestDto>>

    fun getMfaForgotPasswordDetails(activityId: String): Single<MfaDetailsResult<RecoverPasswordRequestDto>>

    fun getMfaEditPayee(activityId: String): Single<MfaDetailsResult<BbPayeeDto>>

    fun getMfaAddPayee(activityId: String): Single<MfaDetailsResult<BbPayeeDto>>

    /**
     * challengeOriginator is a nullable Boolean, so callers can pass true, false or null. The
     * result is an MfaChallengeDto for the chosen ChallengeType.
     */
    fun generateChallenge(
        activityId: String,
        challengeType: ChallengeType,
        challengeOriginator: Boolean?
    ): Single<MfaChallengeDto>

    /**
     * Cancelling reports only completion or error, with no activity payload.
     */
    fun cancelActivity(activityId: String): Completable

    /**
     * Both pending action calls take no arguments, and the V2 variant returns a separate
     * PendingActionV2DataDto type.
     */
    fun getPendingActions(): Single<PendingActionDataDto>

    fun getPendingActionsV2(): Single<PendingActionV2DataDto>

    fun confirmMfaCardActivate(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaCardActivateDetailsDto>

    /**
     * V2 card activation confirms into ActivateCardV2RequestDto, while version 1 uses
     * MfaCardActivateDetailsDto. Each matches its own details getter below.
     */
    fun confirmMfaCardActivateV2(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<ActivateCardV2RequestDto>

    fun getMfaCardActivateDetails(activityId: String): Single<MfaDetailsResult<MfaCardActivateDetailsDto>>

    fun getMfaCardActivateV2Details(activityId: String): Single<MfaDetailsResult<ActivateCardV2RequestDto>>

    fun getMfaCardSetPinDetails(activityId: String): Single<MfaDetailsResult<MfaCardSetPinDetailsDto>>


    fun confirmMfaCardSetPin(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaCardSetPinDetailsDto>

    fun getMfaPaymentMandateAuthoriseDetails(activityId: String):
            Single<MfaDetailsResult<MfaPayToAuthoriseActivityDetailsWrapperDto>>

    fun confirmMfaPaymentMandateAuthorise(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaPayToAuthoriseActivityDetailsWrapperDto>

    /**
     * The decline result is MfaPayToAuthoriseActivityDetailsDto, whereas confirm and the getter
     * use MfaPayToAuthoriseActivityDetailsWrapperDto. Code handling both outcomes must handle two
     * shapes.
     */
    fun declineMfaPaymentMandateAuthorise(
        activityId: String,
        mfaDecline: MfaDecliningDto
    ): Single<MfaPayToAuthoriseActivityDetailsDto>

    /**
     * Each business banking decline returns the same DTO as the matching confirm call and needs no
     * rsaToken, only an MfaDecliningDto.
     */
    fun declineMfaBbFilePayment(activityId: String, mfaDecline: MfaDecliningDto):
            Single<MfaBbFilePaymentDto>

    fun declineMfaBbGroupPayment(activityId: String, mfaDecline: MfaDecliningDto): Single<MfaBbGroupPaymentDto>

    fun declineMfaBbBulkBPay(activityId: String, mfaDecline: MfaDecliningDto): Single<MfaBbBulkBPayDto>

    fun declineMfaBbPayment(activityId: String, mfaDecline: MfaDecliningDto): Single<MfaBbSinglePaymentDto>

    fun declineMfaChallenge(
        activityId: String,
        mfaDecline: MfaDecliningDto
    ): Completable

    /**
     * The getters for CDR login and three-factor deregistration have no confirm methods in this
     * interface. Security preference update is confirmed through
     * confirmMfaSecurityPreferenceUpdate.
     */
    fun getMfaSecurityPreferenceUpdate(activityId: String):
            Single<MfaDetailsResult<SecurityPreferenceUpdateDto>>

    fun getMfaCdrLogin(activityId: String):
            Single<MfaDetailsResult<MfaCdrLoginDetailsDto>>

    fun getMfaThreeFaDeregistrationDetails(activityId: String):
            Single<MfaDetailsResult<BiometricsDeregistrationRequestPayload>>

    /**
     * View card credentials follows the standard pairing: this confirm call and
     * getMfaViewCardCredentials both use CardCredentialsRequestDto.
     */
    fun confirmMfaViewCardCredentials(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<CardCredentialsRequestDto>

    fun getMfaViewCardCredentials(activityId: String):
            Single<MfaDetailsResult<CardCredentialsRequestDto>>
    /**
     * This returns a bare Status rather than an MfaDetailsResult. It is the same Status type that
     * getMboActivity's getStatus lambda produces.
     */
    fun getStatus(activityId: String): Single<Status>

    fun confirmMfaVrrSubmitAuthorise(
        activityId: String,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String
    ): Single<MfaVrrSubmitActivityDetailsDto>

    /**
     * This wraps MfaVrrSubmitActivityDetailsDto, the same type confirmMfaVrrSubmitAuthorise
     * returns.
     */
    fun getMfaVrrSubmitDetails(activityId: String):
            Single<MfaDetailsResult<MfaVrrSubmitActivityDetailsDto>>

    /**
     * The typed task lookup takes an intentId and a GetTasksAtEvent, whose eventId identifies the
     * stage, for example CONFIRMED as 1.
     */
    fun getTaskDetails(
        intentId: String,
        atEvent: GetTasksAtEvent
    ): Single<TaskDetailsWrapperDto>

    /**
     * The endpoint lambda's two parameters have the same types as intentId and atEvent. Its result
     * is the WeakTypedTasksWrapper itself rather than a typed DTO.
     */
    fun getWeakTypedTasks(
        analyticsTag: String,
        intentId: String,
        atEvent: GetTasksAtEvent,
        endpoint: ChannelServicesAPI.(String, GetTasksAtEvent) -> Single<WeakTypedTasksWrapper>
    ): Single<WeakTypedTasksWrapper>
}
