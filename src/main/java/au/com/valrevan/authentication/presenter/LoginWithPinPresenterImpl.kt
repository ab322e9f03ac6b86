/*
 * Runs the login screen. It takes PIN or biometric login requests, authorises them, and then
 * chooses which screen follows the login. Each login entry point takes one of two paths. If either
 * OAuth V3 flag is on, a coroutine migrates to OAuth V3 when needed, resolves the mac and business
 * channel, fetches an RSA token, and awaits the authorisation repository's Either result, mapping
 * each error type it matches to a view call. If neither flag is on, it subscribes to the user
 * service's Rx login Single. Every successful path ends in showUpdatedTermsAnnouncement and
 * runLoginStepFlow. The mutable fields are shared across calls: a PIN login keeps the pin (and, on
 * the OAuth path, the mac) that requestLocationPermission and changePassword later read, and the
 * saved Bundle carries both across recreation.
 */
package au.com.valrevan.authentication.presenter

import app.account.MacUserAccountRepository
import analytics2.Analytics
import android.app.Activity
import android.os.Bundle
import app.analytics.events.BiometricLoginEvent
import app.analytics.events.BiometricsSetupApprovedEvent
import app.analytics.events.BiometricsSetupRejectedEvent
import app.analytics.events.LoginPinForgottenPinEvent
import app.analytics.events.LoginScreenEvent
import app.analytics.events.OnboardingBiometricsScreenEvent
import app.analytics.events.PinLoginEvent
import app.announcement.AnnouncementRepository
import app.auth.UserService2
import app.notification.service.NotificationService2
import accounts2.AccountApi
import app.auth.oauthv3.OAuthV3MigrationHelper
import app.auth.oauthv3.OAuthV3MigrationHelper.Migration.MigrationResult
import app.di.AppComponentFactory
import app.errors5.OAuthV3ErrorMessages
import app.inapp.InAppCardService
import app.intents2.IntentNavigator
import arrow.core.Option
import views.LoginView
import app.rx.AnalyticsSingleObserver
import app.rx.singleOf
import app.text.Logger2
import app.token.TokenProvider
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.device.management.repository.DeviceManagementRepositoryImpl.OAuthV3MigrationError
import au.com.valrevan.encryption.OAuthKeyStore
import au.com.valrevan.encryption.OAuthKeyStoreImpl
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.support.model.toFullViewScope
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import au.com.valrevan.repository.user.repository.AuthorisationRepositoryImpl
import com.valrevan.service.api.exception.AccountLockedThrowable
import com.valrevan.service.api.exception.CorruptedSessionMacServiceThrowable
import com.valrevan.service.api.exception.OnSessionCorruptedThrowable
import resources.AnimIds as AnimationIds
import app.resources5.ForegroundActivityTracker
import app.resources5.ResourceIds
import errors.PinResetRequiredThrowable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.zipWith
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import location.BaseLoginPresenter
import logging.logFailure
import arrow.core.Either
import w3.error
import w3.value
import functional.left as failure
import functional.either as success
import w3.ThrowableFactory.create as throwableError
import java.util.concurrent.TimeUnit

/**
 * Two flags choose the login path: isOAuthV3FeatureFlagEnabled is passed in, and oAuthV3Enabled is
 * read from the environment. If either is true, PIN and biometric logins go through the coroutine
 * path. canAutoLogin makes onAttach start a biometric login at once. isQChatEnabled is only
 * forwarded to miawRepository.updateMac.
 */
