/*
 * Builds the presenters of the payment flow and wires several of them to one BehaviorSubject of
 * PaymentRequest, held per factory instance. The enter-details, payment-details, repayment,
 * receipt and account presenters all receive that subject. A BehaviorSubject hands its latest
 * value to each new subscriber, so presenters created later can still see a request pushed
 * earlier. Several methods read a flag or remote config value once at creation and pass it on as a
 * fixed value. The account validator and flow navigator built here are arguments to other methods,
 * so they have to be built first.
 */
package app.di8

import Gu.a_2
import io.reactivex.subjects.BehaviorSubject

import app.auth.UserService2 as UserRepository

import app.payee.PaymentModel
import app.payee3.TimingPaymentSource

import app.validation3.FieldToValidateConverter

import app.clock.TimeProvider

import accounts2.AccountApi

import analytics2.Analytics

import app.core.FeatureFlags
import app.payee3.PaymentManager
import app.core.KeyValueStore2 as RemoteConfigProvider

import app.data.EncryptedRepository

import app.token.TokenProvider

import app.attachment4.AttachmentRepository

import app.errors2.ActionErrorMessages

import app.authenticator.AuthenticatorAppProvider

import app.textoverlay.TextOnImageConfigSource

import app.useraccount.UserAccountManager

import app.dashboard.feature.FeatureFlag

import repayment2.RepaymentRepository

import fu.u_2

import payments.permissions.PaymentPermissionSource

import au.com.valrevan.attachment.model.ImagePackager
import au.com.valrevan.banking.payments.presenter.PaymentPresenter as EnterDetailsPresenter
import au.com.valrevan.banking.payments.presenter.EnterDetailsPresenterImpl
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.RepaymentConfig
import au.com.valrevan.repository.payment.model.PaymentRequest

import com.valrevan.service.api.payment.model.DailyLimitLevel

import payment.flow.PaymentFlowPresenter
import payment.flow.PaymentFlowPresenterImpl

import app.payment.presenter.ActionPresenter
import app.payment.presenter.BasePaymentPresenter
import app.payment.presenter.BasePayeePresenter
import app.payment.presenter.EftTemplatePresenter
import app.payment.presenter.PaymentConfirmPresenter
import app.payment.presenter.PaymentConfirmationPresenter
import app.payment.presenter.PaymentEntryPresenter
import app.payment.presenter.PaymentOptionPresenter
import app.payment.presenter.PaymentPresenter
import app.payment.presenter.PayeeLookupPresenter
import app.payment.presenter.DorveNoHelpPresenter
import app.payment.presenter.RankPresenter
import app.payment.presenter.ReferencePresenter
import app.payment.presenter.RepaymentPaymentPresenter

/**
 * Creates various payment feature presenters.
 *
 * Several of the presenters created by this factory share one subject for propagating
 * [PaymentRequest] values across the flow.
 */
class PaymentPresenterFactory {

  /**
   * The subject is created with no initial value, so subscribers receive nothing until a first
   * request is pushed. Each factory instance owns its own subject, so presenters from two
   * factories never see each other's requests.
   */
  private val paymentRequestSubject: BehaviorSubject<PaymentRequest> = BehaviorSubject.create()

  /**
   * This is a plain pass-through. The returned converter becomes the fieldToValidateConverter
   * argument of the payment details, repayment and enter details methods.
   */
  fun createAccountValidator(
    accountsRepository: AccountApi,
    permissionsRepository: PaymentPermissionSource,
    kronosRepository: TimeProvider,
    ioScheduler: u_2
  ): FieldToValidateConverter {
    return FieldToValidateConverter(
      accountsRepository, permissionsRepository, kronosRepository,
      ioScheduler
    )
  }

  /**
   * Returns a PaymentConfirmPresenter that takes the shared subject as its first argument; the
   * rest follow this method's parameter order.
   */
  fun createPaymentDetailsPresenter(
    uiScheduler: u_2,
    ioScheduler: u_2,
    paymentModel: PaymentModel,
    accountsRepository: AccountApi,
    rsaRepository: TokenProvider,
    attachmentRepository: AttachmentRepository,
    kronosRepository: TimeProvider,
    paymentTimingRepository: TimingPaymentSource,
    fieldToValidateConverter: FieldToValidateConverter,
    errorHandler: ActionErrorMessages,
    analytics: Analytics,
    remoteConfigProvider: RemoteConfigProvider,
    featureFlagManager: FeatureFlags,
    miawRepository: MiawRepository
  ): BasePaymentPresenter {
    return PaymentConfirmPresenter(
      paymentRequestSubject,
      uiScheduler,
      ioScheduler,
      paymentModel,
      accountsRepository,
      rsaRepository,
      attachmentRepository,
      kronosRepository,
      paymentTimingRepository,
      fieldToValidateConverter,
      errorHandler,
      analytics,
      remoteConfigProvider,
      featureFlagManager,
      miawRepository
    )
  }

