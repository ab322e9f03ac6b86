package au.com.valrevan.banking.login.presenter

import analytics2.Analytics
import android.os.Bundle
import app.account.MacUserAccountRepository
import app.auth.UserService2
import app.core.KeyValueStore2
import app.core.PinValidator
import app.di.AppComponentFactory
import app.injectors.RegistrationView
import app.location.LocationConsentStore
import app.session.SessionManager
import app.token.TokenProvider
import app.util3.ResourceProvider
import au.com.valrevan.R
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.device.management.repository.DeviceManagementRepositoryImpl.SigningDeviceManagementError
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.user.model.AuthAccessToken
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import arrow.core.Either
import fu.u_2
/**
 * The device set-up after the login with MAC and password, one step at a time:
 *
 * - the device check: a device that already holds another profile logs in with that profile's PIN
 *   (the view's login for the MAC); otherwise a verified device goes on to the PIN and an
 *   unverified one to the device verification;
 * - the device verification, and its success screen once the device reports itself verified;
 * - the PIN, entered twice ([PinValidator.confirmPin]); the confirmed PIN connects the device;
 * - biometrics, where the device supports them; then the location permission, where the hint is
 *   still to be shown and the permission is not held;
 * - the end: the view completes the registration with the biometric choice and the PIN.
 *
 * The step is kept across re-creation ([saveInstanceState]); the PIN is not, so a step past the
 * PIN restarts at the PIN.
 */
