/*
 * Runs a fixed-order setup flow whose current step lives in stateSubject, starting at
 * PIN_CHECK_ACCOUNT. Each step's work ends in advanceState, which emits the next step constant.
 * observeState, started in onAttach, passes every emitted step to handleState, which drives the
 * view. View callbacks record analytics, run repository work on mUiScheduler and advance once that
 * work completes. The step is saved to a Bundle under ARG_STATE and restored from it, so the flow
 * resumes where it left off.
 */
package app.pinsetup

import app.useraccount.UserAccountManager
import android.os.Bundle
import app.R
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import app.analytics.events.BiometricsSetupApprovedEvent
import app.analytics.events.BiometricsSetupRejectedEvent
import app.location.LocationConsentStore
import app.errors5.ErrorMessageMapper
import fu.u_2
import analytics.location.LocationPermissionAcceptEvent
import analytics.location.LocationPermissionDenyEvent
import analytics.location.LocationPermissionSkipEvent
import analytics.location.LocationPermissionViewEvent
import app.util3.PermissionChecker
import app.core.PinValidator
import app.view2.LogoutView
import app.rx.AnalyticsSingleObserver
import app.rx.singleOf
import app.rx.blockingValue as valueNotNull
import fu.Q
import fu.b
import fu.s
import fu.x
import fu.y
import fu.u0
import pin.PinSetUp.PinSetUpScreenEvent
import app.analytics4.ScreenName
import analytics2.Analytics
import analytics2.trackPageView
import app.twofa2.TwoFaRegistrationRepository
import analytics.events4.TwoFaStatusAnalytics.TwoFaStatusEvent
import app.auth.UserService2 as UserRepository

