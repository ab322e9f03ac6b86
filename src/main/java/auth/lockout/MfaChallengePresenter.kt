/*
 * Drives a multi-factor challenge screen for one server-side activity. It picks a challenge type,
 * requests the challenge and submits codes or answers, or it hands off to an authenticator app and
 * polls the activity's status until it leaves pending. Screen behaviour follows stateSubject, a
 * BehaviorSubject of LockState watched by two subscribers started in onAttach: one sets content
 * and loading visibility, the other runs handleState, which pushes further states, starts the
 * challenge flow and starts or stops polling. The chosen and available types live in the shared
 * challengePreferenceChange subject, which later steps read with requireValue, so
 * availableChallenges must fill it first. Outcomes end in view.returnResult with a Parcelable
 * built for the handler's mfaType, and service errors go through handleChallengeError.
 */
package auth.lockout

import activity.label.MfaMessageProvider
import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.trackScreenClick
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.account.MacUserAccountRepository
import app.analytics4.ScreenName
import app.auth.UserService2
import app.clock.TimeProvider
import app.core.ApiException2
import app.core.FeatureFlags
import app.core.equalsIgnoreCaseNullable as equalsIgnoreCase
import app.devicehealth.DeviceHealthSource
import app.errors.ChannelNotAvailable
import app.errors.DisableRollingCodeError
import app.errors.ServiceErrorCode
import app.errors.ServiceErrorMapper
import app.errors.isLimitError
import app.errors.isMboError
import idling.IdlingResourceHolder as StatusIdling
import app.logging.ErrorLogger
import app.mbo.payments.MboPaymentService
import app.mfa.MfaActivityApi
import app.mfa.LockableMfaState as MfaChallengeState
import app.ntb.mapping.OffsetSubmitMapper
import app.ntb.mapping.OffsetSubmitResponseMapper
import app.ntb.mapping.OpenOffsetResponseMapper
import app.ntb.mapping.SubmitApplicationResponseMapper
import app.option.Option
import app.option.Option.Companion.of as optionOf
import app.phone.PhoneInfoProvider
import app.resources.StringIds
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import rx.valueNotNull as requireValue
import app.rx.justSingle as toSingle
import app.termdeposit4.SubmitApplicationResponseMapper as TdSubmitApplicationResponseMapper
import app.token.TokenProvider
import app.useraccount.UserAccountManager
import app.util2.isAtLeastAndroid13
import app.util3.DateUtils
import app.vrr.mapping.VrrSubmitResponseMapper
import au.com.valrevan.helper.Error
import au.com.valrevan.mbo.repository.payments.model.MboPaymentDailyLimit
import au.com.valrevan.mfa.model.AccountClosureMfaRequestResult
import au.com.valrevan.mfa.model.CmaJointMfaRequestResult
import au.com.valrevan.mfa.model.MboTaskMfaRequestResult
import au.com.valrevan.mfa.model.OpenSubmitOffsetApplicationMfaRequestResult
import au.com.valrevan.mfa.model.OpenSubmitTDApplicationMfaRequestResult
import au.com.valrevan.mfa.model.PaymentMfaRequestResult
import au.com.valrevan.mfa.model.SubmitApplicationMfaRequestResult
import au.com.valrevan.mfa.model.VrrMfaRequestResult
import au.com.valrevan.repository.accounts.model.NewCMAAccountData
import au.com.valrevan.repository.mfa.model.CloseAccountDetails
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import au.com.valrevan.repository.mfa.model.MfaAnswers
import au.com.valrevan.repository.mfa.model.MfaQuestions
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.mfa.model.MfaVrrSubmit
import au.com.valrevan.repository.mfa.model.PayToMfaRequestResult
import au.com.valrevan.repository.mfa.model.isBBAction
import au.com.valrevan.repository.ntb.model.OpenSubmitOffsetApplicationResponse
import au.com.valrevan.repository.ntb.model.toNtbSubmitApplicationResponse
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.termdeposit.model.OpenSubmitTDApplicationResponse
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.HardLockedMacServiceThrowable
import com.valrevan.service.api.getFallbackServiceSoftLockData
import com.valrevan.service.api.makeUserFriendly
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.MfaFeatureFlag
import com.valrevan.service.api.mfa.MfaService
import com.valrevan.service.api.mfa.Status
import com.valrevan.service.api.mfa.model.payment.MfaAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaApplicationSubmittingActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaBbPaymentBaseDto
import com.valrevan.service.api.mfa.model.payment.MfaCmaJointApprovalActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaOffsetAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaOpeningAccountSubmittingActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaPaymentActivityDetailsDto
import com.valrevan.service.api.mfa.model.payment.MfaTermDepositAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.model.SoftLockData
import com.valrevan.service.api.offers.model.toOpenOffsetResponseDto
import com.valrevan.service.api.vrr.model.VrrSubmitResponseDataDto
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import mfa.activity.MfaHandler
import mfa.view.MfaView
import timber.log.Timber
import java.io.Serializable
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * Generic over the Serializable payload T of the handler; only the DECLINED path casts details
 * data to T, to build the declined title. The feature-name strings are keys passed to
 * featureFlagManager. A value already present in challengePreferenceChange is used by
 * availableChallenges without calling the service.
 */