class OnBoardingPresenterV2Impl(
    private val userModel: UserService2,
    private val appComponentProvider: AppComponentFactory,
    private val macUserAccountRepository: MacUserAccountRepository,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val deviceManagementRepository: DeviceManagementRepository,
    private val authorisationRepository: AuthorisationRepository,
    private val scheduler: u_2,
    private val analytics: Analytics,
    private val pinSetupHelper: PinValidator,
    private val sessionManager: SessionManager,
    private val remoteConfigProvider: KeyValueStore2,
    private val rsaRepository: TokenProvider,
    private val stringProvider: ResourceProvider,
    private val locationPermissionRepository: LocationConsentStore
) : OnBoardingPresenterV2() {

    private var state = STATE_CHECK_DEVICE

    /** The PIN confirmed on the PIN step; only held in memory. */
    private var chosenPin: String? = null

    private var enableBiometrics = false

    /** Set once the login with the existing PIN was opened, so a return to the screen doesn't open it again. */
    private var existingPinLoginOpened = false

    /**
     * The MAC of the profile being set up. A business application's submission stores its MAC as the
     * default account with no channel profile yet, so the app component has no MAC: that account's is used.
     */
    private val mac: String?
        get() = macUserAccountEnvironment.mac
            ?: macUserAccountRepository.getAllMBankingMacUserAccounts().firstOrNull { it.isDefaultAccount }?.mac

    override fun onAttach(view: RegistrationView) {
        super.onAttach(view)
        showState()
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putInt(ARG_STATE, state)
        outState.putBoolean(ARG_ENABLE_BIOMETRICS, enableBiometrics)
        outState.putBoolean(ARG_EXISTING_PIN_LOGIN_OPENED, existingPinLoginOpened)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            val saved = savedInstanceState.getInt(ARG_STATE, STATE_CHECK_DEVICE)
            // The PIN is not saved: a step that needs it goes back to the PIN.
            state = if (saved in STATE_CONFIRM_PIN..STATE_COMPLETE) STATE_SET_PIN else saved
            enableBiometrics = savedInstanceState.getBoolean(ARG_ENABLE_BIOMETRICS)
            existingPinLoginOpened = savedInstanceState.getBoolean(ARG_EXISTING_PIN_LOGIN_OPENED)
        }
    }

    private fun moveTo(newState: Int) {
        state = newState
        showState()
    }

    private fun showState() {
        val view = view ?: return
        when (state) {
            STATE_CHECK_DEVICE -> checkDevice(view)
            STATE_VERIFY_DEVICE -> checkVerification(view)
            STATE_VERIFIED -> {
                view.showTitle()
                view.showFinish()
            }
            STATE_SET_PIN -> {
                view.showTitle()
                pinSetupHelper.expectFirstPin()
                view.showSummary()
            }
            STATE_CONFIRM_PIN -> view.showVerify()
            STATE_REGISTER -> registerDevice(view)
            STATE_BIOMETRIC -> {
                view.showTitle()
                view.showOnboarding()
            }
            STATE_LOCATION -> checkLocation(view)
            STATE_COMPLETE -> {
                // The app component is built anew, so that it carries the profile just set up.
                view.showBack()
                view.completeRegistration(enableBiometrics, chosenPin)
            }
            STATE_EXISTING_PIN -> {
                view.showTitle()
                if (!existingPinLoginOpened) {
                    existingPinLoginOpened = true
                    view.showChannelForMac(
                        mac,
                        macUserAccountEnvironment.businessChannel,
                        userModel.isBiometricSupported()
                    )
                }
            }
            STATE_DONE -> Unit
        }
    }

    private fun checkDevice(view: RegistrationView) {
        val currentMac = mac
        // Another profile on this device already has a PIN: the new profile is added by logging
        // in with it.
        if (macUserAccountRepository.getAllMBankingMacUserAccounts().any { it.mac != currentMac }) {
            moveTo(STATE_EXISTING_PIN)
            return
        }
        view.showEmpty()
        view.showIdentity()
        deviceManagementRepository.isDeviceVerified().observeOn(scheduler).subscribe(
            analytics,
            onError = {
                this.view?.showTitle()
                this.view?.goNext()
                moveTo(STATE_VERIFY_DEVICE)
            }
        ) { verified ->
            moveTo(if (verified) STATE_SET_PIN else STATE_VERIFY_DEVICE)
        }
    }

    /**
     * Shows the device verification; when the device reports itself verified (on the screen's
     * return), its success screen instead.
     */
    private fun checkVerification(view: RegistrationView) {
        deviceManagementRepository.isDeviceVerified().observeOn(scheduler).subscribe(
            analytics,
            onError = {
                this.view?.showTitle()
                this.view?.showKeypad()
            }
        ) { verified ->
            if (verified) {
                moveTo(STATE_VERIFIED)
            } else {
                this.view?.showTitle()
                this.view?.showKeypad()
            }
        }
    }

    private fun registerDevice(view: RegistrationView) {
        val currentMac = mac
        val pin = chosenPin
        if (currentMac == null || pin == null) {
            moveTo(STATE_SET_PIN)
            return
        }
        view.showEmpty()
        view.showTerms()
        // A new customer's device holds no PIN key yet: one is made for the new PIN to sign with.
        deviceManagementRepository.clearKeyPair()
        deviceManagementRepository.connectDevice(currentMac, pin).observeOn(scheduler).subscribe(
            analytics,
            onError = {
                this.view?.showTitle()
                this.view?.goNext()
                moveTo(STATE_SET_PIN)
            }
        ) { result ->
            when (result) {
                is Either.Right -> moveTo(if (userModel.isBiometricSupported()) STATE_BIOMETRIC else STATE_LOCATION)
                is Either.Left -> onRegisterError(result.value)
            }
        }
    }

    private fun onRegisterError(error: SigningDeviceManagementError) {
        val view = view ?: return
        view.showTitle()
        when (error) {
            // The device's signing key can't be used: the app has to be reset.
            is SigningDeviceManagementError.SigningError,
            is SigningDeviceManagementError.KeyVerificationError -> {
                state = STATE_DONE
                view.clearPin()
            }
            is SigningDeviceManagementError.DeviceNotMfaVerified -> moveTo(STATE_VERIFY_DEVICE)
            is SigningDeviceManagementError.TooManyRequests,
            is SigningDeviceManagementError.InvalidTimestamp,
            is SigningDeviceManagementError.Generic -> {
                view.goNext()
                moveTo(STATE_SET_PIN)
            }
        }
    }

    private fun checkLocation(view: RegistrationView) {
        if (view.isPinValid()) {
            // The permission is already held.
            locationPermissionRepository.setLocationConsent(true)
            moveTo(STATE_COMPLETE)
            return
        }
        locationPermissionRepository.shouldShowLocationHint().observeOn(scheduler).subscribe(
            analytics,
            onError = { moveTo(STATE_COMPLETE) }
        ) { showHint ->
            if (showHint) {
                this.view?.showTitle()
                this.view?.showConfirm()
            } else {
                moveTo(STATE_COMPLETE)
            }
        }
    }

    /** The location step ended: the consent is what the permission now is. */
    private fun finishLocation() {
        if (state != STATE_LOCATION) return
        locationPermissionRepository.setLocationConsent(view?.isPinValid() == true)
        locationPermissionRepository.dismissLocationHintAsync().observeOn(scheduler).subscribe(
            analytics,
            onError = { moveTo(STATE_COMPLETE) }
        ) {
            moveTo(STATE_COMPLETE)
        }
    }

    override fun onPinEntered(pin: String) {
        if (state != STATE_SET_PIN && state != STATE_CONFIRM_PIN) return
        when (pinSetupHelper.confirmPin(pin)) {
            PinValidator.PinResult.PIN1_ACCEPTED -> moveTo(STATE_CONFIRM_PIN)
            PinValidator.PinResult.PIN2_ACCEPTED -> {
                chosenPin = pin
                view?.showCreatePin()
                moveTo(STATE_REGISTER)
            }
            PinValidator.PinResult.PINS_MISMATCH -> {
                // The validator starts again at the first PIN.
                moveTo(STATE_SET_PIN)
                showPinError(R.string.pins_not_match)
            }
            PinValidator.PinResult.PIN_INVALID -> showPinError(R.string.invalid_pin_format)
            PinValidator.PinResult.WEAK_PIN_REPEATED_NUMBERS -> showPinError(R.string.weak_pin_same_numbers)
            PinValidator.PinResult.WEAK_PIN_SEQUENTIAL_NUMBERS -> showPinError(R.string.weak_pin_sequential_numbers)
            PinValidator.PinResult.WEAK_PIN_DOB -> showPinError(R.string.invalid_pin_format)
        }
    }

    private fun showPinError(message: Int) {
        view?.showRegistrationError(stringProvider.getResourceString(message))
    }

    override fun onRefresh() {
        if (state == STATE_VERIFY_DEVICE || state == STATE_VERIFIED) {
            moveTo(STATE_SET_PIN)
        }
    }

    override fun onUseBiometric() {
        // The biometric prompt; its outcome comes back through onAuthSucceeded or onAuthError.
        view?.showProgress()
    }

    override fun onAuthSucceeded() {
        if (state != STATE_BIOMETRIC) return
        enableBiometrics = true
        userModel.enableBiometric().observeOn(scheduler).subscribe(
            analytics,
            onError = {
                enableBiometrics = false
                view?.showTouchId()
                moveTo(STATE_LOCATION)
            }
        ) {
            moveTo(STATE_LOCATION)
        }
    }

    override fun onAuthError() {
        view?.showTouchId()
        // The biometric step's buttons take taps again, so the user can retry or skip.
        view?.showSecurity()
    }

    override fun onLaterClicked() {
        if (state != STATE_BIOMETRIC) return
        enableBiometrics = false
        moveTo(STATE_LOCATION)
    }

    override fun onPermissionDenied() = finishLocation()

    override fun onNeedRationale() = finishLocation()

    override fun onRequestSettings() = finishLocation()

    override fun onLoginSucceeded(token: AuthAccessToken?) {
        token?.let { authorisationRepository.saveAccessToken(it) }
        state = STATE_DONE
        view?.setBiometricLoginVisible(userModel.isBiometricSupported())
    }

    override fun onLoginCancelled() {
        state = STATE_DONE
        sessionManager.clearSession()
    }

    override fun onBackPressed() {
        val view = view ?: return
        when {
            // Back from the PIN's confirmation asks for the first PIN again.
            state == STATE_CONFIRM_PIN -> moveTo(STATE_SET_PIN)
            // Back from the location step is a refusal.
            state == STATE_LOCATION && view.isRegistered() -> onPermissionDenied()
            else -> view.showCancel()
        }
    }

    override fun onResetAppRequested() {
        view?.showCancel()
    }

    override fun onResetConfirmed() {
        state = STATE_DONE
        sessionManager.clearSession()
        view?.showNext()
        view?.showAccountList()
    }

    companion object {
        private const val ARG_STATE = "onboarding_state"
        private const val ARG_ENABLE_BIOMETRICS = "onboarding_enable_biometrics"
        private const val ARG_EXISTING_PIN_LOGIN_OPENED = "onboarding_existing_pin_login_opened"

        private const val STATE_CHECK_DEVICE = 1
        private const val STATE_VERIFY_DEVICE = 2
        private const val STATE_VERIFIED = 3
        private const val STATE_SET_PIN = 4
        private const val STATE_CONFIRM_PIN = 5
        private const val STATE_REGISTER = 6
        private const val STATE_BIOMETRIC = 7
        private const val STATE_LOCATION = 8
        private const val STATE_COMPLETE = 9
        private const val STATE_EXISTING_PIN = 10
        private const val STATE_DONE = 11
    }
}