  /**
   * Unlike the other methods, this one takes a PaymentManager for paymentModel and no ioScheduler.
   */
  fun createRepaymentPresenter(
    uiScheduler: u_2,
    paymentModel: PaymentManager,
    accountsRepository: AccountApi,
    rsaRepository: TokenProvider,
    attachmentRepository: AttachmentRepository,
    fieldToValidateConverter: FieldToValidateConverter,
    errorHandler: ActionErrorMessages,
    remoteConfigProvider: RemoteConfigProvider,
    kronosRepository: TimeProvider,
    featureFlagManager: FeatureFlags,
    loanCombinedRepository: RepaymentRepository,
    analytics: Analytics
  ): PaymentEntryPresenter {

    // A missing config counts as both flags being off
    val repaymentConfig = remoteConfigProvider.get(RepaymentConfig::class.java, "repayment_config")
    // Only an explicit true turns a flag on. For example, closingBalanceIncludeOverDueAndOverLimit
    // = true with minDueIncludeOverDueAndOverLimit = null yields true and false.
    val isWithOverDueClosingBalance =
      repaymentConfig?.closingBalanceIncludeOverDueAndOverLimit == true
    val isWithOverDueMinimumDue = repaymentConfig?.minDueIncludeOverDueAndOverLimit == true
    // The two Booleans are adjacent and share a type, so closing balance must stay before minimum
    // due; a swap would still compile.
    return RepaymentPaymentPresenter(
      paymentRequestSubject, uiScheduler, paymentModel,
      accountsRepository, loanCombinedRepository, rsaRepository, attachmentRepository,
      fieldToValidateConverter, errorHandler, isWithOverDueClosingBalance, isWithOverDueMinimumDue,
      kronosRepository, featureFlagManager, analytics
    )
  }

  /**
   * This presenter gets no shared subject, and uiScheduler moves to the first position in the
   * constructor call.
   */
  fun createPaymentReviewPresenter(
    paymentModel: PaymentModel,
    analytics: Analytics,
    uiScheduler: u_2
  ): ActionPresenter {
    return ReferencePresenter(uiScheduler, paymentModel, analytics)
  }

  fun createEnterDetailsPresenter(
    uiScheduler: u_2,
    ioScheduler: u_2,
    paymentModel: PaymentModel,
    accountsRepository: AccountApi,
    rsaRepository: TokenProvider,
    attachmentRepository: AttachmentRepository,
    deviceManagementRepository: DeviceManagementRepository,
    paymentTimingRepository: TimingPaymentSource,
    kronosRepository: TimeProvider,
    authenticatorSetupRepository: AuthenticatorAppProvider,
    fieldToValidateConverter: FieldToValidateConverter,
    errorHandler: ActionErrorMessages,
    remoteConfigProvider: RemoteConfigProvider,
    featureFlagManager: FeatureFlags,
    analytics: Analytics,
    miawRepository: MiawRepository
  ): EnterDetailsPresenter {
    // The limit is read once, so a remote config change reaches only presenters created
    // afterwards.
    val twoFaExemptDefaultDailyLimit =
      remoteConfigProvider.getLong("two_fa_exempt_default_daily_limit")
    // With MAC_LEVEL_DAILY_LIMIT on, the presenter gets MAC_LEVEL; with it off, it gets
    // ACCOUNT_LEVEL.
    val dailyLimitLevel = if (featureFlagManager.isFeatureEnabled(FeatureFlag.MAC_LEVEL_DAILY_LIMIT.flagName))
      DailyLimitLevel.MAC_LEVEL
    else DailyLimitLevel.ACCOUNT_LEVEL
    return EnterDetailsPresenterImpl(
      paymentRequestSubject,
      uiScheduler,
      ioScheduler,
      paymentModel,
      featureFlagManager,
      accountsRepository,
      rsaRepository,
      attachmentRepository,
      deviceManagementRepository,
      paymentTimingRepository,
      kronosRepository,
      authenticatorSetupRepository,
      fieldToValidateConverter,
      errorHandler,
      twoFaExemptDefaultDailyLimit,
      dailyLimitLevel,
      analytics,
      miawRepository
    )
  }

