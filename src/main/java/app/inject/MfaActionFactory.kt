/*
 * Builds the presenters for one multi-factor challenge. The request-specific parts are chosen by
 * an action code that is fixed when the factory is constructed. createAction maps that code to a
 * handler and a message provider of the same payload type, and hands both, with the shared
 * services, to MfaChallengePresenter through the private createHandler helper. The other create
 * methods return presenters and an error mapper for the remaining pieces of a challenge. Every
 * presenter that receives resultSubject from one factory instance is wired to the same
 * BehaviorSubject of ChallengePreference, so a subscriber added late still gets its latest value.
 * Subclasses can add account data through defaultExtras.
 */
package app.inject

import activity.label.AoAccountIncomeRedirectionMessage
import activity.label.AoAipMessage
import activity.label.AoEsiMessage
import activity.label.AoPensionMessage
import activity.label.AoPensionPartialRolloverMessage
import activity.label.AoRolloverAuthorityMessage
import activity.label.AoSuperRolloverMessage
import activity.label.AoSuperWithdrawalMessage
import activity.label.ActivateCardMessageProvider
import activity.label.BankChequeMessage
import activity.label.BbBulkApprovalMessage
import activity.label.BbBulkBPayMessage
import activity.label.BbCloseAccountMessage
import activity.label.BbDttPaymentMessage
import activity.label.BbFilePaymentMessage
import activity.label.BbGroupPaymentMessage
import activity.label.BbPayeeMessageProvider
import activity.label.BiometricsDeregistrationMessage
import activity.label.BrowserRegisterLabel
import activity.label.CardActivateLabel
import activity.label.CardCredentialsMessageProvider
import activity.label.CardSetPinMessage
import activity.label.ChangePasswordMfaMessageProvider
import activity.label.ClientIdentityMessageProvider
import activity.label.CloseAccountFourMessageProvider
import activity.label.CloseAccountOneMessageProvider
import activity.label.CloseAccountThreeMessageProvider
import activity.label.CloseAccountTwoMessageProvider
import activity.label.DeactivateDevicesMessageProvider
import activity.label.DefaultApplicationSubmittingLabel
import activity.label.IttPaymentLabel
import activity.label.MacResourceTitleMessage
import activity.label.MfaCmaJointApprovalMessageProvider
import activity.label.MfaEsiMessageProvider
import activity.label.MfaMessageProvider
import activity.label.MfaVerifyDeviceMessageProvider
import activity.label.MfaVerifyDeviceV3MessageProvider
import activity.label.NppAccountMessageProvider
import activity.label.OffsetAccountOpeningMessage
import activity.label.OpenAccountLabel
import activity.label.OpeningAccountSubmittingFormattedMessage
import activity.label.OpeningAccountSubmittingMessage
import activity.label.PartialWithdrawalLabel
import activity.label.PayeeLabel
import activity.label.PaymentDeclinedMessage
import activity.label.PaymentMandateMessage
import activity.label.PurchaseMessageProvider
import activity.label.RecoverPasswordMessageProvider
import activity.label.ResourceTitleMessage
import activity.label.SecurityPreferenceUpdateMessage
import activity.label.SinglePaymentLabel
import activity.label.TermDepositAccountOpeningMessage
import activity.label.UcdChangeMessage
import activity.label.VrrSubmitMessage
import auth.lockout.AuthChallengePresenter
import auth.lockout.ChallengePreference
import auth.lockout.ChallengePreferencePresenter
import auth.lockout.ConfirmationPresenter
import auth.lockout.ConfirmationPresenterBase
import auth.lockout.MfaChallengePresenter
import auth.lockout.MfaChallengePresenterBase
import auth.lockout.MfaMethodPresenter
import auth.lockout.MfaMethodPresenterBase
import auth.lockout.OtherDevicePresenter
import auth.lockout.OtherDevicePresenterBase
import auth.lockout.RollChallengePresenter
import auth.lockout.RollChallengePresenterBase
import auth.lockout.SmsCodePresenter
import auth.lockout.SmsCodePresenterBase
import mfa.activity.AccountIncomeRedirectionActivity
import mfa.activity.AipActivity
import mfa.activity.AoSuperWithdrawalMfaActivity
import mfa.activity.BbIttPaymentMfaActivity
import mfa.activity.BbOpenAccountHandler
import mfa.activity.BbPayeeCreateMfaHandler
import mfa.activity.BbPayeeMfaActivity
import mfa.activity.BbCloseAccountMfaHandler
import mfa.activity.BbSinglePaymentHandler
import mfa.activity.BfsFilePaymentCreateActivity
import mfa.activity.BfsGroupPaymentCreateActivity
import mfa.activity.BfsRtgsPaymentCreateActivity
import mfa.activity.BankChequeMfaHandler
import mfa.activity.BiometricsDeregistrationHandler
import mfa.activity.BrowserRegisterMfaHandler
import mfa.activity.BsaOpeningActivity
import mfa.activity.BulkApprovalActivity
import mfa.activity.BulkBpayActivity
import mfa.activity.CardActivationMfaHandler
import mfa.activity.CardActivationV2MfaHandler
import mfa.activity.CardCredentialsMfaHandler
import mfa.activity.CardPinMfaHandler
import mfa.activity.ChangePasswordMfaHandler
import mfa.activity.ChangeTempPasswordMfaHandler
import mfa.activity.ClientIdentityVerificationMfaHandler
import mfa.activity.CloseBsaAccountMfaHandler
import mfa.activity.CloseOffsetAccountMfaHandler
import mfa.activity.CloseSavingsAccountActivity
import mfa.activity.CloseTransactionAccountActivity
import mfa.activity.CmaAccountOpeningActivity
import mfa.activity.DeviceDeregisterActivity
import mfa.activity.DeviceVerificationHandler
import mfa.activity.DeviceVerificationV3Handler
import mfa.activity.EsiCredGenerationActivity
import mfa.activity.EsiMfaActivity
import mfa.activity.ForgotPasswordMfaActivity
import mfa.activity.GiftCardMfaActivity
import mfa.activity.MfaHandler
import mfa.activity.NppMfaActivity
import mfa.activity.NtbAccountOpeningHandler
import mfa.activity.OffsetAccountOpeningApprovalMfaActivity
import mfa.activity.OffsetAccountOpeningMfaActivity
import mfa.activity.PaymentMfaActivity
import mfa.activity.PaytoMfaActivity
import mfa.activity.PensionPaymentActivity
import mfa.activity.PensionRolloverActivity
import mfa.activity.RolloverAuthorityActivity
import mfa.activity.SavingsAccountOpeningApprovalMfaActivity
import mfa.activity.SavingsAccountOpeningMfaActivity
import mfa.activity.SecurityPreferenceMfaHandler
import mfa.activity.SuperRolloverActivity
import mfa.activity.TermDepositMfaHandler
import mfa.activity.TermDepositWithdrawalActivity
import mfa.activity.TxnAccountOpeningMfaActivity
import mfa.activity.UcdHandler
import mfa.activity.VariableRateReviewHandler