class PinSetupPresenter(
    private val mUserModel: UserRepository,
    private val userAccountRepository: UserAccountManager,
    private val mTwoFaRepository: TwoFaRegistrationRepository,
    private val mUiScheduler: u_2,
    private val mErrorHandler: ErrorMessageMapper,
    private val analytics: Analytics,
    private val mPinSetupUtil: PinValidator,
    private val locationPermissionRepository: LocationConsentStore
) : PinPresenter() {
    /**
     * Holds the current step. Only advanceState and restoreInstanceState change it, and it starts
     * at PIN_CHECK_ACCOUNT.
     */
    private val stateSubject: Gu.a_2<Long> = Gu.a_2.z1(
        PIN_CHECK_ACCOUNT
    )
    init {
        // Both screen events are tracked once per presenter instance, at construction, before any
        // view is attached.
        analytics.trackScreenView(PinSetUpScreenEvent())
        analytics.trackPageView(ScreenName.SET_PIN_ENTRY.label)
    }

    override fun onAttach(view: LogoutView) {
        super.onAttach(view)
        // The subscription begins only after super.onAttach, so handleState first runs with a view
        // attached. Every branch still uses view? because the view can be gone later.
        observeState()
    }

    override fun onBackPressed() {
        analytics.trackEvent(BiometricsSetupApprovedEvent())
        // Advancing waits for the biometric clear to finish. onForgotPin below does the same with
        // clearBiometricKey.
        mUserModel.clearBiometric().y(mUiScheduler).subscribe(analytics) { advanceAfterUserLoad() }
    }

    override fun onForgotPin() {
        analytics.trackEvent(BiometricsSetupRejectedEvent())
        mUserModel.clearBiometricKey().y(mUiScheduler).subscribe(analytics) { advanceAfterAccountLoad() }
    }

    /**
     * This helper and the four that follow it only call advanceState. Their names alone tell which
     * path advanced the flow.
     */
    private fun advanceAfterUserLoad() {
        advanceState()
    }

    private fun advanceAfterAccountLoad() {
        advanceState()
    }

    private fun advanceAfterLocationOff() {
        advanceState()
    }

    private fun advanceAfterLocationOn() {
        advanceState()
    }

    private fun advanceAfterLocationSkip() {
        advanceState()
    }

    /**
     * This is reached from PIN_BIOMETRICS_SAVING. It clears the view's session and then checks the
     * last username again.
     */
    private fun restartVerification() {
        view?.clearSession()
        verifyAccount()
    }

    private fun verifyAccount() {
        view?.showEmpty()
        // The username is reported through trackMessage, and hideProgress also runs. A result goes
        // to handleVerifyResult. A failure goes to showLoadError, which shows the logout error
        // without advancing, so the flow stays at its current step.
        mUserModel.getLastUsername().x { username: String ->
            this.trackMessage(
                username
            )
        }.Q(mUiScheduler).s { this.hideProgress() }
            .subscribe(onError = { showLoadError(it) }) { handleVerifyResult(it) }
    }

    private fun trackMessage(username: String) {
        analytics.trackEvent(TwoFaStatusEvent(username))
    }

    private fun hideProgress() {
        view?.hideProgress()
    }

    private fun showLoadError(it: Throwable) {
        view?.showLogoutError()
    }

    /**
     * Active two-factor is checked before verified. If neither holds, the logout error is shown.
     * advanceState runs in every branch, so from PIN_BIOMETRICS_SAVING the step becomes
     * PIN_BIOMETRICS_ACTIVE.
     */
    private fun handleVerifyResult(username: String) {
        if (mUserModel.isTwoFaActive(username)) {
            view?.showTwoFaStatus(username)
        } else if (mUserModel.isTwoFaVerified(username)) {
            openDashboard()
        } else {
            view?.showLogoutError()
        }
        advanceState()
    }

    override fun showLoginHint(showLoginHint: Boolean?) {
        // A null value counts as false: the user model is reset and the default account is
        // removed. Progress is shown in both cases.
        if (showLoginHint == null || !showLoginHint) {
            mUserModel.reset()
            val account = userAccountRepository.getDefaultAccount()
            userAccountRepository.removeAccount(account.id)
        }

        view?.showProgress()
    }

    private fun openDashboard() {
        view?.let {
            it.navigateToLogin()
            // The dashboard intent is built from the view's own context. Nothing happens if no
            // view is attached.
            it.openIntent(DashboardActivity.createBiometricIntent(it.getContext5()))
        }
    }

    private fun showErrorResource(errorId: Int) {
        view?.let {
            it.showError(it.getResourceString(errorId))
        }
    }

    override fun onPinCleared() {
        // Deny and skip (onRetry) store consent false, and submit stores true. All three dismiss
        // the hint and advance only after the dismissal completes.
        analytics.trackEvent(LocationPermissionDenyEvent())
        locationPermissionRepository.setLocationConsent(false)
        locationPermissionRepository.dismissLocationHintAsync().y(mUiScheduler)
            .subscribe(analytics) { advanceAfterLocationOff() }
    }

    override fun onPinSubmitted() {
        analytics.trackEvent(LocationPermissionAcceptEvent())
        locationPermissionRepository.setLocationConsent(true)
        locationPermissionRepository.dismissLocationHintAsync().y(mUiScheduler)
            .subscribe(analytics) { advanceAfterLocationOn() }
    }

    override fun onRetry() {
        analytics.trackEvent(LocationPermissionSkipEvent())
        locationPermissionRepository.setLocationConsent(false)
        locationPermissionRepository.dismissLocationHintAsync().y(mUiScheduler)
            .subscribe(analytics) { advanceAfterLocationSkip() }
    }

    override fun onPinEntered(pin: String) {
        // confirmPin is called for each entry. PIN1_ACCEPTED shows content for the second entry.
        // Only PIN2_ACCEPTED saves the PIN. Error results show a message and leave the step
        // unchanged.
        val pinResult = mPinSetupUtil.confirmPin(pin)
        when (pinResult) {

            PinValidator.PinResult.PIN1_ACCEPTED -> view?.showContent()
            PinValidator.PinResult.PIN2_ACCEPTED -> savePin(pin)
            PinValidator.PinResult.PINS_MISMATCH -> showErrorResource(R.string.pins_not_match)
            PinValidator.PinResult.PIN_INVALID -> showErrorResource(R.string.invalid_pin_format)
            PinValidator.PinResult.WEAK_PIN_DOB -> {
            }

            PinValidator.PinResult.WEAK_PIN_REPEATED_NUMBERS -> showErrorResource(R.string.weak_pin_same_numbers)
            PinValidator.PinResult.WEAK_PIN_SEQUENTIAL_NUMBERS -> showErrorResource(R.string.weak_pin_sequential_numbers)
        }
    }

    /**
     * Both PIN entries matched; stores the PIN and moves to the next step.
     */
    private fun savePin(pin: String) {
        // The Boolean returned by verifyPin is ignored, and any success advances. On error, the
        // message comes from mErrorHandler and the step stays the same. The subscription is
        // registered through addToComposite.
        mUserModel.verifyPin(pin).Q(mUiScheduler).b(
            object : AnalyticsSingleObserver<Boolean>(analytics) {
                public override fun onSuccess(enabled: Boolean) {
                    advanceState()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.showError(mErrorHandler.getErrorMessage(e))
                }

                override fun onSubscribe(d: iu.c_2) {
                    this@PinSetupPresenter.addToComposite(d)
                }
            })
    }

    private fun observeState() {
        stateSubject.u0(mUiScheduler).subscribe(analytics) { longValue: Long? -> this.handleState(longValue) }
    }

    private fun handleState(state: Long?) {
        when (state) {

            // This is both the initial step and the target of a restore to step 1.
            PIN_CHECK_ACCOUNT -> view?.finishView()

            PIN_SELECTION_REQUIRED -> view?.let {
                // With biometric support, the view navigates home and the flow waits for a later
                // callback. Without it, this step is skipped at once.
                if (mUserModel.isBiometricSupported()) {
                    it.navigateToHome()
                } else {
                    advanceState()
                }
            }

            PIN_LOCATION -> view?.let {
                // If the view reports the permission as granted, nothing runs here and the step
                // stays PIN_LOCATION.
                if (!it.isPermissionGranted()) {
                    val context = it.getContext5()
                    // The view's hasPermissions decides only when PermissionChecker finds no
                    // location permission; otherwise the value is true. Example: hint allowed true
                    // and permission true gives true, so showRetry runs; either being false
                    // advances.
                    val hasGeoPermission = if (!PermissionChecker.hasLocationPermission(context))
                        it.hasPermissions(PermissionChecker.getLocationPermissions()) else true
                    // Show the hint only when the repository allows it and the permission is held
                    fu.v_2.zip(
                        locationPermissionRepository.shouldShowLocationHint(),
                        singleOf(hasGeoPermission),
                        ku.c_2<Boolean, Boolean, Boolean> { t, u -> t && u }
                    ).Q(mUiScheduler)
                        .subscribe(analytics, onError = { error -> onLocationError(error) }) { value ->
                            onLocationResult(value)
                        }
                }
            }

            // Entering step 4 always triggers another account check, which then advances to step
            // 5.
            PIN_BIOMETRICS_SAVING -> restartVerification()

            // This is the last step, so no action is taken.
            PIN_BIOMETRICS_ACTIVE -> {}

            else -> IllegalStateException("State $stateSubject unknown")
        }
    }

    private fun onLocationError(throwable: Throwable) {
        advanceState()
    }

    private fun onLocationResult(value: Boolean) {
        // The hint counts as viewed only when showRetry is shown. The answer then comes through
        // onPinCleared, onPinSubmitted or onRetry.
        if (value) {
            analytics?.trackEvent(LocationPermissionViewEvent())
            view?.showRetry()
        } else {
            advanceState()
        }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            // The restored value is emitted as the new step, so observeState runs handleState
            // again for it. A missing key reads as 0, which matches no step.
            stateSubject.onNext(savedInstanceState.getLong(ARG_STATE))
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // This requires a current value, which always exists because the subject starts with
        // PIN_CHECK_ACCOUNT.
        outState.putLong(ARG_STATE, stateSubject.valueNotNull())
    }

    /**
     * Steps move 1→2→3→4→5. For example, at PIN_LOCATION (3) this emits 4, which triggers
     * restartVerification. Calling it at step 5, or with any other value, throws.
     */
    private fun advanceState() {
        val state = stateSubject.valueNotNull()

        val newState: Long
        when (state) {
            PIN_CHECK_ACCOUNT -> newState = PIN_SELECTION_REQUIRED
            PIN_SELECTION_REQUIRED -> newState = PIN_LOCATION
            PIN_LOCATION -> newState = PIN_BIOMETRICS_SAVING
            PIN_BIOMETRICS_SAVING -> newState = PIN_BIOMETRICS_ACTIVE
            PIN_BIOMETRICS_ACTIVE -> throw IllegalStateException("Not state after " + PIN_BIOMETRICS_ACTIVE)
            else -> throw IllegalStateException("state $state not known")
        }

        stateSubject.onNext(newState)
    }

    companion object {
        /**
         * This is the Bundle key shared by saveInstanceState and restoreInstanceState.
         */
        private const val ARG_STATE = "argState"

        // Setup steps, passed through in this order by advanceState()
        private const val PIN_CHECK_ACCOUNT = 1L
        private const val PIN_SELECTION_REQUIRED = 2L
        private const val PIN_LOCATION = 3L
        private const val PIN_BIOMETRICS_SAVING = 4L
        private const val PIN_BIOMETRICS_ACTIVE = 5L
    }
}