  /**
   * Returns an EftTemplatePresenter without the shared subject.
   */
  fun createPaymentSuccessPresenter(
    paymentModel: PaymentModel,
    analytics: Analytics,
    uiScheduler: u_2
  ): BasePayeePresenter {
    return EftTemplatePresenter(uiScheduler, paymentModel, analytics)
  }

  /**
   * The constructor order is paymentModel, analytics, uiScheduler, which differs from this
   * method's parameter order.
   */
  fun createPaymentFeedbackPresenter(
    paymentModel: PaymentModel,
    uiScheduler: u_2,
    analytics: Analytics
  ): RankPresenter {
    return PaymentOptionPresenter(paymentModel, analytics, uiScheduler)
  }

  /**
   * The returned navigator is the paymentFlowNavigator argument of createPaymentAccountPresenter.
   */
  fun createPaymentFlowNavigator(
    featureFlagManager: FeatureFlags,
    paymentModel: PaymentModel,
    remoteConfig: RemoteConfigProvider,
    encryptedRepository: EncryptedRepository
  ): PaymentFlowPresenter {
    // The feedback flag is captured as a Boolean even though featureFlagManager is also passed, so
    // this one flag stays fixed for the navigator's life.
    val isPaymentFeedbackEnabled =
      featureFlagManager.isFeatureEnabled(FeatureFlag.PAYMENTS_V2_FEEDBACK.flagName)
    return PaymentFlowPresenterImpl(
      paymentModel, isPaymentFeedbackEnabled, remoteConfig,
      encryptedRepository, featureFlagManager
    )
  }

  fun createPaymentReceiptPresenter(
    uiScheduler: u_2,
    ioScheduler: u_2,
    paymentModel: PaymentModel,
    analytics: Analytics,
    accountsRepository: AccountApi,
    deviceManagementRepository: DeviceManagementRepository,
    authenticatorSetupRepository: AuthenticatorAppProvider,
    paymentTimingRepository: TimingPaymentSource,
    kronosRepository: TimeProvider,
    textOnImageRepository: TextOnImageConfigSource,
    imagePackager: ImagePackager,
    featureFlagManager: FeatureFlags,
    userRepository: UserRepository,
    loanCombinedRepository: RepaymentRepository,
    remoteConfigProvider: RemoteConfigProvider
  ): DorveNoHelpPresenter {
    // Both flags are read once here and stay fixed for this presenter.
    val isDirectDebitFeatureEnabled =
      featureFlagManager.isFeatureEnabled(FeatureFlag.DIRECT_DEBIT_FOR_HOME_LOAN.flagName)
    val promptAuthenticatorOnPaymentReceipt =
      featureFlagManager.isFeatureEnabled(FeatureFlag.PROMPT_AUTHENTICATOR_ON_PAYMENT_RECEIPT.flagName)

    // Here the shared subject is the fourth argument, after paymentModel, not the first.
    return PaymentConfirmationPresenter(
      uiScheduler,
      ioScheduler, paymentModel, paymentRequestSubject, accountsRepository,
      loanCombinedRepository, authenticatorSetupRepository, deviceManagementRepository,
      paymentTimingRepository, kronosRepository, textOnImageRepository, imagePackager, analytics,
      isDirectDebitFeatureEnabled, userRepository, promptAuthenticatorOnPaymentReceipt, featureFlagManager,
      remoteConfigProvider
    )
  }

  /**
   * This method needs the navigator from createPaymentFlowNavigator. It also receives this
   * factory's subject, so it sees the same requests as the other presenters that hold it.
   */
  fun createPaymentAccountPresenter(
    paymentFlowNavigator: PaymentFlowPresenter,
    paymentModel: PaymentModel,
    analytics: Analytics,
    uiScheduler: u_2,
    userRepository: UserRepository,
    userAccountRepository: UserAccountManager
  ): PayeeLookupPresenter {
    // This presenter takes the subject under its renamed name; a_2.of wraps the same subject.
    return PaymentPresenter(
      a_2.of(paymentRequestSubject), paymentFlowNavigator, paymentModel,
      analytics, uiScheduler, userRepository, userAccountRepository
    )
  }
}