import android.content.Context

import analytics2.Analytics

import app.account.MacUserAccountRepository
import app.auth.UserService2
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.devicehealth.DeviceHealthSource
import app.errors.ServiceErrorMapper
import app.mbo.payments.MboPaymentService
import app.mfa.MfaActivityApi
import app.phone.PhoneInfoProvider
import app.session.AppEnvironment
import app.token.TokenProvider
import app.useraccount.UserAccountManager
import app.util3.ResourceProvider

import com.valrevan.service.api.mfa.MfaFeatureFlag

import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject

import java.io.Serializable

import serialization2.Serializer

/**
 * Holds the per-challenge settings that are copied into the presenters this instance builds.
 * activityId, mac, productType, analyticsActionTag, the four feature-flag name strings and
 * mfaFeatureFlag go unchanged to MfaChallengePresenter, and OtherDevicePresenter also gets
 * activityId. mfaAction is read only in createAction, where it picks the branch and, for the AIP
 * and PayTo codes, is passed on to the handler. mac and productType may be null. createAction
 * replaces a null mac with an empty string before giving it to message providers and to the
 * channel checks on UserAccountManager. The class is open so that defaultExtras can be overridden.
 */
open class MfaActionFactory(
        private val activityId: String,
        private val analyticsActionTag: String,
        private val mfaAction: String,
        private val featureFlagNameAllowSameDevice: String,
        private val featureFlagNameEnableRollingCode: String,
        private val featureFlagNameEnableRollingCodeForAllMfa: String,
        private val threeFaEnabledFeatureName: String,
        private val mfaFeatureFlag: MfaFeatureFlag,
        private val mac: String?,
        private val productType: String?
) {
    /**
     * One subject per factory instance, created with no initial value, so it replays nothing until
     * something emits on it. It goes directly to MfaChallengePresenter, SmsCodePresenter,
     * RollChallengePresenter, MfaMethodPresenter and OtherDevicePresenter, and through Gu.a_2.of
     * to ChallengePreferencePresenter. ConfirmationPresenter and ServiceErrorMapper are not given
     * it. Presenters share challenge state only when they come from the same factory; presenters
     * built by two factories get two unconnected streams. As a BehaviorSubject, it passes its most
     * recent value to each new subscriber, so a presenter that subscribes after an emission still
     * receives that value.
     */
    private val resultSubject = BehaviorSubject.create<ChallengePreference>()

    /**
     * The construction of MfaChallengePresenter lives in the companion so it is written once and
     * reused by every branch of createAction. A companion object may read the private properties
     * of its enclosing class, so createHandler takes the factory's settings straight from the
     * instance passed as factory instead of receiving each one as a parameter.
     */
    companion object {
        // Wraps a handler and a message provider, both typed on the same Serializable payload T,
        // in a new MfaChallengePresenter. The services arrive as arguments. activityId, mac,
        // productType, analyticsActionTag, resultSubject, the flag names and mfaFeatureFlag are
        // read from factory. defaultExtras() is called again for each presenter built, so an
        // override is consulted once per createAction call. The argument order must match the
        // MfaChallengePresenter constructor. Many neighbouring arguments are Strings, so swapping
        // two flag names, or activityId and analyticsActionTag, would still compile but would wire
        // the wrong values.
        private fun <T : Serializable> createHandler(
            mfaRepository: MfaActivityApi,
            scheduler: Scheduler,
            analytics: Analytics,
            factory: MfaActionFactory,
            mfaErrorHandler: ServiceErrorMapper,

            supportRepository: PhoneInfoProvider,
            userRepository: UserService2,
            userAccountRepository: UserAccountManager,
            kronosRepository: TimeProvider,

            mboPaymentsRepository: MboPaymentService,
            featureFlagManager: FeatureFlags,
            rsaRepository: TokenProvider,
            deviceHealthRepository: DeviceHealthSource,

            handler: MfaHandler<T>,
            provider: MfaMessageProvider<T>
        ): MfaChallengePresenter<T> = MfaChallengePresenter(
            handler,
            provider,
            mfaRepository,
            scheduler,
            analytics,
            factory.activityId,
            factory.mac,
            factory.productType,
            mfaErrorHandler,
            supportRepository,
            userRepository,
            userAccountRepository,
            factory.defaultExtras(),
            kronosRepository,
            mboPaymentsRepository,
            factory.analyticsActionTag,
            factory.resultSubject,

            featureFlagManager,
            factory.featureFlagNameAllowSameDevice,
            factory.featureFlagNameEnableRollingCode,
            factory.featureFlagNameEnableRollingCodeForAllMfa,
            factory.threeFaEnabledFeatureName,
            factory.mfaFeatureFlag,

            rsaRepository, deviceHealthRepository
        )
    }

    /**
     * Returns null in this class, and that null reaches MfaChallengePresenter as its
     * account-repository argument. A subclass can override this to supply a
     * MacUserAccountRepository. createHandler calls it while building each presenter, so the
     * override runs on every createAction call and can return a different object each time. None
     * of the other create methods use it, so it affects only the main challenge presenter.
     */
    protected open fun defaultExtras() : MacUserAccountRepository? = null

    /**
     * Picks the handler and message provider for mfaAction and wraps them in a new
     * MfaChallengePresenter. An unlisted code throws IllegalArgumentException naming it, so each
     * new action needs its own branch here. Codes listed together share one pair; for example, all
     * four BFS close codes get BbCloseAccountMfaHandler with BbCloseAccountMessage. AipActivity
     * and PaytoMfaActivity receive mfaAction itself, so AIP_EFT_CREATE and AIP_BPAY_CREATE reach
     * one class carrying different values. The serializer goes only to the open, close,
     * partial-withdrawal and bulk-approval handlers, and stringProvider only to
     * PaymentMandateMessage. The four browser-registration channel checks run once, here.
     */
    fun createAction(
        scheduler: Scheduler,
        analytics: Analytics,
        stringProvider: ResourceProvider,
        mfaRepository: MfaActivityApi,
        mfaErrorHandler: ServiceErrorMapper,

        supportRepository: PhoneInfoProvider,
        userRepository: UserService2,
        userAccountRepository: UserAccountManager,
        kronosRepository: TimeProvider,

        mboPaymentsRepository: MboPaymentService,
        featureFlagManager: FeatureFlags,
        context: Context,
        rsaRepository: TokenProvider,
        serializer: Serializer,
        deviceHealthRepository: DeviceHealthSource
    ): MfaChallengePresenterBase = when (mfaAction) {
        "BFS_CHEQUE_ACCOUNT_OPEN",
        "BFS_AT_CALL_ACCOUNT_OPEN",
        "BFS_TERM_DEPOSIT_ACCOUNT_OPEN" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository , BbOpenAccountHandler(mfaRepository, serializer), OpenAccountLabel(context))

        "BFS_INTERNATIONAL_PAYMENT_CREATE" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, BbIttPaymentMfaActivity(mfaRepository), IttPaymentLabel(context))
        "BFS_PAYMENT_CREATE" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,BbSinglePaymentHandler(mfaRepository), SinglePaymentLabel(context))

        "ESI_CRED_GENERATION" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, EsiCredGenerationActivity(mfaRepository) , AoEsiMessage(context))
        "PAYMENT" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, PaymentMfaActivity(mfaRepository), PaymentDeclinedMessage(context))
        "NPP" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, NppMfaActivity(mfaRepository), NppAccountMessageProvider(context))
        "GIFTCARD" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, GiftCardMfaActivity(mfaRepository), PurchaseMessageProvider(context))
        "DEVICE_VERIFICATION" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, DeviceVerificationHandler(mfaRepository), MfaVerifyDeviceMessageProvider(context))
        "DEVICE_VERIFICATION_V3" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, DeviceVerificationV3Handler(mfaRepository), MfaVerifyDeviceV3MessageProvider(context))
        "DEVICE_DEREGISTER" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, DeviceDeregisterActivity(mfaRepository), DeactivateDevicesMessageProvider(context))
        "SF_CLIENT_IDENTITY_VERIFICATION" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, ClientIdentityVerificationMfaHandler(mfaRepository), ClientIdentityMessageProvider(context))
        "CHANGE_TEMP_PASSWORD" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, ChangeTempPasswordMfaHandler(mfaRepository), ChangePasswordMfaMessageProvider(context))
        "CHANGE_PASSWORD" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, ChangePasswordMfaHandler(mfaRepository), ChangePasswordMfaMessageProvider(context))
        "FORGOT_PASSWORD" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, ForgotPasswordMfaActivity(mfaRepository), RecoverPasswordMessageProvider(context))

        "BFS_CHEQUE_ACCOUNT_CLOSE", "BFS_INVESTMENT_ACCOUNT_CLOSE", "BFS_TERM_DEPOSIT_ACCOUNT_CLOSE", "BFS_AT_CALL_ACCOUNT_CLOSE" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, BbCloseAccountMfaHandler(mfaRepository, serializer), BbCloseAccountMessage(context))
        "BFS_TERM_DEPOSIT_PARTIAL_WITHDRAWAL" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, TermDepositWithdrawalActivity(mfaRepository, serializer), PartialWithdrawalLabel(context))
        "BFS_PAYEE_CREATE" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,BbPayeeCreateMfaHandler(mfaRepository), PayeeLabel(context))
        "BFS_FILE_PAYMENT_CREATE" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,BfsFilePaymentCreateActivity(mfaRepository), BbFilePaymentMessage(context))
        "BFS_GROUP_PAYMENT_CREATE" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,BfsGroupPaymentCreateActivity(mfaRepository), BbGroupPaymentMessage(context))
        "BFS_PAYEE_UPDATE" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, BbPayeeMfaActivity(mfaRepository), BbPayeeMessageProvider(context))
        "BFS_RTGS_PAYMENT_CREATE" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, BfsRtgsPaymentCreateActivity(mfaRepository), BbDttPaymentMessage(context))
        "BFS_CHEQUE_PAYMENT_CREATE" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,BankChequeMfaHandler(mfaRepository), BankChequeMessage(context))
        "BFS_BULK_BPAY_PAYMENT" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, BulkBpayActivity(mfaRepository), BbBulkBPayMessage(context))
        "BFS_BULK_APPROVAL_CREATE" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,BulkApprovalActivity(mfaRepository, serializer), BbBulkApprovalMessage(context))

        "CLOSE_SAVINGS_ACCOUNT" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, CloseSavingsAccountActivity(mfaRepository), CloseAccountThreeMessageProvider(context))
        "OFFSET_ACCOUNT_OPENING" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, OffsetAccountOpeningMfaActivity(mfaRepository), OffsetAccountOpeningMessage(context))
        "SAVINGS_ACCOUNT_OPENING" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, SavingsAccountOpeningMfaActivity(mfaRepository), MacResourceTitleMessage(context,mac ?: ""))
        "TD_ACCOUNT_OPENING" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, TermDepositMfaHandler(mfaRepository), TermDepositAccountOpeningMessage(context, mac ?: ""))
        "CMA_ACCOUNT_OPENING" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, CmaAccountOpeningActivity(mfaRepository), MfaCmaJointApprovalMessageProvider(context))
        "TXN_ACCOUNT_OPENING" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, TxnAccountOpeningMfaActivity(mfaRepository), OpeningAccountSubmittingFormattedMessage(context))
        "CARD_IN_APP_CREDENTIALS" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, CardCredentialsMfaHandler(mfaRepository), CardCredentialsMessageProvider(context))
        "CARD_ACTIVATION_V2" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, CardActivationV2MfaHandler(mfaRepository), ActivateCardMessageProvider(context))
        "CARD_ACTIVATION" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, CardActivationMfaHandler(mfaRepository), CardActivateLabel(context))

        "CARD_PIN_CHANGE" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, CardPinMfaHandler(mfaRepository), CardSetPinMessage(context))
        "UCD" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, UcdHandler(mfaRepository), UcdChangeMessage(context))

        "PENSION_PAYMENT" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, PensionPaymentActivity(mfaRepository), AoPensionMessage(context))
        "PENSION_ROLLOVER" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, PensionRolloverActivity(mfaRepository), AoPensionPartialRolloverMessage(context))
        "SUPER_WITHDRAWAL" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, AoSuperWithdrawalMfaActivity(mfaRepository), AoSuperWithdrawalMessage(context))
        "SUPER_ROLLOVER" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, SuperRolloverActivity(mfaRepository), AoSuperRolloverMessage(context))
        "ROLLOVER_AUTHORITY" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, RolloverAuthorityActivity(mfaRepository), AoRolloverAuthorityMessage(context))
        "OFFSET_ACCOUNT_OPENING_APPROVAL" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, OffsetAccountOpeningApprovalMfaActivity(mfaRepository), OpeningAccountSubmittingMessage(context))
        "SAVINGS_ACCOUNT_OPENING_APPROVAL" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, SavingsAccountOpeningApprovalMfaActivity(mfaRepository), MacResourceTitleMessage(context,mac ?: ""))
        "BSA_OPENING" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository, BsaOpeningActivity(mfaRepository), DefaultApplicationSubmittingLabel(context))
        "AIP_EFT_CREATE", "AIP_BPAY_CREATE" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,AipActivity(mfaRepository, mfaAction), AoAipMessage(context))
        "CLOSE_BSA_ACCOUNT" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,CloseBsaAccountMfaHandler(mfaRepository), CloseAccountOneMessageProvider(context))
        "CLOSE_OFFSET_ACCOUNT" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,CloseOffsetAccountMfaHandler(mfaRepository), CloseAccountTwoMessageProvider(context))
        "CLOSE_TRANSACTION_ACCOUNT" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,CloseTransactionAccountActivity(mfaRepository), CloseAccountFourMessageProvider(context))
        "CONNECTIVITY_FORM_AUTHORISATION" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,EsiMfaActivity(mfaRepository), MfaEsiMessageProvider(context))
        "ACCOUNT_INCOME_REDIRECTION" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,AccountIncomeRedirectionActivity(mfaRepository), AoAccountIncomeRedirectionMessage(context))
        "NTB_ACCOUNT_OPENING" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,NtbAccountOpeningHandler(mfaRepository), ResourceTitleMessage(context))

        "PAYTO_AUTHENTICATE", "PAYTO_AUTHENTICATE_AMEND" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,PaytoMfaActivity(mfaRepository, mfaAction), PaymentMandateMessage(context, mfaAction, stringProvider))
        "UPDATE_SECURITY_PREFERENCE" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,SecurityPreferenceMfaHandler(mfaRepository), SecurityPreferenceUpdateMessage(context))
        "BROWSER_REGISTRATION" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,BrowserRegisterMfaHandler(mfaRepository), BrowserRegisterLabel(context, userAccountRepository.isAdviserOnlineOnlyChannel(mac ?: ""), userAccountRepository.isBrokersPortalOnlyChannel(mac ?: ""), userAccountRepository.isWrapClientPortalOnlyChannel(mac ?: ""), userAccountRepository.isWrapTPAOnlyChannel(mac ?: "")))
        "BIOMETRICS_DEREGISTRATION" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,BiometricsDeregistrationHandler(mfaRepository), BiometricsDeregistrationMessage(context))

        "VARIABLE_RATE_REVIEW" -> createHandler(mfaRepository, scheduler, analytics, this, mfaErrorHandler,supportRepository, userRepository,userAccountRepository,kronosRepository,mboPaymentsRepository,featureFlagManager,rsaRepository,deviceHealthRepository,VariableRateReviewHandler(mfaRepository), VrrSubmitMessage(context))
        else -> throw IllegalArgumentException("action $mfaAction not supported yet!")
    }

    /**
     * Builds an SmsCodePresenter on the given scheduler and analytics. It passes in this factory's
     * resultSubject, so it shares the same ChallengePreference stream as the presenter returned by
     * createAction. Each call returns a new presenter, but every presenter from one factory is
     * tied to the one subject. The return type is SmsCodePresenterBase, so callers depend only on
     * the base type.
     */
    fun createOutcomeHandler(scheduler: Scheduler, analytics: Analytics): SmsCodePresenterBase
            = SmsCodePresenter(scheduler, analytics, resultSubject)

    /**
     * Builds a ConfirmationPresenter from only the scheduler and analytics. Unlike the other
     * presenter builders here, it is not handed resultSubject or any factory setting. The same
     * presenter would come out of any factory instance, whatever its mfaAction or activityId. A
     * new instance is returned on every call.
     */
    fun createPlainHandler(scheduler: Scheduler, analytics: Analytics): ConfirmationPresenterBase
            = ConfirmationPresenter(scheduler, analytics)

    /**
     * Builds a RollChallengePresenter on the given scheduler and analytics, sharing this factory's
     * resultSubject with the challenge presenter and the other step presenters. Because the
     * subject is a BehaviorSubject, subscribing after a ChallengePreference has been emitted still
     * delivers that latest value. Each call creates a new presenter, returned as
     * RollChallengePresenterBase.
     */
    fun createStreamHandler(scheduler: Scheduler, analytics: Analytics): RollChallengePresenterBase
            = RollChallengePresenter(scheduler, analytics, resultSubject)

    /**
     * Uses no state of the factory; it simply constructs a ServiceErrorMapper from the context,
     * serializer, environment and strings passed in. The result has the type that createAction and
     * createHandler expect for mfaErrorHandler. A caller can therefore build the mapper here first
     * and then pass it to createAction.
     */
    fun createErrorHandler(context: Context, serializer: Serializer, environment: AppEnvironment, stringProvider: ResourceProvider): ServiceErrorMapper
            = ServiceErrorMapper(context, serializer, environment, stringProvider)

    /**
     * Builds an MfaMethodPresenter with the given scheduler and analytics and this factory's
     * resultSubject, so it is linked to the same ChallengePreference stream as the challenge,
     * SMS-code, rolling-challenge and other-device presenters. A new presenter is returned on each
     * call, typed as MfaMethodPresenterBase.
     */
    fun createValidationHandler(scheduler: Scheduler, analytics: Analytics): MfaMethodPresenterBase
            = MfaMethodPresenter(scheduler, analytics, resultSubject)

    /**
     * Returns a ChallengePreferencePresenter typed as AuthChallengePresenter. Only analytics is
     * handed over unchanged. The scheduler first goes through fu.u_2.of, and resultSubject goes
     * through Gu.a_2.of, before reaching the constructor. A new presenter is built on every call.
     */
    fun createRetryHandler(scheduler: Scheduler, analytics: Analytics): AuthChallengePresenter
            = ChallengePreferencePresenter(fu.u_2.of(scheduler), analytics, Gu.a_2.of(resultSubject))

    /**
     * Builds an OtherDevicePresenter. It is the only presenter outside createAction that takes
     * service objects: the phone-info provider, the MFA API and the user-account manager. The
     * constructor takes the MFA API before the user-account manager, the reverse of this method's
     * parameter order, so keep that mapping when editing. It also receives this factory's
     * activityId and resultSubject. As a result, it refers to the same activity identifier as the
     * MfaChallengePresenter from createAction and is wired to the same ChallengePreference stream.
     */
    fun createSupportHandler(scheduler: Scheduler, analytics: Analytics, supportRepository: PhoneInfoProvider, userAccountRepository: UserAccountManager, mfaRepository: MfaActivityApi): OtherDevicePresenterBase
            = OtherDevicePresenter(scheduler, analytics, supportRepository, mfaRepository, userAccountRepository, activityId, resultSubject)
}