class LoginWithPinPresenterImpl(
    private val userModel: UserService2,
    private val notificationRepository: NotificationService2,
    private val accountsRepository: AccountApi,
    private val rsaRepository: TokenProvider,
    private val appComponentProvider: AppComponentFactory,
    private val authorisationRepository: AuthorisationRepository,
    private val deviceManagementRepository: DeviceManagementRepository,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val mBankingMacUserAccountRepository: MacUserAccountRepository,
    private val oAuthV3MigrationHelper: OAuthV3MigrationHelper,
    private val uiScheduler: Scheduler,
    private val errorHandler: OAuthV3ErrorMessages,
    private val analytics: Analytics,
    private val androidPayRepository: InAppCardService,
    private val canAutoLogin: Boolean,
    private val isOAuthV3FeatureFlagEnabled: Boolean,
    private val announcementRepository: AnnouncementRepository,
    private val activityLifecycleHandler: ForegroundActivityTracker,
    private val appNavigator: IntentNavigator,
    private val miawRepository: MiawRepository,
    private val isQChatEnabled: Boolean,
) : BaseLoginPresenter() {

    /**
     * The PIN is kept between calls. It is set after a successful OAuth PIN login when biometric
     * login is allowed, or when the legacy PIN login fails with PinResetRequiredThrowable.
     * requestLocationPermission and changePassword read it, and it stays null after a
     * biometric-only login.
     */
    private var pin: String? = null
    /**
     * Kept alongside pin after a successful OAuth PIN login when biometric login is allowed.
     * requestLocationPermission needs it to connect the device.
     */
    private var mac: String? = null
    /**
     * Set to true once an OAuth V3 migration succeeds during a login, and no method here clears
     * it. While it is true, step 2 of runLoginStepFlow never wins, setResetDashboard receives
     * true, and failed PIN logins get the retry allowance counted by pinAttempts.
     */
    private var migrationInProgress: Boolean = false
    /**
     * Read once when the presenter is built, so a later change in the environment does not switch
     * paths for this instance.
     */
    private val oAuthV3Enabled: Boolean = mBankingMacUserAccountEnvironment.isOAuthV3Enabled
    /**
     * Starts as the injected repository. After a successful migration it is replaced by one taken
     * from a freshly created app component, so the authorisation that follows the migration uses
     * the new component's repository.
     */
    private var currentAuthorisationRepository: AuthorisationRepository = authorisationRepository
    /**
     * Counts UnauthorisedAction and KeyVerificationError failures seen while migrationInProgress
     * is true. It only grows, and no method here resets it.
     */
    private var pinAttempts: Int = 0

    /**
     * Acts only for the PB business channel. The updated terms Maybe is zipped with a 1500 ms
     * timer, so the terms screen opens no sooner than 1.5 s after the call, and only if the
     * repository emits a value. An empty Maybe makes the zip complete without launching anything.
     */
    private fun showUpdatedTermsAnnouncement() {
        if (mBankingMacUserAccountEnvironment.businessChannel == UserBusinessChannel.PB) {
            val updatedTermsAndConditions = announcementRepository.getUpdatedTermsAndConditions()
            val delay = Maybe.timer(1500, TimeUnit.MILLISECONDS)
            // The intent is built from the first element of the zipped pair. It is handed to the
            // foreground tracker with the announcement enter and exit animations, instead of being
            // started from the view.
            updatedTermsAndConditions.zipWith(delay)
                .observeOn(uiScheduler)
                .subscribe(analytics, true, onSuccess = {
                    val intent = appNavigator.openTnc(it.first)
                    activityLifecycleHandler.onLaunch(
                        ForegroundActivityTracker.LaunchInfo(
                            intent,
                            enterAnim = AnimationIds.announcementEnter,
                            exitAnim = AnimationIds.announcementExit
                        )
                    )
                })
        }
    }

    /**
     * Turns a migration outcome into a view update. Both callers pass only non-Success results and
     * then stop the login, so Success does nothing here.
     */
    private fun MigrationResult.handleOAuthMigrationState() {
        when (this) {
            is MigrationResult.LocalError -> {
                // Local failures are logged and only clear the progress indicator, with no message
                // shown.
                Logger2.e(error)
                view?.hideLoginProgress()
            }
            is MigrationResult.ServiceError -> {
                Logger2.e(error)
                // With no attached view, the error is logged and nothing else happens.
                val view = view ?: return
                when (error) {
                    is OAuthV3MigrationError.MacLocked -> {
                        // MacLocked shows the progress indicator instead of an error message.
                        view.showLoginProgress()
                    }
                    is OAuthV3MigrationError.KeyVerificationError,
                    is OAuthV3MigrationError.DeviceNotMfaVerified,
                    is OAuthV3MigrationError.KeyAlreadyRegistered -> {
                        // These three errors only hide the progress indicator, with no message.
                        view.hideLoginProgress()
                    }
                    is OAuthV3MigrationError.InvalidTimestamp -> {
                        view.showErrorMessage(view.getResourceString(ResourceIds.invalidTimestampMessage))
                    }
                    is OAuthV3MigrationError.TooManyRequests -> {
                        view.showErrorMessage(view.getResourceString(ResourceIds.tooManyRequestsMessage))
                    }
                    is OAuthV3MigrationError.InvalidPin -> {
                        view.showErrorMessage(
                            errorHandler.getErrorMessage("UI_ERROR_PIN_MISMATCH")
                        )
                    }
                    is OAuthV3MigrationError.SigningError,
                    is OAuthV3MigrationError.MissingRefreshToken,
                    is OAuthV3MigrationError.DecommissionedWhiteLabels,
                    is OAuthV3MigrationError.InvalidUserError,
                    is OAuthV3MigrationError.Generic -> {
                        // The remaining service errors fall back to the generic message looked up
                        // with an empty code.
                        view.showErrorMessage(errorHandler.getErrorMessage(""))
                    }
                }
            }
            MigrationResult.Success -> {
            }
        }
    }

    /**
     * Emits the first step whose check passes (Android Pay, biometric availability, biometric
     * sign-up), or step 3 when none does.
     */
    private fun runLoginStepFlow() {
        // Returns without dispatching any step when there is no view or the view has no context,
        // because every step below calls into the view.
        view?.apply {
            if (getContext() == null) return
        } ?: return

        // Android Pay support and biometric availability are read now, when the Singles are built.
        // Only step 2 waits until subscription.
        val step1 = Single.just(androidPayRepository.isAndroidPaySupported())
            .map { Step(step = 1, forwardToStep = it) }

        val step4 = Single.just(view?.isBiometricAvailable() == true)
            .map { isBiometricAvailable ->
                Step(step = 4, forwardToStep = isBiometricAvailable)
            }

        // Deferred, so migrationInProgress and isBiometricLoginAllowed are read when the merge
        // subscribes. While a migration is in progress this step is forced to false, so a freshly
        // migrated user is never routed to biometric sign-up from here.
        val step2 = Single.defer { singleOf(if (migrationInProgress) false else userModel.isBiometricLoginAllowed()) }
            .map {
                Step(
                    step = 2,
                    forwardToStep = it
                )
            }

        // The order of the sources sets priority. The synchronous Singles emit in the order given,
        // the filter drops steps whose check failed, and first keeps the earliest survivor or
        // falls back to step 3. For example, if Android Pay is unsupported, biometrics are
        // available and sign-up is allowed, the checks give 1=false, 4=true, 2=true, so step 4
        // wins and resetLoginForm runs. An error in any source ends in the same setResetDashboard
        // call as step 3.
        Single.merge(step1, step4, step2)
            .filter { it.forwardToStep }
            .first(Step(step = 3, forwardToStep = true))
            .observeOn(uiScheduler)
            .subscribe(
                analytics,
                onError = {
                    view?.setResetDashboard(migrationInProgress)
                },
                onSuccess = { step ->
                    when (step.step) {
                        // Android Pay support outranks every other step, so it wins even when
                        // biometrics are available.
                        1 -> {
                            view?.showLoginFailure()
                        }
                        4 -> {
                            view?.resetLoginForm()
                        }
                        2 -> {
                            // The biometrics onboarding screen view is tracked before the sign-up
                            // screen is shown.
                            analytics.trackScreenView(OnboardingBiometricsScreenEvent())

                            view?.showSignUp()
                        }
                        3 -> {
                            // The fallback when no check passed. The flag passes on whether an
                            // OAuth V3 migration happened during this login.
                            view?.setResetDashboard(migrationInProgress)
                        }
                    }
                }
            )
    }

    /**
     * With OAuth V3 enabled, this only shows the offline notice. Otherwise, if a view is attached,
     * it records the approval event, refreshes the alert count from the API, and runs the step
     * flow once that refresh completes.
     */
    override fun checkLocationPermission() {
        if (oAuthV3Enabled) {
            view?.showOfflineNotice()
        } else if (isViewAttached) {
            analytics.trackEvent(BiometricsSetupApprovedEvent())

            notificationRepository.updateAlertCountFromApi()
                .observeOn(uiScheduler)
                .subscribe(analytics, onComplete = { runLoginStepFlow() })
        }
    }

    /**
     * Registers this device for biometrics, using the mac and pin kept by the last successful
     * OAuth PIN login or restored from saved state. If either is missing, it is logged as an
     * IllegalStateException and the user goes back to PIN entry with the session-expired message,
     * with no network call.
     */
    override fun requestLocationPermission() {
        val mac = mac
        if (mac == null) {
            Logger2.e(IllegalStateException("mac should have been set to non-null value earlier in flow"))

            view?.showSessionExpired()
            view?.showPinEntry()
            return
        }

        val pin = pin
        if (pin == null) {
            Logger2.e(IllegalStateException("pin should have been set to non-null value earlier in flow"))

            view?.showSessionExpired()
            view?.showPinEntry()
            return
        }

        analytics.trackEvent(BiometricsSetupApprovedEvent())

        presenterScope.launch {
            deviceManagementRepository.getKeyPair()

            // Awaits connectDevice with the kept mac and pin. A Left result is wrapped in a local
            // exception for the log, shows the session-expired message and PIN entry, and ends the
            // coroutine before the refresh and the step flow.
            deviceManagementRepository.connectDevice(mac, pin).await().apply {
                if (isLeft()) {
                    class RegisterBiometricsFailed(message: String, cause: Throwable) : Exception(message, cause)

                    val error = (this as Either.Left).error()
                    Logger2.e(RegisterBiometricsFailed("register biometric key failed", error))

                    view?.showSessionExpired()
                    view?.showPinEntry()
                    return@launch
                }
            }

            // The alert count refresh is turned into a success or failure value, so an exception
            // here is logged by logFailure instead of escaping the coroutine. The step flow below
            // runs in both cases.
            val refreshResult = try {
                notificationRepository.updateAlertCountFromApi().await()
                success(Unit)
            } catch (e: Throwable) {
                failure(throwableError(e))
            }
            logFailure(refreshResult)

            runLoginStepFlow()
        }
    }

    override fun showPermissionRationale() {
        view?.showPinEntry()
    }

    /**
     * The rejection event is tracked before the attach check, so it is recorded even with no view.
     * With a view, accounts are synced and the step flow runs once the sync completes.
     */
    override fun onPermissionRetry() {
        analytics.trackEvent(BiometricsSetupRejectedEvent())

        if (!isViewAttached) {
            return
        }

        accountsRepository.syncAccounts()
            .observeOn(uiScheduler)
            .subscribe(analytics, onComplete = { runLoginStepFlow() })
    }

    override fun onLocationSkipped() {
        if (isViewAttached) {
            view?.showBiometricPrompt()
        }
    }

    override fun onPermissionResult() {
        if (isViewAttached) {
            view?.disableLoginButton()
        }
    }

    /**
     * Either flag selects the coroutine path; otherwise the legacy user service login runs. On
     * success, both paths end in the terms announcement and the step flow.
     */
    override fun onLoginWithBiometric(
        mac: String?,
        businessChannel: UserBusinessChannel?,
        isResumingSession: Boolean
    ) {
        if (isOAuthV3FeatureFlagEnabled || oAuthV3Enabled) {
            presenterScope.launch {
                class PinLoginUserNotBiometricAuthenticatedRecentlyException(message: String, cause: Throwable) :
                    Exception(message, cause)

                // Runs the migration first when needed, passing true here where loginWithPin
                // passes false. On success the presenter marks the migration and switches to a
                // repository from a newly created app component. Any other result is shown by
                // handleOAuthMigrationState and the login stops there.
                if (oAuthV3MigrationHelper.needsOAuthV3Migration()) {
                    when (val state = oAuthV3MigrationHelper.migrateToOAuthV3(true)) {
                        MigrationResult.Success -> {
                            migrationInProgress = true
                            currentAuthorisationRepository = appComponentProvider.createAppComponent().authorisationRepository()
                        }
                        else -> {
                            state.handleOAuthMigrationState()
                            return@launch
                        }
                    }
                }

                // The mac comes from the argument, then from the environment. With neither, the
                // generic error is shown and no authorisation is attempted. The business channel
                // below is resolved the same way.
                val mac = mac ?: mBankingMacUserAccountEnvironment.mac ?: run {
                    view?.showErrorMessage(errorHandler.getErrorMessage(""))
                    return@launch
                }

                val bc = businessChannel ?: mBankingMacUserAccountEnvironment.businessChannel ?: run {
                    view?.showErrorMessage(errorHandler.getErrorMessage(""))
                    return@launch
                }

                // An RSA token is fetched only when the view is an Activity; otherwise null is
                // sent as rsaToken.
                val activity = view as? Activity
                val source = activity?.let { rsaRepository.fetchToken(it).await() }

                currentAuthorisationRepository.authoriseLoginWithRsa(
                    mac = mac,
                    scope = bc.toFullViewScope(),
                    rsaToken = source
                ).await().also {
                    when (it) {
                        is Either.Left -> {
                            // A detached view ends the coroutine before the failure event is
                            // tracked, so failures with no view are not counted in analytics.
                            val view = view ?: return@launch
                            analytics.trackEvent(BiometricLoginEvent(false))
                            Logger2.e(it.error())
                            when (val error = it.error()) {
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.OnRequirePasswordReentered -> {
                                    Logger2.e(IllegalStateException("Unexpected OnRequirePasswordReentered error"))
                                    view.showErrorMessage(errorHandler.getErrorMessage(""))
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.HardLocked -> {
                                    // HardLocked shows the progress indicator rather than a
                                    // message, while SoftLocked only clears the PIN field.
                                    view.showLoginProgress()
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.SoftLocked -> {
                                    view.clearPinField()
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.SigningError -> {
                                    // Every signing failure on this path ends in the credentials
                                    // error. KeyMissing and UserNotBiometricAuthenticatedRecently
                                    // are also logged, with the original signature error as the
                                    // cause.
                                    when (error.error) {
                                        is OAuthKeyStoreImpl.SignatureError.KeyMissing -> {
                                            Logger2.e(IllegalStateException("Unexpected BIOMETRIC signing key is missing", error.error))
                                            view.showCredentialsError()
                                        }
                                        is OAuthKeyStoreImpl.SignatureError.GenericSignatureError -> {
                                            view.showCredentialsError()
                                        }
                                        is OAuthKeyStoreImpl.SignatureError.KeyPermanentlyInvalidated -> {
                                            view.showCredentialsError()
                                        }
                                        is OAuthKeyStoreImpl.SignatureError.UserNotBiometricAuthenticatedRecently -> {
                                            Logger2.e(PinLoginUserNotBiometricAuthenticatedRecentlyException("UserNotBiometricAuthenticatedRecently error. This happens if the user has changed the fingerprint/face that is registered in the system settings so it no longer matches the biometrics used with our keystore.", error.error))
                                            view.showCredentialsError()
                                        }
                                    }
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.KeyVerificationError,
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.UnauthorisedAction,
                                -> {
                                    view.showCredentialsError()
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.UnknownStateError -> {
                                    view.hideLoginProgress()
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.InvalidProfile -> {
                                    view.showTermsDialog()
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.InvalidTimestamp -> {
                                    view.showErrorMessage(view.getResourceString(ResourceIds.invalidTimestampMessage))
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.DeviceNotMfaVerified -> {
                                    // DeviceNotMfaVerified shows the welcome view and opens the
                                    // dashboard instead of reporting a failure.
                                    view.showWelcome()
                                    view.openDashboard()
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.WrongPinTooManyTimesError -> {
                                    view.showWelcome()
                                    view.disableLoginButton()
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.TooManyRequests -> {
                                    view.showErrorMessage(view.getResourceString(ResourceIds.tooManyRequestsMessage))
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.ExpiredAuthCode -> {
                                    view.showErrorMessage(view.getResourceString(ResourceIds.expiredAuthCodeMessage))
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.OtherTamError -> {
                                    // For this error, the message is looked up by the error's own
                                    // code and details rather than by the empty-code generic
                                    // lookup.
                                    view.showErrorMessage(errorHandler.getErrorMessage(error.code.code, error.details))
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.Generic -> {
                                    view.showErrorMessage(errorHandler.getErrorMessage(""))
                                }
                            }
                        }
                        is Either.Right -> {
                            val accessToken = it.value()

                            // Business channels from the token are stored under the environment's
                            // mac, not the local resolved from the argument. This happens before
                            // the attach check, so they are saved even when the view has gone.
                            mBankingMacUserAccountEnvironment.mac?.let { mac ->
                                mBankingMacUserAccountRepository.setAvailableBusinessChannels(mac, accessToken.mBankingSupportedBusinessChannels)
                            }

                            if (!isViewAttached) {
                                return@launch
                            }

                            // A biometric success passes null as the PIN, and nothing in this
                            // branch sets the pin field that requestLocationPermission and
                            // changePassword read.
                            view?.setLoginSuccessFlag(null, accessToken)
                            showUpdatedTermsAnnouncement()
                            analytics.trackEvent(BiometricLoginEvent(true))

                            updateMiawMac()
                            runLoginStepFlow()
                        }
                    }
                }
            }
        } else {
            // The legacy path observes the user service Single on the UI scheduler. Its Disposable
            // is added to the presenter's composite through onSubscribe.
            val loginSubscription = userModel.loginWithBiometric(isResumingSession).observeOn(uiScheduler)

            loginSubscription.subscribe(object : AnalyticsSingleObserver<Boolean>(analytics) {
                override fun onSuccess(successResult: Boolean) {
                    // The announcement is scheduled before the attach check, so it runs even when
                    // the view has detached. The success flag, the event and the step flow all
                    // need a view.
                    showUpdatedTermsAnnouncement()
                    if (!isViewAttached) {
                        return
                    }
                    view?.setLoginSuccessFlag(null)
                    analytics?.trackEvent(BiometricLoginEvent(true))
                    runLoginStepFlow()
                }

                override fun onError(e: Throwable) {
                    // The base observer's onError runs first. The failure event and the view
                    // updates below happen only with an attached view.
                    super.onError(e)
                    if (isViewAttached) {
                        analytics?.trackEvent(BiometricLoginEvent(false))
                        when {
                            // The branches are checked in order, so a corrupted-session error only
                            // hides the keyboard and is never treated as a PIN reset.
                            isSessionCorrupted(e) -> {
                                view?.hideKeyboard()
                            }
                            e is PinResetRequiredThrowable -> {
                                view?.showForgotPin()
                            }
                            e is AccountLockedThrowable -> {
                                // Nothing shown here for a locked account.
                            }
                            else -> {
                                // Any other throwable is mapped to a message by the error handler.
                                view?.showErrorMessage(errorHandler.getErrorMessage(e))
                            }
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }
            })
        }
    }

    override fun changePassword(newPassword: String) {
        // Requires the PIN entered before the new password was asked for. Without it (after a
        // biometric attempt), the user is sent back to PIN entry and no request is made.
        val pin = pin ?: run {
            view?.showSessionExpired()
            view?.showPinEntry()
            return
        }
        // Checks the new password together with the kept PIN. Success closes the login screen,
        // re-enables the login button, and then runs the announcement and the step flow.
        val loginSubscription = userModel.checkPinPassword(pin, newPassword).observeOn(uiScheduler)

        loginSubscription.subscribe(object : AnalyticsSingleObserver<Boolean>(analytics) {
            override fun onSuccess(successResult: Boolean) {
                view?.closeLoginScreen()
                view?.enableLoginButton()
                showUpdatedTermsAnnouncement()
                runLoginStepFlow()
            }

            override fun onError(e: Throwable) {
                super.onError(e)

                val errorMessage = errorHandler.getErrorMessage(e)
                // On failure, the message mapped from the exception is shown in a dialog.
                view?.showErrorDialog3(errorMessage)
            }

            override fun onSubscribe(d: Disposable) {
                addToComposite(d)
            }
        })
    }

    /**
     * Skipping PIN entry goes straight to the post-login sequence: the terms announcement, then
     * the step flow.
     */
    override fun dismissPinEntry() {
        showUpdatedTermsAnnouncement()
        runLoginStepFlow()
    }

    /**
     * Mirrors onLoginWithBiometric, with these differences: it signs with the PIN, passes false to
     * the migration, treats signing errors as cases that only hide progress, and keeps pin and mac
     * for later device registration.
     */
    override fun loginWithPin(mac: String?, businessChannel: UserBusinessChannel?, pin: String, isResumingSession: Boolean) {
        if (isOAuthV3FeatureFlagEnabled || oAuthV3Enabled) {
            presenterScope.launch {
                if (oAuthV3MigrationHelper.needsOAuthV3Migration()) {
                    // The same migration gate as the biometric login: if the migration fails, the
                    // result is shown and the PIN is not sent.
                    when (val state = oAuthV3MigrationHelper.migrateToOAuthV3(false)) {
                        MigrationResult.Success -> {
                            migrationInProgress = true
                            currentAuthorisationRepository = appComponentProvider.createAppComponent().authorisationRepository()
                        }
                        else -> {
                            state.handleOAuthMigrationState()
                            return@launch
                        }
                    }
                }

                val mac = mac ?: mBankingMacUserAccountEnvironment.mac ?: run {
                    view?.showErrorMessage(errorHandler.getErrorMessage(""))
                    return@launch
                }

                val bc = businessChannel ?: mBankingMacUserAccountEnvironment.businessChannel ?: run {
                    view?.showErrorMessage(errorHandler.getErrorMessage(""))
                    return@launch
                }

                val activity = view as? Activity
                val source = activity?.let { rsaRepository.fetchToken(it).await() }

                currentAuthorisationRepository.authoriseLoginWithPin(
                    mac = mac,
                    scope = bc.toFullViewScope(),
                    pin = pin,
                    rsaToken = source
                ).await().also {
                    when (it) {
                        is Either.Left -> {
                            val view = view ?: return@launch
                            analytics.trackEvent(PinLoginEvent(false))
                            Logger2.e(it.error())
                            when (val error = it.error()) {
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.OnRequirePasswordReentered -> {
                                    Logger2.e(IllegalStateException("Unexpected OnRequirePasswordReentered error"))
                                    view.showErrorMessage(errorHandler.getErrorMessage(""))
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.HardLocked -> {
                                    view.showLoginProgress()
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.SoftLocked -> {
                                    view.clearPinField()
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.SigningError -> {
                                    // Unlike the biometric path, signing failures here only hide
                                    // the progress indicator. Biometric-specific signature errors
                                    // are logged as unexpected for a PIN login.
                                    when (error.error) {
                                        is OAuthKeyStoreImpl.SignatureError.KeyMissing -> {
                                            Logger2.e(IllegalStateException("Unexpected PIN signing key is missing"))
                                            view.hideLoginProgress()
                                        }
                                        is OAuthKeyStoreImpl.SignatureError.GenericSignatureError -> {
                                            view.hideLoginProgress()
                                        }
                                        is OAuthKeyStoreImpl.SignatureError.KeyPermanentlyInvalidated,
                                        is OAuthKeyStoreImpl.SignatureError.UserNotBiometricAuthenticatedRecently -> {
                                            Logger2.e(IllegalStateException("Unexpected Biometric error received when trying to login with pin"))
                                            view.hideLoginProgress()
                                        }
                                    }
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.UnauthorisedAction,
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.KeyVerificationError,
                                -> {
                                    // While migrating, up to 3 retries are allowed before the definitive error is shown.
                                    if (migrationInProgress && pinAttempts < 3) {
                                        // Example: after a migration, failures 1 to 3 take
                                        // pinAttempts from 0 to 1 to 2 to 3, showing the generic
                                        // message each time. The 4th failure finds pinAttempts at
                                        // 3 and only hides the progress indicator. Without a
                                        // migration, the first failure already takes the else
                                        // branch.
                                        pinAttempts ++
                                        view.showErrorMessage(errorHandler.getErrorMessage(""))
                                    } else {
                                        view.hideLoginProgress()
                                    }
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.UnknownStateError -> {
                                    view.hideLoginProgress()
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.InvalidProfile -> {
                                    view.showTermsDialog()
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.InvalidTimestamp -> {
                                    view.showErrorMessage(view.getResourceString(ResourceIds.invalidTimestampMessage))
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.DeviceNotMfaVerified -> {
                                    view.showWelcome()
                                    view.openDashboard()
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.WrongPinTooManyTimesError -> {
                                    view.showWelcome()
                                    view.disableLoginButton()
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.TooManyRequests -> {
                                    view.showErrorMessage(view.getResourceString(ResourceIds.tooManyRequestsMessage))
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.ExpiredAuthCode -> {
                                    view.showErrorMessage(view.getResourceString(ResourceIds.expiredAuthCodeMessage))
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.OtherTamError -> {
                                    view.showErrorMessage(errorHandler.getErrorMessage(error.code.code, error.details))
                                }
                                is AuthorisationRepositoryImpl.AuthoriseLoginError.Generic -> {
                                    view.showErrorMessage(errorHandler.getErrorMessage(""))
                                }
                            }
                        }
                        is Either.Right -> {
                            val accessToken = it.value()

                            // As in the biometric path, channels are saved under the environment's
                            // mac, before the attach check.
                            mBankingMacUserAccountEnvironment.mac?.let { mac ->
                                mBankingMacUserAccountRepository.setAvailableBusinessChannels(mac, accessToken.mBankingSupportedBusinessChannels)
                            }

                            if (!isViewAttached) {
                                return@launch
                            }

                            // Here the PIN is passed along with the token, unlike the null sent
                            // after a biometric login.
                            view?.setLoginSuccessFlag(pin, accessToken)

                            // The account repository is unlocked with the same PIN only when it is
                            // still locked.
                            if (!mBankingMacUserAccountRepository.isUnlocked()) {
                                mBankingMacUserAccountRepository.unlockWithPin(pin)
                            }

                            showUpdatedTermsAnnouncement()
                            analytics.trackEvent(PinLoginEvent(true))
                            // pin and the mac resolved above are kept only when biometric login is
                            // allowed. They are what requestLocationPermission later reads to
                            // connect the device.
                            if (userModel.isBiometricLoginAllowed()) {
                                this@LoginWithPinPresenterImpl.pin = pin
                                this@LoginWithPinPresenterImpl.mac = mac
                            }

                            // The Miaw mac update and the step flow come last, after the success
                            // event.
                            updateMiawMac()
                            runLoginStepFlow()
                        }
                    }
                }
            }
        } else {
            // The legacy PIN path. Its failure event is tracked before the attach check, unlike in
            // the legacy biometric path.
            val loginSubscription = userModel.loginWithPin(pin, isResumingSession).observeOn(uiScheduler)

            loginSubscription.subscribe(object : AnalyticsSingleObserver<Boolean>(analytics) {
                override fun onSuccess(successResult: Boolean) {
                    // With no view, a success does nothing here, not even the announcement.
                    if (!isViewAttached) {
                        return
                    }
                    view?.setLoginSuccessFlag(pin)
                    showUpdatedTermsAnnouncement()
                    analytics?.trackEvent(PinLoginEvent(true))
                    runLoginStepFlow()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    analytics?.trackEvent(PinLoginEvent(false))
                    if (isViewAttached) {
                        when {
                            isSessionCorrupted(e) -> {
                                view?.hideKeyboard()
                            }
                            e is PinResetRequiredThrowable -> {
                                // changePassword sends this PIN with the new password.
                                this@LoginWithPinPresenterImpl.pin = pin
                                view?.showForgotPin()
                            }
                            e is AccountLockedThrowable -> {
                                // A locked account shows the PIN lockout view on this path,
                                // whereas the legacy biometric path shows nothing.
                                view?.showPinLockout()
                            }
                            else -> {
                                view?.showErrorMessage(errorHandler.getErrorMessage(e))
                            }
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }
            })
        }
    }

    /**
     * Releases the app component before hiding the biometric prompt.
     */
    override fun onForgotPassword() {
        releaseAppComponent()
        view?.hideBiometricPrompt()
    }

    override fun onLogout() {
        if (!isViewAttached) {
            return
        }

        // The event is tracked only with an attached view. The saved mac then decides the next
        // view: if present it is shown, if absent the biometric prompt is hidden. The app
        // component is released on both success and error before the view is touched.
        analytics.trackEvent(LoginPinForgottenPinEvent())

        userModel.getSavedMac().observeOn(uiScheduler).subscribe(object : AnalyticsSingleObserver<Option<String>>() {
            override fun onSuccess(macOptional: Option<String>) {
                releaseAppComponent()
                // An empty Option becomes null here, which selects the hide-prompt branch.
                val mac = macOptional.getOrNull()
                if (mac != null) {
                    view?.showDeviceMac(mac)
                } else {
                    view?.hideBiometricPrompt()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                releaseAppComponent()
                view?.hideBiometricPrompt()
            }

            override fun onSubscribe(d: Disposable) {
                addToComposite(d)
            }
        })
    }

    private fun releaseAppComponent() {
        appComponentProvider.release()
    }

    /**
     * Skipped when the environment has no mac. isQChatEnabled is passed through unchanged.
     */
    private fun updateMiawMac() {
        mBankingMacUserAccountEnvironment.mac?.let {
            miawRepository.updateMac(it, isQChatEnabled)
        }
    }

    /**
     * Reads back the pin and mac written by saveInstanceState. A null Bundle leaves the current
     * values, and a missing key gives null.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            pin = savedInstanceState.getString(KEY_PIN)
            mac = savedInstanceState.getString(KEY_MAC)
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // A null pin or mac is written as null, so a restore after a biometric-only login gives
        // null again and requestLocationPermission takes its session-expired branch.
        outState.putString(KEY_PIN, pin)
        outState.putString(KEY_MAC, mac)
    }

    /**
     * True for either corrupted-session exception. Both legacy error handlers test it first and
     * then only hide the keyboard.
     */
    fun isSessionCorrupted(e: Throwable): Boolean {
        return e is OnSessionCorruptedThrowable || e is CorruptedSessionMacServiceThrowable
    }

    /**
     * Each attach tracks the login screen view and attaches the PIN fragment. The subtitle is the
     * Android Pay label when Android Pay is supported, and empty otherwise.
     */
    override fun onAttach(view: LoginView) {
        super.onAttach(view)

        analytics.trackScreenView(LoginScreenEvent())

        val oAuthV3Enabled = oAuthV3Enabled

        if (androidPayRepository.isAndroidPaySupported()) {
            view.attachEnterPinFragment(subtitle = view.getResourceString(ResourceIds.androidPayLoginLabel), oAuthV3Enabled = oAuthV3Enabled, useBiometricAuthV2 = isOAuthV3FeatureFlagEnabled)
        } else {
            view.attachEnterPinFragment(subtitle = "", oAuthV3Enabled = oAuthV3Enabled, useBiometricAuthV2 = isOAuthV3FeatureFlagEnabled)
        }

        if (canAutoLogin) {
            // Called with no arguments, so the parameter defaults of the overridden declaration
            // apply, and a biometric login starts right after the fragment is attached.
            onLoginWithBiometric()
        }
    }

    /**
     * Bundle keys for the kept pin and mac. Changing them stops state saved under the old keys
     * from being read back.
     */
    companion object {
        private const val KEY_PIN = "argPin"
        private const val KEY_MAC = "argMac"
    }

    /**
     * One candidate result of runLoginStepFlow: the step number dispatched in onSuccess, and
     * whether that step's check passed.
     */
    private data class Step(val step: Int, val forwardToStep: Boolean)
}