class MfaChallengePresenter<T : Serializable> (
  private val repo: MfaHandler<T>,
  private val titleProvider: MfaMessageProvider<T>,
  private val mfaRepository: MfaActivityApi,
  private val uiScheduler: Scheduler,
  private val analytics: Analytics,
  private val activityId: String,
  private val mac: String?,
  private val productType: String?,
  private val mfaErrorHandler: ServiceErrorMapper,
  private val supportRepository: PhoneInfoProvider,
  val userRepository: UserService2,
  private val userAccountRepository: UserAccountManager,
  private val mBankingMacUserAccountRepository: MacUserAccountRepository?,
  private val kronosRepository: TimeProvider,
  private val mboPaymentsRepository: MboPaymentService,
  private val analtyicsActionTag: String,
  private val challengePreferenceChange: BehaviorSubject<ChallengePreference>,
  private val featureFlagManager: FeatureFlags,
  private val allowSameDevicePushNotificationFeatureName: String,
  private val enableRollingCodeFeatureName: String,
  private val enableRollingCodeForAllMfaFeatureName: String,
  private val threeFaEnabledFeatureName: String,
  private val mfaFeatureFlag: MfaFeatureFlag,
  private val rsaRepository: TokenProvider,
  private val deviceHealthRepository: DeviceHealthSource
  ): MfaChallengePresenterBase() {
  /**
   * Outcome of status polling. It holds the final status and the fetched details. The details are
   * null when they were not fetched (EXPIRED and other statuses) or when fetching failed with an
   * error that maps to no service code. It also holds the errors kept for the business channel by
   * withActionDetailsErrors, which stay empty otherwise.
   */
  private data class ActionDetailsResult(
      val status: Status,
      val result: MfaDetailsResult<*>?,
      val responseErrors: List<Error> = emptyList(),
  )

  /**
   * Disposable of the current watchStatus poll. Each state that must stop polling disposes it
   * through unSubscribe, and watchStatus replaces it, so only one poll runs at a time.
   */
  private var stateSubscription: Disposable? = null
  /**
   * Set when loadMacAndSubscribe opens the phone screen, or after an authenticator error result.
   * The next Unlocked or AuthenticatorReturned state then reveals content in
   * manageScreenVisibility, which clears the flag again, so later such states leave visibility
   * alone.
   */
  private var awaitingAuthenticatorResult: Boolean = false
  /**
   * Details data of a declined activity. watchStatus stores it just before it pushes Cancelled,
   * and handleState reads it there to build the declined title.
   */
  private var declinedData: T? = null
  /**
   * Result returned on cancel for business actions (see getCancelResult). It is filled from
   * declined or failed polling results and from the authenticator's MBO error extra, and it is
   * kept in the saved instance state.
   */
  private var challengeResult: Parcelable? = null

  init {
    // Runs at construction, before any view is attached; trackEventName adds the challenge_type
    // parameter carrying the action tag.
    analytics.trackEvent(trackEventName(AnalyticsEvent("mfa_challenge"), analtyicsActionTag))
  }

  /**
   * Id of the latest generated challenge, restored from saved state as well; validateCode,
   * submitCode and submitAnswers need it before they send anything.
   */
  private val challengeIdSubject: BehaviorSubject<String> = BehaviorSubject.create<String>()
  /**
   * Questions of a Q_AND_A challenge, shown when Pending is handled for that type.
   */
  private val questionsSubject: BehaviorSubject<MfaQuestions> = BehaviorSubject.create<MfaQuestions>()
  /**
   * Starts at Initial, so the first subscriber in onAttach replays it and the challenge flow
   * begins; a state pushed by restoreInstanceState replaces it as the starting point.
   */
  private val stateSubject: BehaviorSubject<LockState> = BehaviorSubject.createDefault(LockState.Initial())
  /**
   * Cleared when the authenticator app returns result code 2, 3 or 5, and never set back. From
   * then on, both the same-device push path and the biometric deregistration path are off.
   */
  private var authenticatorAvailable: Boolean = true

  /**
   * True only when a MAC user account repository exists and its default account's active channel
   * is BB; gates the business-channel error handling in withActionDetailsErrors and
   * handleMboErrors.
   */
  private fun isBBChannel(): Boolean {
    val activeMacUserAccount = mBankingMacUserAccountRepository?.getDefaultMacUserAccount()
    return activeMacUserAccount?.activeChannel == UserBusinessChannel.BB
  }

  /**
   * All five checks must hold: the feature flag, a BIOMETRICS_DEREGISTRATION action, an
   * authenticator not marked unavailable, a preferred type of BIOMETRICS_3FA, and a view reporting
   * isRegistered; a null view makes the last check false.
   */
  private fun isBiometricsDeregistration(): Boolean {
    return mfaFeatureFlag.isThreeFaAndDeregistrationEnabled() &&
        repo.mfaType == "BIOMETRICS_DEREGISTRATION" &&
        authenticatorAvailable &&
        challengePreferenceChange.isBiometrics3FA() &&
        hasBiometricChallenge()
  }

  /**
   * Sends a code or answers together with the token from rsaRepository fetched in onAttach. On
   * success the response becomes the success Parcelable for the mfaType and is returned. On
   * failure the progress dialog is hidden first and the error goes to handleChallengeError.
   */
  private fun submitChallenge(
      notification: IdentifyMfaNotification
  ) {
    repo.createActivity(notification, rsaRepository.getToken())
        .observeOn(uiScheduler)
        .doOnSubscribe {
          // The dialog receives the subscription's disposable.
          view?.showProgressDialog("Verifying code...", it)
        }
        .subscribe(
            analytics,
            onError = { throwable ->
              analytics.trackEvent(trackEventName(AnalyticsEvent("mfa_challenge_fail"), analtyicsActionTag))
              view?.hideProgressDialog()
              handleChallengeError(throwable)
            },
            onSuccess = { result ->
              analytics.trackEvent(trackEventName(AnalyticsEvent("mfa_challenge_success"), analtyicsActionTag))
              view?.hideProgressDialog()
              view?.returnResult(getSuccessResult(result))
            }
        )
  }

  /**
   * Warns only on the last attempt before a hard lock, when hardLockCountDown is exactly 1. A
   * softLockCountDown of 0 picks the permanent-lock text and any positive value picks the
   * temporary one. For example, SMS with counts 1 and 2 gives the temporary text through
   * showPhoneMessage, while counts 2 and 0 show nothing.
   */
  private fun showLockWarning(
    mfaChallengeState: MfaChallengeState,
    preference: ChallengePreference,
    phoneNumber: String?
  ) {
    val challengeType = preference.challengeType
    val hardLockCountDown = mfaChallengeState.hardLockCountDown
    val softLockCountDown = mfaChallengeState.softLockCountDown

    // The when lists every challenge type because it is used as an expression, so a newly added
    // type must be handled here before it compiles; Q_AND_A and BIOMETRICS_3FA never warn.
    val format: String? = when (challengeType) {
      MfaService.ChallengeType.SMS,
      MfaService.ChallengeType.PUSH_NOTIFICATION -> {
        if (hardLockCountDown == 1 && softLockCountDown == 0) {
          "Your account is about to be locked for security reasons as we have detected too many verification attempts."
        } else if (hardLockCountDown == 1 && softLockCountDown > 0) {
          "Your account is about to be temporarily locked for security reasons as we have detected too many verification attempts."
        } else null
      }
      MfaService.ChallengeType.ROLLING_CODE -> {
        if (hardLockCountDown == 1 && softLockCountDown == 0) {
          "Your account is about to be locked for security reasons as we have detected too many verification attempts.\n\nYou need to enable push notifications in SecureSign to proceed."
        } else if (hardLockCountDown == 1 && softLockCountDown > 0) {
          "Your account is about to be temporarily locked for security reasons as we have detected too many verification attempts.\n\nYou need to enable push notifications in SecureSign to proceed."
        } else null
      }
      MfaService.ChallengeType.Q_AND_A -> null
      MfaService.ChallengeType.BIOMETRICS_3FA -> null
    }
    // Push and rolling code warnings go to showPhoneNumber; SMS, the remaining case that can
    // produce text, goes to showPhoneMessage.
    if (format != null) {
      when (challengeType) {
        MfaService.ChallengeType.PUSH_NOTIFICATION,
        MfaService.ChallengeType.ROLLING_CODE,
        -> view?.showPhoneNumber(format, phoneNumber)
        else -> view?.showPhoneMessage(format, phoneNumber)
      }
    }
  }

  /**
   * Outcome of requesting a challenge. Cancelled means none was requested because the
   * authenticator app takes over; QuestionsChallenge carries Q_AND_A questions; ChallengeOnly
   * carries a challenge to answer with a code.
   */
  sealed class ChallengeResult {
    object Cancelled : ChallengeResult()
    class QuestionsChallenge(
      val questions: MfaQuestions,
      val challenge: MfaChallengeState
    ) : ChallengeResult()

    class ChallengeOnly(
      val challenge: MfaChallengeState
    ) : ChallengeResult()
  }

  /**
   * Raised for an authenticator error result that carries no detail, and passed to
   * handleChallengeError from the AuthenticatorError state.
   */
  class UnknownChallengeException : Throwable()

  /**
   * A stored preference is used without calling the service. Otherwise, with both rolling-code
   * flags off, ROLLING_CODE is removed from the service list: [ROLLING_CODE, SMS] becomes [SMS],
   * and [ROLLING_CODE] alone fails with DisableRollingCodeError. An empty list fails with
   * ChannelNotAvailable in every case.
   */
  private fun availableChallenges(): Single<List<MfaService.ChallengeType>> {

    val value = challengePreferenceChange.value
    if (value != null) {
      return Single.just(value.availableOptions)
    }
    return mfaRepository
        .getAvailableChallengeTypes(activityId)
        .flatMap { challengeTypes ->
          if (!featureFlagManager.isFeatureEnabled(enableRollingCodeForAllMfaFeatureName)
            && !featureFlagManager.isFeatureEnabled(enableRollingCodeFeatureName)
          ) {
            if (challengeTypes.isEmpty()) {
              Single.error<List<MfaService.ChallengeType>>(ChannelNotAvailable())
            } else if (challengeTypes.any { challengeType -> challengeType != MfaService.ChallengeType.ROLLING_CODE }) {
              val list = challengeTypes.filter { challengeType -> challengeType != MfaService.ChallengeType.ROLLING_CODE }
              Single.just(list)
            } else {
              Single.error(DisableRollingCodeError())
            }
          } else if (challengeTypes.isEmpty()) {
            Single.error(ChannelNotAvailable())
          } else {
            Single.just(challengeTypes)
          }
        }
        .doOnSuccess { result ->
          view?.setSubmitEnabled(result.size > 1)
          // The list cannot be empty here, because empty lists became errors above. Its first type
          // becomes the preferred one, and setSubmitEnabled gets true only when more than one type
          // is offered.
          val job = result[0]
          // Writing the preference here lets later steps call requireValue on
          // challengePreferenceChange.
          challengePreferenceChange.onNext(ChallengePreference(
            challengeType = job,
            availableOptions = result
          ))
          // Logs the stored preference for debugging.
          logChallengePreference(caller = "getAvailableChallenges()")
        }
  }

  private fun logChallengePreference(caller: String) {
      Timber.d("$caller challengePreferenceChange = ${challengePreferenceChange.value}")
  }

  /**
   * Calls release on the idling resource at the start and acquire once a result or an error has
   * been handled.
   */
  private fun startChallengeFlow() {
    StatusIdling.release()
    availableChallenges()
        .flatMap<ChallengeResult> {
          // Both checks run after availableChallenges has stored the preference, so they see the
          // chosen type.
          if (isPushNotificationWithSameDevice() || isBiometricsDeregistration()) {
            // The authenticator app handles the challenge itself, no challenge is requested here
            ChallengeResult.Cancelled.toSingle()
          } else {
            // Only questions and plain states are accepted; any other state becomes an
            // ApiException2 and goes through the error handler.
            mfaRepository
                .generateChallenge(activityId, challengePreferenceChange.requireValue().challengeType)
                .flatMap<ChallengeResult> { challenge ->
                  when (challenge) {
                    is MfaChallengeState.QuestionsMfaState ->
                      ChallengeResult.QuestionsChallenge(challenge.questions, challenge).toSingle()
                    is MfaChallengeState.PlainMfaState ->
                      ChallengeResult.ChallengeOnly(challenge).toSingle()
                    else -> Single.error(ApiException2("challengeId can not be null"))
                  }
                }
          }
        }
        .observeOn(uiScheduler)
        .subscribe(
            { challengeResult -> handleChallengeResult(challengeResult) },
            {
              throwable ->
              analytics.trackThrowable(throwable)
              // Every error except a soft lock moves the screen to Pending before the error is
              // shown; for a soft lock, handleChallengeError pushes SoftLocked itself.
              if (mfaErrorHandler.mapToErrorCodes(throwable)?.firstOrNull() != ServiceErrorCode.SOFT_LOCKED) {
                stateSubject.onNext(LockState.Pending())
              }
              handleChallengeError(throwable)
              StatusIdling.acquire()
            }
        ).also { addToComposite(it) }
  }

  /**
   * Stores the challenge id, and the questions for Q_AND_A, before pushing Pending, because
   * handling Pending reads questionsSubject and the submit methods read challengeIdSubject. The
   * Cancelled outcome skips the challenge and launches the authenticator through Unlocked and
   * loadMacAndSubscribe.
   */
  private fun handleChallengeResult(challengeResult: ChallengeResult) {
    // availableChallenges has stored a preference before this result arrives, so requireValue
    // finds a value.
    val value = challengePreferenceChange.requireValue()
    when (challengeResult) {
      is ChallengeResult.QuestionsChallenge -> {
        challengeIdSubject.onNext(challengeResult.challenge.id)
        questionsSubject.onNext(challengeResult.questions)
        stateSubject.onNext(LockState.Pending())
        showLockWarning(
            mfaChallengeState = challengeResult.challenge,
            preference = value,
            phoneNumber = supportRepository.getPhoneNumber()
        )
      }
      is ChallengeResult.ChallengeOnly -> {
        challengeIdSubject.onNext(challengeResult.challenge.id)
        stateSubject.onNext(LockState.Pending())
        showLockWarning(
            mfaChallengeState = challengeResult.challenge,
            preference = value,
            phoneNumber = supportRepository.getPhoneNumber()
        )
      }
      ChallengeResult.Cancelled -> {
        // Handling Unlocked starts status polling and launches the authenticator;
        // loadMacAndSubscribe resolves the MAC for showPhone.
        stateSubject.onNext(LockState.Unlocked())
        loadMacAndSubscribe()
      }
    }

    StatusIdling.acquire()
  }

  /**
   * Maps the throwable to its first service error code through toErrorCode and picks the screen
   * reaction for that code. Codes not listed get a generic message, and throwables with no code at
   * all take the null branch.
   */
  private fun handleChallengeError(throwable: Throwable) {
    when (toErrorCode(throwable)) {
      ServiceErrorCode.ACCOUNT_OTP_LOCKED -> {
        // Blocked shows the hard-locked screen with the support number.
        stateSubject.onNext(LockState.Blocked())
      }
      ServiceErrorCode.TWO_FA_NOT_REGISTERED -> {
        view?.showRetryButton()
      }
      ServiceErrorCode.NO_AUTHENTICATOR_FOUND -> {
        view?.startAction(repo.mfaType, productType)
      }
      ServiceErrorCode.NO_PREFERENCES_FOUND -> {
        view?.let { view ->
          view.showMessage(
              view.getResourceString(StringIds.no_preferences_title),
              view.getResourceString(StringIds.no_preferences_message)
          )
        }
      }
      ServiceErrorCode.CHANNEL_NOT_AVAILABLE -> {
        // Device verification actions get a dedicated unavailable screen instead of the mapped
        // message.
        if (repo.mfaType != "DEVICE_VERIFICATION" && repo.mfaType != "DEVICE_VERIFICATION_V3") {
          view?.showMessage(
              "Error",
              mfaErrorHandler.getErrorMessage(throwable)
          )
        } else {
          view?.showDeviceVerificationUnavailable()
        }
      }
      // Raised by availableChallenges when only rolling code was offered while rolling code is
      // disabled.
      ServiceErrorCode.DISABLE_ROLLING_CODE_ERROR -> {
        if (repo.mfaType != "DEVICE_VERIFICATION" && repo.mfaType != "DEVICE_VERIFICATION_V3") {
          view?.showCodeSent()
        } else {
          view?.onViewPaused()
        }
      }
      ServiceErrorCode.MFA_NOT_COMPLETED, ServiceErrorCode.UNKNOWN_EXCEPTION -> {
        view?.showWarningDialog(
            "Error",
            mfaErrorHandler.getErrorMessage(throwable)
        )
      }
      ServiceErrorCode.INVALID_INPUT -> {
        // Returns without showing anything if there is no preference or no challenge type.
        val value = challengePreferenceChange.value ?: return
        val challengeType = value.challengeType ?: return
        val view = view
        // The view decides whether the same type can be retried; only when it refuses is the
        // mapped error message shown.
        if (view != null && !view.canRetryChallenge(challengeType, view.getResourceString(StringIds.invalid_input_message))) {
          this.view?.showMessage("Error", mfaErrorHandler.getErrorMessage(throwable))
        }
      }
      ServiceErrorCode.MAX_RETRIAL_EXCEEDED -> {
        view?.let { view ->
          view.showMessage("Error", view.getResourceString(StringIds.max_retrial_exceeded_message))
        }
      }
      ServiceErrorCode.MAX_ACTIVE_OTPS -> {
        view?.let { view ->
          view.showWarningDialog("Error", view.getResourceString(StringIds.max_active_otps_message))
        }
      }
      ServiceErrorCode.CHANNEL_SWITCHED_ERROR -> {
        view?.let { view ->
          view.showMessage("Error", view.getResourceString(StringIds.channel_switched_message))
        }
      }
      ServiceErrorCode.INVALID_INPUT_QA -> {
        view?.let { view ->
          view.showInlineError(view.getResourceString(StringIds.invalid_answers_message))
        }
      }
      ServiceErrorCode.ACTIVITY_EXPIRED, ServiceErrorCode.ACTIVITY_NOT_FOUND -> {
        // Business actions get their own expired wording; other actions get a toast.
        if (repo.mfaType.isBBAction()) {
          view?.let { view ->
            view.showMessage(
                view.getResourceString(StringIds.mbo_activity_expired_title),
                view.getResourceString(StringIds.mbo_activity_expired_message)
            )
          }
        } else {
          view?.let { view ->
            view.showErrorToast(view.getResourceString(StringIds.code_expired_message))
          }
        }
      }
      ServiceErrorCode.EXPIRED_OTP_CODE, ServiceErrorCode.NONEXISTING_OTP_CHALLENGE -> {
        view?.let { view ->
          view.showErrorToast(view.getResourceString(StringIds.code_expired_message))
        }
      }
      ServiceErrorCode.INVALID_OTP_CODE -> {
        view?.let { view ->
          view.showErrorToast(view.getResourceString(StringIds.invalid_otp_code_message))
        }
      }
      ServiceErrorCode.INVALID_ROLLING_CODE -> {
        view?.let { view ->
          view.showFatalError(view.getResourceString(StringIds.invalid_rolling_code_message))
        }
      }
      ServiceErrorCode.SOFT_LOCKED -> {
        // The soft lock window comes from the error body. If it cannot be read, the failure is
        // tracked and a warning is shown instead of changing state.
        val softLockData = mfaErrorHandler.extractSoftLockData(throwable)
        if (softLockData != null) {
          stateSubject.onNext(LockState.SoftLocked(softLockData.lastOtpSendTime, softLockData.softlockExpiryMs))
        } else {
          analytics.trackThrowable(ApiException2("Failed to parse soft lock response"))
          view?.let { view ->
            view.showWarningDialog("Error", view.getResourceString(StringIds.soft_lock_error_message))
          }
        }
      }
      // Every already-actioned variant gets the same handling, split only by whether the action is
      // a business action.
      ServiceErrorCode.ACTIVITY_ALREADY_ACTIONED,
      ServiceErrorCode.ACTIVITY_ALREADY_ACTIONED_PROCESSING,
      ServiceErrorCode.ACTIVITY_ALREADY_ACTIONED_COMPLETED,
      ServiceErrorCode.ACTIVITY_ALREADY_ACTIONED_COMPLETED_ERROR,
      ServiceErrorCode.ACTIVITY_ALREADY_ACTIONED_CANCELLED,
      ServiceErrorCode.ACTIVITY_ALREADY_ACTIONED_CANCELLED_ERROR,
      ServiceErrorCode.ACTIVITY_ALREADY_ACTIONED_DECLINED,
      ServiceErrorCode.ACTIVITY_ALREADY_ACTIONED_DECLINED_ERROR -> {
        if (repo.mfaType.isBBAction()) {
          view?.let { view ->
            view.showMessage(
                view.getResourceString(StringIds.mbo_already_actioned_title),
                view.getResourceString(StringIds.mbo_already_actioned_message)
            )
          }
        } else {
          view?.let { view ->
            view.showMessage(
                view.getResourceString(StringIds.already_actioned_title),
                view.getResourceString(StringIds.already_actioned_message, view.getResourceString(StringIds.app_name))
            )
          }
        }
      }
      null -> {
        // No service code matched. A business MAC error that carries detail errors returns them as
        // a Fail result for the mfaType; without them, the top-level payload errors are used. With
        // neither, or for any other throwable, a user-friendly message is shown.
        if (throwable is BusinessMacServiceThrowable) {
          val detailsErrors = (throwable.macError as? ErrorResponse)?.errorList
          val topLevelErrors = (throwable.macError as? ErrorResponse)?.mfaPayloadError?.errorList()
          when {
            !detailsErrors.isNullOrEmpty() -> {
              val parcelable = mapErrorList(detailsErrors)
              view?.returnResult(parcelable)
            }
            !topLevelErrors.isNullOrEmpty() -> {
              val parcelable = mapErrorList(topLevelErrors)
              view?.returnResult(parcelable)
            }
            else -> {
              val message = throwable.makeUserFriendly(mfaErrorHandler)
              view?.showWarningDialog("Error", message)
            }
          }
        } else {
          val message = throwable.makeUserFriendly(mfaErrorHandler)
          view?.showWarningDialog("Error", message)
        }
      }
      else -> {
        view?.showMessage("Error", mfaErrorHandler.getErrorMessage(throwable))
      }
    }
  }

  /**
   * Runs handleState on the UI scheduler for each change of state and skips equal consecutive
   * states. Any error ends this subscription, including the IllegalStateException thrown for an
   * unsupported state; it is logged and falls back to showHelp, which cancels.
   */
  private fun watchState() {
    stateSubject
        .distinctUntilChanged()
        .observeOn(uiScheduler)
        .subscribe(
            { state -> handleState(state) },
            { throwable ->
              ErrorLogger.log(throwable, "MfaChallengePresenterI", "watchState", analytics)
              showHelp()
            })
        .also { addToComposite(it) }
  }

  /**
   * Polls getStatus at once (startWith 0) and then every two seconds. Errors that map to no
   * service code count as PENDING, so polling goes on; mapped errors end the poll in
   * handleChallengeError. The first non-pending status ends polling. For COMPLETED, ERROR,
   * ERROR_RETRYABLE and DECLINED, the details are fetched before the result is handled.
   */
  private fun watchStatus() {
    val disposable = Observable.interval(TWO_SECONDS, TimeUnit.SECONDS)
        .startWith(0L)
        .flatMap { _ ->
          mfaRepository
              .getStatus(activityId)
              .onErrorResumeNext { throwable ->
                if (isHandledError(throwable)) {
                  Single.error(throwable)
                } else Single.just(Status.PENDING)
              }
              .toObservable()
        }
        .filter { status ->
          Timber.d("watchActionDetails: status: $status, activityId: $activityId")
          status != Status.PENDING
        }
        .firstElement()
        .flatMapSingle<ActionDetailsResult> { status: Status ->
          when (status) {
            Status.COMPLETED, Status.ERROR, Status.ERROR_RETRYABLE, Status.DECLINED -> {
              // The retry count starts at 1 on the first failure. An unmapped error is retried
              // while the count is at most 3, so there are four attempts in all; a mapped error is
              // never retried.
              repo.fetchDetails(activityId)
                  .retry { count, throwable ->
                    shouldRetryCount(count, throwable)
                  }
                  .map { ActionDetailsResult(status, it) }
                  .withActionDetailsErrors()
                  .onErrorResumeNext { throwable: Throwable ->
                    if (isHandledError(throwable)) {
                      // A mapped error reaches handleChallengeError; any other fetch failure still
                      // delivers the status, with null details.
                      Single.error(throwable)
                    } else ActionDetailsResult(status, null).toSingle()
                  }
            }
            else -> ActionDetailsResult(status, null).toSingle()
          }
        }
        .observeOn(uiScheduler)
        .subscribe({ result ->
          Timber.d("watchActionDetails: result: $result, activityId: $activityId")
          when (result.status) {
            // COMPLETED returns the success result built from the details data, or from null when
            // no details were fetched.
            Status.COMPLETED -> view?.returnResult(getSuccessResult(result.result?.data))
            Status.ERROR, Status.ERROR_RETRYABLE -> {
              // On the business channel, handleMboErrors gets the first chance. When it shows
              // nothing, the detail error list becomes a Fail result; without a list, a generic
              // retry message is shown.
              if (handleMboErrors(result.responseErrors, result.status == Status.ERROR_RETRYABLE).not()) {
                val errors = result.result?.errorList
                if (errors != null) {
                  val parcelable = mapErrorList(errors)
                  view?.returnResult(parcelable)
                } else {
                  view?.showMessage("Action failed", "Please try again.")
                }
              }
            }
            Status.DECLINED -> {
              if (repo.mfaType.isBBAction()) {
                // For business actions a non-retryable declined Fail is recorded, so a later
                // cancel returns it through getCancelResult.
                challengeResult = MboTaskMfaRequestResult.Fail(ServiceErrorCode.ACTIVITY_ALREADY_ACTIONED_DECLINED.errorCodes.toList(), false)
              }
              val biometricStatusCheckResult = getBiometricStatusCheck()
              // PayTo actions return Declined at once. Every other type stores the details as T
              // and moves to Cancelled, whose handler builds the declined title from them.
              if (biometricStatusCheckResult != null) {
                view?.returnResult(biometricStatusCheckResult)
              } else {
                @Suppress("UNCHECKED_CAST")
                declinedData = result.result?.data as T
                stateSubject.onNext(LockState.Cancelled())
              }
            }
            Status.EXPIRED -> {
              view?.showMessage("Action expired", "Please try again.")
            }
            else -> {
              // Any other non-pending status shows a toast and returns the cancel result.
              view?.showToast("Sorry, something went wrong!")
              val parcelable = getCancelResult()
              view?.returnResult(parcelable)
            }
          }
        },
        { throwable ->
          ErrorLogger.log(throwable, "MfaChallengePresenterI", "watchActionDetails", analytics)
          handleChallengeError(throwable)
        })
    // Disposes a poll that may still be running before tracking the new one.
    unSubscribe(stateSubscription)
    stateSubscription = disposable
    addSubscription(disposable)
  }

  /**
   * Acts only on the business channel, collecting the response errors of a BB payment details
   * object. When the MBO codes are exactly one LIMIT_EXCEEDED, they are replaced by a single error
   * whose actionDesc is the remaining daily limit from fetchDailyLimit, or null if that call
   * fails. Otherwise all extracted errors are kept.
   */
  private fun Single<ActionDetailsResult>.withActionDetailsErrors(): Single<ActionDetailsResult> {
    return flatMap { actionDetailsResult ->
      if (isBBChannel().not()) return@flatMap Single.just(actionDetailsResult)

      val errors = actionDetailsResult.result?.extractErrors().orEmpty()
      val errorCodes = errors.mapNotNull { it.code }
      val mboErrorCodes =
        mfaErrorHandler.filterErrorCodes(errorCodes).orEmpty()
          .filter { it.isMboError() }

      if (mboErrorCodes.size == 1 && mboErrorCodes.firstOrNull() == ServiceErrorCode.LIMIT_EXCEEDED) {
        // The first code listed for LIMIT_EXCEEDED becomes both code and actionCode, so
        // handleMboErrors can find this error again by code.
        val daily = ServiceErrorCode.LIMIT_EXCEEDED.errorCodes.firstOrNull()
        fetchDailyLimit().map { dailyRemains ->
          actionDetailsResult.copy(
            responseErrors = listOf(
              Error(
                actionDesc = dailyRemains,
                actionCode = daily,
                code = daily
              )
            )
          )
        }.onErrorReturn { throwable ->
          Timber.w(throwable, "extractMboChallengeError: failed to get daily remains")
          actionDetailsResult.copy(
            responseErrors = listOf(
              Error(
                actionDesc = null,
                actionCode = daily,
                code = daily
              )
            )
          )
        }
      } else {
        actionDetailsResult.copy(
          responseErrors = errors,
        ).toSingle()
      }
    }
  }

  /**
   * Returns true when it has shown a business-channel message, false to let the caller fall back.
   * With the business channel and a view, it first records the error codes as a Fail result in
   * challengeResult, even when it then returns false. Codes are kept when the mapper classes them
   * as MBO or limit errors, and two or more MBO codes give one combined message.
   */
  private fun handleMboErrors(errors: List<Error>, isRetryableError: Boolean): Boolean {
    if (!isBBChannel()) return false
    val view = view ?: return false
    val errorCodes = errors.mapNotNull { it.code }
    challengeResult = MboTaskMfaRequestResult.Fail(errorCodes, isRetryableError)
    val filteredMboErrorCodes =
      mfaErrorHandler.filterErrorCodes(errorCodes)
          ?.filter {
            it.isMboError() || it.isLimitError()
          } ?: return false

    if (filteredMboErrorCodes.isEmpty()) return false
    val mboErrorCodes = filteredMboErrorCodes.filter { it.isMboError() }

    if (mboErrorCodes.size > 1) {
      view.showMessage(view.getResourceString(StringIds.mbo_multiple_errors_title), view.getResourceString(StringIds.mbo_generic_error_message))
      return true
    }

    // A single MBO code picks its message; when there is no MBO code, the first kept limit code is
    // checked instead.
    when (mboErrorCodes.firstOrNull()) {
      ServiceErrorCode.LIMIT_EXCEEDED -> {
        var dailyRemains: String? = null
        // Parses actionDesc as a decimal; for example "250.00" becomes BigDecimal 250.00 and is
        // formatted by DateUtils.formatBalance. A missing code, missing text or unparseable text
        // leaves dailyRemains null, and the generic message with productType is shown.
        try {
          val limitCode = ServiceErrorCode.LIMIT_EXCEEDED.errorCodes.firstOrNull()
          if (limitCode != null) {
            val actionDesc = errors.firstOrNull { it.code.equalsIgnoreCase(limitCode) == true }?.actionDesc
            if (actionDesc != null) {
              dailyRemains = DateUtils.formatBalance(BigDecimal(actionDesc))
            }
          }
        } catch (e: Throwable) {
          Timber.w(e, "handleMboErrors: failed to parse daily remains")
        }
        val message = if (dailyRemains != null) {
          view.getResourceString(StringIds.mbo_daily_limit_remaining_message, dailyRemains)
        } else {
          view.getResourceString(StringIds.mbo_generic_error_message, productType ?: "")
        }
        view.showMessage(view.getResourceString(StringIds.mbo_limit_exceeded_title), message)
        return true
      }
      ServiceErrorCode.R2,
      ServiceErrorCode.R3,
      ServiceErrorCode.R6,
      ServiceErrorCode.R7
      -> {
        view.showMessage(view.getResourceString(StringIds.mbo_error_title), view.getResourceString(StringIds.mbo_authorisation_error_message))
        return true
      }
      ServiceErrorCode.R8 -> {
        view.showMessage(view.getResourceString(StringIds.mbo_error_title), view.getResourceString(StringIds.mbo_r8_error_message))
        return true
      }
      null -> {
        // Reached when only codes kept as limit errors are present. MBO_001, MBO_002 and MBO_004
        // have fixed messages; any other code returns false.
        when (filteredMboErrorCodes.firstOrNull()) {
          ServiceErrorCode.MBO_001,
          ServiceErrorCode.MBO_002
          -> {
            view.showMessage(view.getResourceString(StringIds.mbo_error_title), view.getResourceString(StringIds.mbo_account_error_message))
            return true
          }
          ServiceErrorCode.MBO_004 -> {
            view.showMessage(view.getResourceString(StringIds.mbo_already_actioned_title), view.getResourceString(StringIds.mbo_already_actioned_message))
            return true
          }
          else -> {
            return false
          }
        }
      }
      else -> {
        return false
      }
    }
  }

  private fun shouldRetryCount(count: Int, throwable: Throwable): Boolean {
      // Retries only errors that map to no service code, and only up to a count of 3.
      return count <= 3 && !isHandledError(throwable)
  }

  /**
   * PayTo actions answer a declined status with PayToMfaRequestResult.Declined instead of showing
   * the declined screen.
   */
  private fun getBiometricStatusCheck(): Parcelable? = when (repo.mfaType){
    "PAYTO_AUTHENTICATE", "PAYTO_AUTHENTICATE_AMEND" -> PayToMfaRequestResult.Declined
    else -> null
  }

    /**
     * Asks the payments service for today's limit, with the date formatted as yyyy-MM-dd by the
     * time provider. A missing remaining limit becomes an error, which onErrorReturn in
     * withActionDetailsErrors absorbs.
     */
    private fun fetchDailyLimit(): Single<String> {
        val nowFormatted = kronosRepository.getNowFormatted("yyyy-MM-dd")
        return mboPaymentsRepository.getPaymentDailyLimit(nowFormatted).map { mboPaymentDailyLimit ->
            mboPaymentDailyLimit.extractRemainingLimit()
        }
    }

  /**
   * An error counts as handled when it maps to a service code; handled errors stop polling and are
   * never retried.
   */
  private fun isHandledError(throwable: Throwable) = toErrorCode(throwable) != null

  private fun MboPaymentDailyLimit.extractRemainingLimit(): String {
    return remainingAuthorisationLimit?.toString() ?: throw ApiException2("No remainingAuthorisationLimit is returned")
  }

  /**
   * Only details whose data is a BB payment DTO yield errors; other data, a null response or any
   * thrown error give an empty list.
   */
  private fun MfaDetailsResult<*>.extractErrors(): List<Error> {
    return try {
      (data as? MfaBbPaymentBaseDto<*, *>)?.response?.errorsList ?: emptyList()
    } catch (e: Throwable) {
      Timber.e(e)
      emptyList()
    }
  }

  /**
   * Three local error types map directly; for everything else the mapper's first code is used, and
   * null means no code.
   */
  private fun toErrorCode(throwable: Throwable): ServiceErrorCode? = when (throwable) {
    is HardLockedMacServiceThrowable -> ServiceErrorCode.ACCOUNT_OTP_LOCKED
    is ChannelNotAvailable -> ServiceErrorCode.CHANNEL_NOT_AVAILABLE
    is DisableRollingCodeError -> ServiceErrorCode.DISABLE_ROLLING_CODE_ERROR
    else -> {
      mfaErrorHandler
          .mapToErrorCodes(throwable)
          ?.firstOrNull()
    }
  }

  private fun sessionTimeoutResult(): Parcelable {
    return MfaRequestResult.SessionTimeout
  }

  /**
   * For business actions a stored challengeResult takes precedence over the per-type Cancel. Types
   * not listed, including CMA_ACCOUNT_OPENING and the PayTo types, return the general
   * MfaRequestResult.Cancel.
   */
  private fun getCancelResult(): Parcelable {
    val challengeResult = challengeResult
    if (repo.mfaType.isBBAction() && challengeResult != null) {
      return challengeResult
    }
    return when (repo.mfaType) {
      "OFFSET_ACCOUNT_OPENING_APPROVAL", "OFFSET_ACCOUNT_OPENING" -> OpenSubmitOffsetApplicationMfaRequestResult.Cancel
      "BSA_OPENING", "SAVINGS_ACCOUNT_OPENING_APPROVAL", "TXN_ACCOUNT_OPENING",
      "SAVINGS_ACCOUNT_OPENING", "NTB_ACCOUNT_OPENING" -> SubmitApplicationMfaRequestResult.Cancel
      "CLOSE_TRANSACTION_ACCOUNT", "CLOSE_BSA_ACCOUNT",
      "CLOSE_OFFSET_ACCOUNT", "CLOSE_SAVINGS_ACCOUNT" -> AccountClosureMfaRequestResult.Cancel
      "PAYMENT" -> PaymentMfaRequestResult.Cancel
      "VARIABLE_RATE_REVIEW" -> VrrMfaRequestResult.Cancel
      "TD_ACCOUNT_OPENING" -> OpenSubmitTDApplicationMfaRequestResult.Cancel
      else -> MfaRequestResult.Cancel
    }
  }

  /**
   * Builds the success result from the details for each mfaType. Because of the as? casts, details
   * of another type or missing nested fields give a Success carrying null rather than an error.
   * For the offset and term deposit types, the mapped response must be ChallengeNotRequired, or
   * null is carried.
   */
  private fun getSuccessResult(data: Any?): Parcelable {
    return when (repo.mfaType) {
      "OFFSET_ACCOUNT_OPENING_APPROVAL"
      -> OpenSubmitOffsetApplicationMfaRequestResult.Success(
          ((data as? MfaOpeningAccountSubmittingActivityDetailsWrapperDto)?.data?.response?.data?.let {
            OffsetSubmitResponseMapper().toOpenSubmitResponse(it)
          } as? OpenSubmitOffsetApplicationResponse.ChallengeNotRequired)?.applicationResponse
      )
      "OFFSET_ACCOUNT_OPENING"
      -> OpenSubmitOffsetApplicationMfaRequestResult.Success(
          ((data as? MfaOffsetAccountOpeningActivityDetailsWrapperDto)?.data?.response?.let {
            OpenOffsetResponseMapper().toOpenSubmitResponse(it.toOpenOffsetResponseDto())
          } as? OpenSubmitOffsetApplicationResponse.ChallengeNotRequired)?.applicationResponse
      )
      "CMA_ACCOUNT_OPENING"
      -> {
        val wrapper = data as? MfaCmaJointApprovalActivityDetailsWrapperDto
        // A pending approval yields PendingPega. Otherwise the new account fields come from the
        // response, the product id from the request and the name from the first related party.
        if (wrapper != null && wrapper.isPendingPega) {
          CmaJointMfaRequestResult.PendingPega
        } else {
          CmaJointMfaRequestResult.Success(
              NewCMAAccountData(
                  wrapper?.data?.response?.accountName,
                  wrapper?.data?.response?.bsb,
                  wrapper?.data?.response?.accountNumber,
                  wrapper?.data?.response?.resourceId,
                  wrapper?.data?.request?.newAccountDetails?.productId,
                  wrapper?.data?.request?.relatedParties?.firstOrNull()?.name,
                  wrapper?.data?.response?.channelId
              )
          )
        }
      }
      "CLOSE_TRANSACTION_ACCOUNT", "CLOSE_BSA_ACCOUNT",
      "CLOSE_OFFSET_ACCOUNT", "CLOSE_SAVINGS_ACCOUNT"
      -> AccountClosureMfaRequestResult.Success((data as? CloseAccountDetails)?.closeAccountResponseData)
      "PAYMENT"
      -> {
        val paymentDetails = data as? MfaPaymentActivityDetailsDto
        // The control of the first authorisation item in the rules is passed along with the
        // payment response.
        PaymentMfaRequestResult.Success(
            paymentDetails?.response,
            paymentDetails?.rules?.authorisationItems?.firstOrNull()?.control
        )
      }
      "TXN_ACCOUNT_OPENING"
      -> SubmitApplicationMfaRequestResult.Success(
          (data as? MfaOpeningAccountSubmittingActivityDetailsWrapperDto)?.data?.response?.data?.let {
            OffsetSubmitMapper().toSubmitApplicationResponse(it)
          }
      )
      "VARIABLE_RATE_REVIEW"
      -> VrrMfaRequestResult.Success(
          (data as? MfaVrrSubmit)?.mfaDetails?.response?.data?.let {
            VrrSubmitResponseMapper().toSubmit(it as VrrSubmitResponseDataDto)
          }
      )
      "TD_ACCOUNT_OPENING"
      -> OpenSubmitTDApplicationMfaRequestResult.Success(
          ((data as? MfaTermDepositAccountOpeningActivityDetailsWrapperDto)?.data?.response?.let {
            TdSubmitApplicationResponseMapper().toOpenSubmitResponse(it)
          } as? OpenSubmitTDApplicationResponse.ChallengeNotRequired)?.applicationResponse
      )
      "SAVINGS_ACCOUNT_OPENING_APPROVAL", "SAVINGS_ACCOUNT_OPENING"
      -> SubmitApplicationMfaRequestResult.Success(
          (data as? MfaAccountOpeningActivityDetailsWrapperDto)?.data?.response?.data
              ?.toNtbSubmitApplicationResponse()
      )
      "BSA_OPENING", "NTB_ACCOUNT_OPENING"
      -> SubmitApplicationMfaRequestResult.Success(
          (data as? MfaApplicationSubmittingActivityDetailsWrapperDto)?.data?.response?.data?.let {
            SubmitApplicationResponseMapper().toSubmitApplicationResponse(it)
          }
      )
      else -> MfaRequestResult.Success
    }
  }

  private fun BehaviorSubject<ChallengePreference>.isBiometrics3FA(): Boolean {
    // False when no preference is set.
    return value?.challengeType == MfaService.ChallengeType.BIOMETRICS_3FA
  }

  private fun trackEventName(analyticsEvent: AnalyticsEvent, analyticsActionTag: String): AnalyticsEvent {
    // Mutates and returns the same event, adding a challenge_type pair with the action tag.
    return analyticsEvent.apply {
      extraParameters.add("challenge_type" to analyticsActionTag)
    }
  }

  /**
   * Decides from each state whether content is shown and whether loading is shown or hidden.
   * ChooseMethod, Cancelled, SoftLocked, Blocked and Pending always show content. Unlocked and
   * AuthenticatorReturned do so only once after the authenticator was launched, because the flag
   * is cleared here. Other states, such as Initial and Verified, change nothing.
   */
  private fun manageScreenVisibility(state: LockState) {
    val showContent = when {
      state is LockState.ChooseMethod || state is LockState.Cancelled || state is LockState.SoftLocked ||
          state is LockState.Blocked || state is LockState.Pending -> true
      (state is LockState.Unlocked || state is LockState.AuthenticatorReturned) && awaitingAuthenticatorResult -> {
        awaitingAuthenticatorResult = false
        true
      }
      else -> false
    }
    // Code entry challenges need the input shown, the others hide it
    val isInputChallenge: Boolean? = when {
      state is LockState.ChooseMethod || state is LockState.Cancelled || state is LockState.SoftLocked ||
          state is LockState.Blocked -> false
      state is LockState.AuthenticatorReturned || state is LockState.Unlocked || state is LockState.Pending -> {
        // These states follow the preferred type: SMS, ROLLING_CODE and Q_AND_A count as input,
        // while push, biometrics and no preference do not.
        when (challengePreferenceChange.value?.challengeType) {
          MfaService.ChallengeType.SMS,
          MfaService.ChallengeType.ROLLING_CODE,
          MfaService.ChallengeType.Q_AND_A -> true
          else -> false
        }
      }
      else -> null
    }
    val view = view
    // With a view and content to show, the content is revealed if hidden; then showLoading runs
    // for input types and hideLoading for the rest.
    if (view != null && showContent) {
      if (!view.isContentVisible()) {
        view.showContent()
      }
      if (isInputChallenge == true) {
        this.view?.showLoading()
      } else {
        this.view?.hideLoading()
      }
    }
  }

  /**
   * True only when the preferred type is push, the same-device flag is on, the view reports
   * isRegistered (false for a null view or an exception) and the authenticator is not marked
   * unavailable. The result decides whether the authenticator app takes over.
   */
  private fun isPushNotificationWithSameDevice(): Boolean {
      val isChallengePush = challengePreferenceChange.value?.challengeType == MfaService.ChallengeType.PUSH_NOTIFICATION
      val isFeatureEnabledToAllowSameDevicePushNotification = featureFlagManager.isFeatureEnabled(allowSameDevicePushNotificationFeatureName)
      val isAuthenticatorInstalled = try {
          view?.isRegistered() ?: false
      } catch (e: Exception) {
          false
      }
      val isPushWithSameDevice = isChallengePush && isFeatureEnabledToAllowSameDevicePushNotification && isAuthenticatorInstalled && authenticatorAvailable
      logChallengePreference(caller = "isMfaPushNotificationWithSameDevice()")
      Timber.d("isMfaPushNotificationWithSameDevice() returns $isPushWithSameDevice because isChallengePush = $isChallengePush, isFeatureEnabledToAllowSameDevicePushNotification = $isFeatureEnabledToAllowSameDevicePushNotification, isAuthenticatorInstalled = $isAuthenticatorInstalled, authAppAvailable = $authenticatorAvailable")
      return isPushWithSameDevice
  }

  /**
   * Called for each distinct state on the UI scheduler, always calling exit with BACK first. Most
   * states dispose the status poll through unSubscribe. Pending for push or biometric
   * deregistration, Unlocked and AuthenticatorReturned each start a new poll.
   */
  private fun handleState(state: LockState) {
    view?.exit(MfaView.ExitAction.BACK)
    Timber.d(" watchState: $state")
    when (state) {
      is LockState.Initial -> {
        unSubscribe(stateSubscription)
        view?.showInfo("Verification required")
        // Verified shows the lockout screen while startChallengeFlow requests a challenge; its
        // outcome then pushes Pending, Unlocked or an error state.
        stateSubject.onNext(LockState.Verified())
        startChallengeFlow()
      }
      is LockState.Verified -> {
        view?.showInfo("Verification required")
        unSubscribe(stateSubscription)
        view?.showLockout()
      }
      is LockState.ChooseMethod -> {
        view?.showInfo("Verification method")
        unSubscribe(stateSubscription)
        view?.showMethodSelection()
      }
      is LockState.Paused -> {
        // Paused and Timeout come from clearInput and show the SMS or the push challenge type.
        view?.showInfo("")
        unSubscribe(stateSubscription)
        view?.showChallengeType(MfaService.ChallengeType.SMS)
      }
      is LockState.Timeout -> {
        view?.showInfo("")
        unSubscribe(stateSubscription)
        view?.showChallengeType(MfaService.ChallengeType.PUSH_NOTIFICATION)
      }
      is LockState.Pending -> {
        view?.showInfo("Verification required")
        unSubscribe(stateSubscription)
        // With no preference yet, nothing is shown.
        when (challengePreferenceChange.value?.challengeType) {
          null -> {
          }
          MfaService.ChallengeType.SMS -> {
            view?.showMoreOptions()
          }
          MfaService.ChallengeType.ROLLING_CODE -> {
            view?.showLockedOut()
          }
          MfaService.ChallengeType.Q_AND_A -> {
            questionsSubject.value?.let {
              view?.showChallengeQuestions(it)
            }
          }
          MfaService.ChallengeType.PUSH_NOTIFICATION -> {
            // Push has no input here: the screen closes to the options and polling reports the
            // outcome.
            view?.showInfo("")
            view?.exit(MfaView.ExitAction.CLOSE)
            view?.showOptions()
            watchStatus()
          }
          MfaService.ChallengeType.BIOMETRICS_3FA -> {
            // Biometric challenges run only for deregistration with the feature flag on; other
            // actions get the unsupported message.
            if (repo.mfaType == "BIOMETRICS_DEREGISTRATION" && mfaFeatureFlag.isThreeFaAndDeregistrationEnabled()) {
              view?.showInfo("")
              view?.exit(MfaView.ExitAction.CLOSE)
              view?.showBiometricChallenge()
              watchStatus()
            } else {
              view?.showMessage(
                  "Air ball",
                  "Challenge type ${challengePreferenceChange.requireValue().challengeType} is not supported yet"
              )
            }
          }
          else -> {
            view?.showMessage(
                "Air ball",
                "Challenge type ${challengePreferenceChange.requireValue().challengeType} is not supported yet"
            )
          }
        }
      }
      is LockState.Unlocked -> {
        view?.showInfo("Verification required")
        unSubscribe(stateSubscription)
        // Polling starts before the authenticator is launched, so an outcome reached while it is
        // open is picked up.
        watchStatus()
        view?.launchAuthenticator(repo.mfaType)
      }
      is LockState.AuthenticatorError -> {
        // Moves to Unlocked first, which once handled launches the authenticator and restarts
        // polling, then reports the error.
        stateSubject.onNext(LockState.Unlocked())
        val error = UnknownChallengeException()
        ErrorLogger.log(error, "MfaChallengePresenterI", "onResultFromAuthenticator RESULT_ERROR_OTHER", analytics)
        handleChallengeError(error)
      }
      is LockState.AuthenticatorReturned -> {
        view?.showInfo("Verification required")
        unSubscribe(stateSubscription)
        watchStatus()
        view?.showLockout()
      }
      is LockState.Cancelled -> {
        unSubscribe(stateSubscription)
        @Suppress("UNCHECKED_CAST")
        val title = titleProvider.getTitle(declinedData as T)
        view?.setDeclinedTitle(title.toString())
        view?.showDeclined()
      }
      is LockState.SoftLocked -> {
        view?.showInfo("Verification required")
        unSubscribe(stateSubscription)
        view?.showInfo("Verification disabled")
        // The window comes from the error body or from the authenticator's extra.
        view?.showSoftLock(state.startInMs, state.endInMs)
      }
      is LockState.Blocked -> {
        unSubscribe(stateSubscription)
        val phoneNumber = supportRepository.getPhoneNumber()
        view?.showHardLocked(phoneNumber)
      }
      is LockState.Unknown -> {
        // Returns the cancel result, which for business actions can be the stored MBO error.
        val parcelable = getCancelResult()
        view?.returnResult(parcelable)
      }
      else -> {
        unSubscribe(stateSubscription)
        view?.showUnsupportedState()
        // The throw ends the watchState subscription, whose error handler logs it and calls
        // showHelp.
        throw IllegalStateException("State $state not supported")
      }
    }
  }

  /**
   * Wraps errors in the Fail result for the mfaType. The types match getCancelResult, except that
   * CMA_ACCOUNT_OPENING has its own Fail here; anything else becomes MfaRequestResult.Fail.
   */
  private fun mapErrorList(errorList: List<Error>): Parcelable {
    return when (repo.mfaType) {
      "SAVINGS_ACCOUNT_OPENING_APPROVAL", "BSA_OPENING",
      "TXN_ACCOUNT_OPENING",  "SAVINGS_ACCOUNT_OPENING",
      "NTB_ACCOUNT_OPENING" -> {
        SubmitApplicationMfaRequestResult.Fail(errorList)
      }
      "CMA_ACCOUNT_OPENING" -> CmaJointMfaRequestResult.Fail(errorList)
      "OFFSET_ACCOUNT_OPENING_APPROVAL",
      "OFFSET_ACCOUNT_OPENING"
      -> OpenSubmitOffsetApplicationMfaRequestResult.Fail(errorList)
      "CLOSE_TRANSACTION_ACCOUNT", "CLOSE_BSA_ACCOUNT",
      "CLOSE_OFFSET_ACCOUNT", "CLOSE_SAVINGS_ACCOUNT" -> {
        AccountClosureMfaRequestResult.Fail(errorList)
      }
      "TD_ACCOUNT_OPENING" -> OpenSubmitTDApplicationMfaRequestResult.Fail(
          errorList
      )
      "PAYMENT" -> PaymentMfaRequestResult.Fail(errorList)
      "VARIABLE_RATE_REVIEW" -> VrrMfaRequestResult.Fail(errorList)
      else -> MfaRequestResult.Fail(errorList)
    }
  }

  private fun loadMacAndSubscribe() {
    // Uses the constructor mac, or the default account's when that is null. A value sets
    // awaitingAuthenticatorResult and opens the phone screen for the activity; a missing value or
    // an error shows a warning.
    optionOf(mac ?: userAccountRepository.getDefaultAccount().mac).toSingle()
        .observeOn(uiScheduler)
        .subscribe(
            { macOption ->
              macOption.getOrNull()?.let { macValue ->
                awaitingAuthenticatorResult = true
                view?.showPhone(activityId, macValue, repo.mfaType)
              } ?: run {
                view?.showWarningDialog(
                    "Oops..",
                    "We can not seem to retrieve your mac"
                )
              }
            },
            { throwable ->
              analytics.trackThrowable(throwable)
              view?.showWarningDialog(
                  "Oops..",
                  "We can not seem to retrieve your mac"
              )
            }
        ).also { addToComposite(it) }
  }

  /**
   * Fetches a token that submitChallenge later reads, then subscribes the visibility, state and
   * connectivity watchers. Both state watchers receive the current state on subscribe, which
   * starts the flow.
   */
  override fun onAttach(view: MfaView) {
    super.onAttach(view)
    rsaRepository.fetchToken(view.hostActivity).subscribe(analytics)
    startStateWatcher()
    watchState()
    watchInternetConnectivity()
  }

  /**
   * Shows or hides the no-internet indicator only when connectivity changes; the disposable joins
   * the composite through onSubscribe.
   */
  private fun watchInternetConnectivity() {
    deviceHealthRepository.deviceHealth
      .map { it.isConnectedToInternet }
      .distinctUntilChanged()
      .observeOn(uiScheduler)
      .subscribe(object: AnalyticsObserver<Boolean>(analytics) {
        override fun onSubscribe(d: Disposable) {
          addToComposite(d)
        }

        override fun onNext(t: Boolean) {
          view?.showNoInternet(!t)
        }

      })
  }

  /**
   * Second subscriber of stateSubject, used only for visibility; errors are logged and end in
   * showHelp.
   */
  private fun startStateWatcher() {
    stateSubject
      .distinctUntilChanged()
      .observeOn(uiScheduler)
      .subscribe(
        { state ->
          manageScreenVisibility(state)
        },
        { throwable ->
          ErrorLogger.log(throwable, "MfaChallengePresenterI", "manageScreenVisibility", analytics)
          showHelp()
        }
      ).also { addToComposite(it) }
  }

  private fun hasBiometricChallenge(): Boolean {
    // A null view or an exception from isRegistered gives false.
    val hasBiometricChallenge = try {
      view?.isRegistered() ?: false
    } catch (e: Exception) {
      false
    }
    return hasBiometricChallenge
  }

  override fun selectChallengeType(challengeType: MfaService.ChallengeType) {
    // Keeps the available options and restarts from Initial, so availableChallenges returns the
    // stored preference without calling the service.
    challengePreferenceChange.changedTo { copy(challengeType = challengeType) }
    stateSubject.onNext(LockState.Initial())
    logChallengePreference(caller = "onSwitchedMfaMethod()")
  }

  override fun startBiometricPrompt() {
    // With the flag cleared, the next Unlocked or AuthenticatorReturned state does not reveal
    // content.
    awaitingAuthenticatorResult = false
    stateSubject.onNext(LockState.Initial())
  }

  override fun getEnteredCode(): String {
    // Returns the active channel value of the default MAC user account, else the default account's
    // business channel, else PB.
    return "${mBankingMacUserAccountRepository?.getDefaultMacUserAccount()?.activeChannel?.value
        ?: userAccountRepository.getDefaultAccount().businessChannel ?: "PB"}"
  }

  override fun isBiometricEnabled(): Boolean {
    // Reads the flag named by threeFaEnabledFeatureName.
    return featureFlagManager.isFeatureEnabled(threeFaEnabledFeatureName)
  }

  /**
   * Acts only in SoftLocked and checks in order. Same-device push or biometric deregistration
   * restarts at Initial. With biometrics available, SMS-only goes to Paused and push-only goes to
   * Timeout. Everything else offers ChooseMethod.
   */
  override fun clearInput() {
    when (stateSubject.value) {
      is LockState.SoftLocked -> {
        when {
          isPushNotificationWithSameDevice() || isBiometricsDeregistration() -> {
            stateSubject.onNext(LockState.Initial())
          }

          view?.isBiometricAvailable() == true && isSMSOnlyChallenge() -> {
            stateSubject.onNext(LockState.Paused())
          }

          view?.isBiometricAvailable() == true && isPushOnlyChallenge() -> {
            stateSubject.onNext(LockState.Timeout())
          }

          else -> {
            stateSubject.onNext(LockState.ChooseMethod())
          }
        }
      }
      else -> {}
    }
  }

  private fun isPushOnlyChallenge(): Boolean {
    // singleOrNull gives null for an empty list or a list with more than one type, so
    // [PUSH_NOTIFICATION, SMS] gives false.
    return challengePreferenceChange.value?.challengeType == MfaService.ChallengeType.PUSH_NOTIFICATION &&
        challengePreferenceChange.value?.availableOptions?.singleOrNull() == MfaService.ChallengeType.PUSH_NOTIFICATION
  }

  private fun isSMSOnlyChallenge(): Boolean {
    return challengePreferenceChange.value?.challengeType == MfaService.ChallengeType.SMS &&
        challengePreferenceChange.value?.availableOptions?.singleOrNull() == MfaService.ChallengeType.SMS
  }

  /**
   * Needs a challenge id from a generated or restored challenge. An empty code or a missing id
   * shows a warning without calling the service; otherwise the code is sent as an SMS challenge.
   */
  override fun validateCode(code: String) {
    if (view == null) return

    if (code.isEmpty()) {
      view?.showWarningDialog(
          "Error",
          "Please enter the SMS code"
      )
    } else if (challengeIdSubject.hasValue()) {
      submitChallenge(
          createMFANotification(
              code = code,
              activityId = activityId,
              challengeId = challengeIdSubject.value,
              action = repo.mfaType,
              challengeType = MfaService.ChallengeType.SMS
          )
      )
    } else {
      view?.showWarningDialog(
          "Error",
          "Please send a new SMS and enter the new code"
      )
    }
  }

  /**
   * The keys written here must match those read in restoreInstanceState; challengeResult is
   * written only when set.
   */
  override fun saveInstanceState(outState: Bundle) {
    super.saveInstanceState(outState)

    val lockState = stateSubject.value
    outState.putSerializable("state", lockState)

    val challengeId = challengeIdSubject.value
    outState.putString("challengeId", challengeId)

    val questions = questionsSubject.value
    outState.putSerializable("questions", questions)

    val preferenceChange = challengePreferenceChange.value
    outState.putSerializable("preference", preferenceChange)

    challengeResult?.let {
      outState.putParcelable("challenge_result", it)
    }
  }

  /**
   * On Android 13 and later the typed getSerializable overloads are used; earlier versions cast.
   * Each subject is updated only when a value was saved, so a missing state leaves Initial in
   * place. challengeResult is overwritten and becomes null when none was saved or the bundle is
   * null.
   */
  @Suppress("DEPRECATION")
  override fun restoreInstanceState(savedInstanceState: Bundle?) {
    super.restoreInstanceState(savedInstanceState)

    val state = if (isAtLeastAndroid13())
      savedInstanceState?.getSerializable("state", LockState::class.java)
    else
      savedInstanceState?.getSerializable("state") as? LockState
    if (state != null) {
      stateSubject.onNext(state)
    }

    val challengeId = savedInstanceState?.getString("challengeId")
    if (challengeId != null) {
      challengeIdSubject.onNext(challengeId)
    }

    val questions = if (isAtLeastAndroid13())
      savedInstanceState?.getSerializable("questions", MfaQuestions::class.java)
    else
      savedInstanceState?.getSerializable("questions") as? MfaQuestions
    if (questions != null) {
      questionsSubject.onNext(questions)
    }

    val preference = if (isAtLeastAndroid13())
      savedInstanceState?.getSerializable("preference", ChallengePreference::class.java)
    else
      savedInstanceState?.getSerializable("preference") as? ChallengePreference
    if (preference != null) {
      challengePreferenceChange.onNext(preference)
    }

    challengeResult = savedInstanceState?.getParcelable("challenge_result")
  }

  /**
   * Same checks as validateCode, but the code is sent as a rolling code challenge and a missing id
   * shows a message.
   */
  override fun submitCode(code: String) {
    if (view == null) return

    if (code.isEmpty()) {
      view?.showWarningDialog(
          "Error",
          "Please enter the rolling code"
      )
    } else if (challengeIdSubject.hasValue()) {
      submitChallenge(
          createMFANotification(
              code = code,
              activityId = activityId,
              challengeId = challengeIdSubject.value,
              action = repo.mfaType,
              challengeType = MfaService.ChallengeType.ROLLING_CODE
          )
      )
    } else {
      view?.showMessage(
          "Error",
          "Please try again"
      )
    }
  }

  /**
   * Sends the answers as a Q_AND_A challenge with no code; empty answers or a missing challenge id
   * stop before the service is called.
   */
  override fun submitAnswers(answers: MfaAnswers) {
    if (view == null) return

    if (answers.list.isEmpty()) {
      view?.showWarningDialog(
          "Error",
          "Please enter the answers"
      )
    } else if (challengeIdSubject.hasValue()) {
      submitChallenge(
          createMFANotification(
              code = null,
              activityId = activityId,
              challengeId = challengeIdSubject.value,
              action = repo.mfaType,
              challengeType = MfaService.ChallengeType.Q_AND_A,
              mfaAnswers = answers
          )
      )
    } else {
      view?.showMessage(
          "Error",
          "Please try again"
      )
    }
  }

  /**
   * Only code, answers, challenge type, challenge id, action and activity id carry data; the
   * remaining fields get fixed blank values.
   */
  private fun createMFANotification(
      code: String?,
      activityId: String,
      challengeId: String?,
      action: String,
      challengeType: MfaService.ChallengeType,
      mfaAnswers: MfaAnswers? = null
  ): IdentifyMfaNotification {
    return IdentifyMfaNotification(
        "",
        "",
        "",
        "",
        code,
        mfaAnswers,
        challengeType,
        challengeId,
        action,
        activityId,
        body = "",
        timestamp = 0L
    )
  }

  /**
   * Cancels the server activity except for business actions, CMA_ACCOUNT_OPENING and the PayTo
   * types. The cancel call is not awaited, and the cancel result is returned in every case.
   */
  override fun onBackPressed() {
    logForBiometricsEnabled()
    if (repo.mfaType.isBBAction().not()) {
      when (repo.mfaType) {
        "CMA_ACCOUNT_OPENING", "PAYTO_AUTHENTICATE", "PAYTO_AUTHENTICATE_AMEND" -> Unit
        else -> {
          mfaRepository
            .cancelActivity(activityId)
            .observeOn(uiScheduler)
            .subscribe(analytics, true)
        }
      }
    }

    val parcelable = getCancelResult()
    view?.returnResult(parcelable)
  }

  /**
   * Logs the denied close only for biometric deregistration.
   */
  private fun logForBiometricsEnabled() {
    // Emit analytics for biometric deregistration flow when cancelled/backed out
    if (repo.mfaType == "BIOMETRICS_DEREGISTRATION") {
      analytics.trackScreenClick("Close", ScreenName.BIOMETRICS_MGMT_DEREGISTRATION_DENIED.label)
    }
  }

  /**
   * Tracks a cancel event and then acts as back, so errors in the state watchers also end the
   * screen with a cancel result.
   */
  override fun showHelp() {
    analytics.trackEvent(trackEventName(AnalyticsEvent("mfa_challenge_cancel"), analtyicsActionTag))
    onBackPressed()
  }

  override fun onDetach() {
    // Hides the dialog and loading before super.onDetach runs.
    view?.hideProgressDialog()
    view?.hideLoading()
    super.onDetach()
  }

  override fun showNextStep() {
    // Without a view nothing happens; otherwise it resets the user service, navigates to login
    // without a biometric key and shows the support number.
    analytics.trackEvent(AnalyticsEvent("Mfa challenge call logout"))
    view?.let { view ->
      userRepository.reset()
      view.navigateBack("login", null)
      view.showSupportContact(supportRepository.getPhoneNumber())
    }
  }

  override fun showSupportContact() {
    // Shows the logged-out view and returns the cancel result.
    view?.showLoggedOut()
    view?.returnResult(getCancelResult())
  }

  /**
   * With PIN disabled and no MAC user accounts, or no MAC repository, the screen closes with a
   * session timeout result; otherwise it navigates to login with the message.
   */
  override fun showErrorMessage(errorMessage: String?, shouldShowBiometricLogin: Boolean) {
    if (!userRepository.isPinEnabled() && mBankingMacUserAccountRepository?.getAllMBankingMacUserAccounts().isNullOrEmpty()) {
      Timber.tag("MfaChallengePresenterI").i("onSessionExpired: it will close itself.")
      view?.returnResult(sessionTimeoutResult())
      return
    }
    Timber.tag("MfaChallengePresenterI").i("onSessionExpired: it will forward to Login screen.")
    view?.navigateToLogin(errorMessage, shouldShowBiometricLogin)
  }

  override fun showRetry() {
    stateSubject.onNext(LockState.ChooseMethod())
  }

  /**
   * Takes the first biometric key, wrapped in an Option since it may be absent, and passes it to
   * login after resetting the user; on error, login opens without a key.
   */
  override fun showLockedOut() {
    analytics.trackEvent(AnalyticsEvent("Mfa challenge logout"))
    userRepository.observeBiometricKey().map { optionOf(it) }.firstOrError()
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsSingleObserver<Option<String>>(analytics) {

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onSuccess(t: Option<String>) {
                    view?.let { view ->
                        userRepository.reset()
                        view.navigateBack("login", t.getOrNull())
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.let { view ->
                      userRepository.reset()
                      view.navigateBack("login", null)
                    }
                }
            })
  }

  override fun resendChallenge() {
    // Only shows the no-network view.
    view?.showNoNetwork()
  }

  override fun cancelChallenge() {
    // Requests a new challenge with the stored preference, as retryChallenge does.
    startChallengeFlow()
  }

  override fun retryChallenge() {
    startChallengeFlow()
  }

  override fun showCancelled() {
    view?.showCancelled()
  }

  /**
   * Maps the authenticator's result code to a state. 0 is ignored; -1 and 6 give
   * AuthenticatorReturned; 1 gives Unlocked. 2, 3 and 5 mark the authenticator unavailable and
   * restart from Initial. 4 depends on whether the action is a business action. The companion's
   * MBO codes have their own handling, and anything else gives Unknown.
   */
  @Suppress("DEPRECATION")
  override fun handleActivityResult(resultCode: Int, intent: Intent?) {
      Timber.d("onResultFromAuthenticator: resultCode:$resultCode, intent.data:${intent?.data}")

      if (resultCode == 0) return
      when (resultCode) {
          -1, 6 -> {
              stateSubject.onNext(LockState.AuthenticatorReturned)
          }

          1 -> {
              stateSubject.onNext(LockState.Unlocked())
          }

          2, 3, 5 -> {
              // With the flag cleared, the same-device and deregistration checks fail, so
              // startChallengeFlow generates a challenge instead of launching the authenticator
              // again.
              authenticatorAvailable = false
              stateSubject.onNext(LockState.Initial())
          }

          4 -> {
              if (repo.mfaType.isBBAction()) {
                  stateSubject.onNext(LockState.AuthenticatorReturned)
              } else {
                  awaitingAuthenticatorResult = true
                  stateSubject.onNext(LockState.AuthenticatorError())
              }
          }

          RESULT_MBO_TASK_ERROR -> {
              awaitingAuthenticatorResult = false
              // The MBO error is read from the mfaChallengeResult extra; Unknown then returns it
              // through getCancelResult for business actions, or null when there was none.
              val errorResult = if (intent != null) {
                  if (isAtLeastAndroid13()) {
                      intent.extras?.getParcelable("mfaChallengeResult", MboTaskMfaRequestResult::class.java)
                  } else {
                      intent.extras?.getParcelable<Parcelable>("mfaChallengeResult") as? MboTaskMfaRequestResult
                  }
              } else {
                  null
              }
              challengeResult = errorResult
              Timber.d("RESULT_MBO_TASK_ERROR: activityId:$activityId: challengeResult:$errorResult")
              stateSubject.onNext(LockState.Unknown())
          }

          RESULT_MBO_TASK_EXPIRED, RESULT_MBO_TASK_EXPIRED_FOR_OFFER -> {
              awaitingAuthenticatorResult = false
              Timber.d("RESULT_MBO_TASK_EXPIRED: activityId:$activityId")
              stateSubject.onNext(LockState.Unknown())
          }

          RESULT_MBO_TASK_SOFT_LOCKED -> {
              // A missing intent or extra falls back to getFallbackServiceSoftLockData.
              val softLockData: SoftLockData = if (intent != null) {
                  val softLockDataObj = if (isAtLeastAndroid13()) {
                      intent.getSerializableExtra("softLockData", SoftLockData::class.java)
                  } else {
                      intent.getSerializableExtra("softLockData") as? SoftLockData
                  }
                  softLockDataObj ?: getFallbackServiceSoftLockData()
              } else {
                  getFallbackServiceSoftLockData()
              }

              stateSubject.onNext(
                  LockState.SoftLocked(
                      softLockData.startInMs,
                      softLockData.endInMs
                  )
              )
          }

          else -> {
              stateSubject.onNext(LockState.Unknown())
          }
      }
  }

  /**
   * The result codes compared in handleActivityResult, and the poll period in seconds used by
   * watchStatus.
   */
  companion object {
    private const val TWO_SECONDS = 2L
    const val RESULT_MBO_TASK_ERROR = 8
    const val RESULT_MBO_TASK_EXPIRED = 9
    const val RESULT_MBO_TASK_EXPIRED_FOR_OFFER = 10
    const val RESULT_MBO_TASK_SOFT_LOCKED = 11
  }
}
