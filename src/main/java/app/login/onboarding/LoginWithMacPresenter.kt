/*
 * Runs a MAC-and-password login screen. The view pushes field text in through submitMac and
 * submitPassword, and onAttach subscribes handlers to those two streams on uiScheduler and
 * prepares the screen. onLoginClicked validates the values, then either connects to a device that
 * already has a stored account or launches a coroutine login against authorisationRepository. A
 * success stores business channels and the access token, or opens the resume-application intent
 * when an NTB session exists; each LoginError subtype maps to its own view action. onAttach sets
 * storedAccountsFound, which later picks the login call, so it has to run before onLoginClicked.
 */
package app.login.onboarding

import Dw.c
import analytics2.Analytics
import analytics2.trackClick
import analytics2.trackPageView
import app.analytics.events.LoginScreenEvent
import app.analytics.events.LoginMacShowHidePasswordEvent
import app.analytics.events.MacAndPasswordLoginEvent
import app.analytics4.ScreenName
import app.auth.UserService2 as UserRepository
import app.errors5.MacErrorMessages
import app.inapp.InAppCardService
import app.injectors.DeviceSetupView
import app.intents2.IntentNavigator
import app.location.LocationConsentStore
import app.loginresources.LoginResourceIds
import app.resources5.ResourceIds
import app.session.AppEnvironment
import app.session.NtbSessionManager
import app.util3.BiometricHelper
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import au.com.valrevan.repository.user.repository.AuthorisationRepositoryImpl.LoginError
import biometric.BiometricAuthStatus
import idling.IdlingResourceHolder
import kotlinx.coroutines.launch
import app.account.MacUserAccountRepository
import arrow.core.Either
import w3.error
import app.core.FeatureFlags

class LoginWithMacPresenter(
    private val userModel: UserRepository,
    private val userAccountRepository: MacUserAccountRepository,
    private val authorisationRepository: AuthorisationRepository,
    private val uiScheduler: fu.u_2,
    private val errorHandler: MacErrorMessages,
    private val analytics: Analytics,
    private val androidPayRepository: InAppCardService,
    private val sessionManager: NtbSessionManager,
    private val biometricManager: BiometricAuthStatus,
    private val locationPermissionRepository: LocationConsentStore,
    private val navigator: IntentNavigator,
    private val ntbEnabled: Boolean,
    private val presetMac: String?,
    private val featureFlagManager: FeatureFlags,
    private val forgottenMacFlagName: String,
    private val forgottenPasswordFlagName: String,
    private val environment: AppEnvironment,
    private val inputHelpersForMockEnabled: Boolean
) : LoginWithMacPresenterBase() {

    /**
     * Counts IncorrectMacOrPassword failures, but only while biometrics are enabled on the view;
     * it lives as long as the presenter, across attaches.
     */
    private var failedLoginAttempts = 0
    /**
     * Captured once per onAttach from isLoaded(); it chooses between login and loginWithUsername
     * in onLoginClicked.
     */
    private var storedAccountsFound: Boolean = false
    private val macSubject = Gu.a_2.z1("")
    private val passwordSubject = Gu.a_2.z1("")
    /**
     * True when the repository already holds an account for this MAC; such a MAC skips the network
     * login and goes to connectToDevice.
     */
    private val hasAccountForMac = { mac: String ->
        userAccountRepository.getMacUserAccount(mac) != null
    }
    private val onMacFieldChanged = { s: String ->
        clearViewErrors()
        Unit
    }
    /**
     * Takes the view explicitly because the subscription in onAttach closes over the attached view
     * instead of reading the nullable view property.
     */
    private val onPasswordFieldChanged = { view: DeviceSetupView, s: String ->
        view.setProgressVisible(s.isNotEmpty())
        Unit
    }

    /**
     * Runs on every MAC change; with no view attached it does nothing.
     */
    private fun clearViewErrors() {
        view?.run {
            if (hasSavedCredentials()) {
                showPermissionRationale()
            }

            if (isConnected())
                hideLoading()
        }
    }

    override fun onAttach(view: DeviceSetupView) {
        super.onAttach(view)
        featureFlagManager.refresh()

        storedAccountsFound = userAccountRepository.isLoaded()

        // Without stored accounts, clear biometric and location state left from earlier use
        if (!storedAccountsFound) {
            if (BiometricHelper.canAuthenticateWithBiometrics(view.getContext())) {
                biometricManager.reset()
            }
            locationPermissionRepository.reset()
        }

        analytics.trackScreenView(LoginScreenEvent())

        // Page views and clicks are labelled LOGIN when no MBanking accounts exist and LOGIN_ADD
        // otherwise, so the same screen reports as first login or as adding an account.
        if (hasNoStoredAccounts()) {
            analytics.trackPageView(ScreenName.LOGIN.label)
        } else {
            analytics.trackPageView(ScreenName.LOGIN_ADD.label)
        }

        if (androidPayRepository.isAndroidPaySupported()) {
            view.showSuccess()
        }

        // The control is shown when either of the two forgotten-details flags is on, after the
        // refresh above.
        view.setLoginVisible(
            featureFlagManager.isFeatureEnabled(forgottenMacFlagName)
                    || featureFlagManager.isFeatureEnabled(forgottenPasswordFlagName)
        )

        // The subjects were created with an empty string, so each handler may fire once with "" on
        // subscribe; errors go to analytics.
        macSubject.observeOn(uiScheduler).subscribe(analytics, onNext = onMacFieldChanged)

        passwordSubject.observeOn(uiScheduler).subscribe(analytics, onNext = {
            onPasswordFieldChanged(view, it)
        })

        // Read before the mock prefill below, so a value filled by that prefill does not count as
        // autofilled.
        val isAutofilled = view.getSavedMac().isNotEmpty()

        // Mock prefill happens only in the mock environment, with the helper switch on and no
        // stored accounts.
        if (environment.isMock && inputHelpersForMockEnabled && !storedAccountsFound) {
            view.fillPresetMac("12345678")
            view.fillPresetPassword("123456789")
        }

        // presetMac is used only when the view had no saved MAC; for example, a saved MAC plus a
        // presetMac leaves the field unchanged and the scanner hidden.
        if (!isAutofilled && !presetMac.isNullOrEmpty()) {
            view.fillPresetMac(presetMac)
            view.showScanner()
        }
    }

    /**
     * Example: pasting "AB12\nCD34\t" fills "AB12CD34"; spaces and carriage returns are kept.
     */
    override fun onMacPasted(pastedMac: String) {
        // Pasted text may carry line breaks or tabs; drop them
        fun stripLineBreaks(pastedMac: String) =
            pastedMac.filter { it != '\n' && it != '\t' }
        view?.fillPresetMac(stripLineBreaks(pastedMac))
    }

    /**
     * Counts only MBanking MAC accounts, so it can differ from isLoaded(), which onAttach uses for
     * storedAccountsFound.
     */
    override fun hasNoStoredAccounts() = userAccountRepository.getAllMBankingMacUserAccounts().isEmpty()

    override fun onForgotLoginDetailsClicked() {
        if (hasNoStoredAccounts()) {
            analytics.trackClick("Forgot log in details", ScreenName.LOGIN.label)
        } else {
            analytics.trackClick("Forgot log in details", ScreenName.LOGIN_ADD.label)
        }
        view?.clearFields()
    }

    /**
     * Does nothing when no view is attached; validation runs in order: MAC present, MAC length,
     * then password.
     */
    override fun onLoginClicked() {
        view?.run {
            val mac = macSubject.A1()
            val password = passwordSubject.A1()

            if (hasNoStoredAccounts()) {
                analytics.trackClick("Log in", ScreenName.LOGIN.label)
            } else {
                analytics.trackClick("Log in", ScreenName.LOGIN_ADD.label)
            }
            hideKeyboard()

            when {
                mac.isNullOrEmpty() -> showInfoMessage(
                    getResourceString(
                        ResourceIds.fieldRequiredError,
                        getResourceString(ResourceIds.macLabel)
                    )
                )
                // Example: a five-character MAC shows the too-short message and stops; six or more
                // passes.
                mac.length < 6 -> showInfoMessage(
                    getResourceString(
                        ResourceIds.fieldTooShortError,
                        getResourceString(ResourceIds.macLabel)
                    )
                )
                else -> {
                    if (hasSavedCredentials()) {
                        showPermissionRationale()
                    }
                    if (password.isNullOrEmpty()) {
                        showErrorMessage(getResourceString(ResourceIds.passwordRequiredError))
                    } else {
                        if (isConnected())
                            hideLoading()
                        // A MAC with a stored account goes straight to connectToDevice without a
                        // network request or progress indicator.
                        if (hasAccountForMac(mac)) {
                            connectToDevice(mac)
                        } else {
                            showProgress()

                            presenterScope.launch {
                                // The idling resource is held for the whole request, and the
                                // finally block releases it even if the login call throws.
                                IdlingResourceHolder.acquire()
                                try {

                                // storedAccountsFound comes from onAttach, not from this click, so
                                // accounts added since then don't change which call is made.
                                val outcome = if (storedAccountsFound) {
                                    authorisationRepository.login(mac, password)
                                } else {
                                    authorisationRepository.loginWithUsername(mac, password)
                                }.c()

                                when (outcome) {
                                    is Either.Right -> {
                                        if (ntbEnabled && sessionManager.hasNtbSession()) {
                                            analytics.trackEvent(MacAndPasswordLoginEvent(success = false))
                                            view?.startActivityFromIntent(this@LoginWithMacPresenter.navigator.openResumeApplication())
                                        } else {
                                            // Store the business channels returned with the token
                                            val tam = outcome.value
                                            // Channels are keyed by the MAC in the response,
                                            // falling back to the typed MAC when it is null.
                                            userAccountRepository.setBusinessChannels(
                                                tam.mac ?: mac,
                                                tam.mBankingSupportedBusinessChannels
                                            )
                                            // Saving the token depends on the view and its
                                            // navigator still being present; if the view has
                                            // detached, the chain stops and nothing is saved.
                                            view?.navigator?.authorisationRepository()?.saveAccessToken(outcome.value)

                                            analytics.trackEvent(MacAndPasswordLoginEvent(success = true))
                                            view?.finishSetup()
                                        }
                                    }
                                    is Either.Left -> {
                                        val detail = outcome.error

                                        analytics.trackEvent(MacAndPasswordLoginEvent(success = false))
                                        Xx.a_2.e(detail)

                                        when (detail) {
                                            is LoginError.IncorrectMacOrPassword -> {
                                                // After repeated failures, reset the form
                                                if (failedLoginAttempts > 1) {
                                                    failedLoginAttempts = 0
                                                    view?.clearFields()
                                                } else {
                                                    // Example with biometrics enabled: first failure
                                                    // sets 1 and shows the error, second sets 2 and
                                                    // shows it, third finds 2 > 1, resets to 0 and
                                                    // clears the fields without a message.
                                                    if (view?.isBiometricEnabled() == true) {
                                                        // Increase login failed count
                                                        failedLoginAttempts++
                                                    }
                                                    // Show error message
                                                    view?.showErrorMessage(
                                                        errorHandler.getErrorMessage(
                                                            detail.code.code,
                                                            detail.details
                                                        )
                                                    )
                                                }
                                            }

                                            is LoginError.SoftLocked -> {
                                                view?.showDeviceList()
                                            }

                                            is LoginError.HardLocked -> {
                                                view?.goBack()
                                            }

                                            is LoginError.OtherTamError -> {
                                                view?.showErrorMessage(
                                                    errorHandler.getErrorMessage(
                                                        detail.code.code,
                                                        detail.details
                                                    )
                                                )
                                            }

                                            is LoginError.InvalidUserGroup -> {
                                                view?.run { showErrorMessage(getResourceString(LoginResourceIds.invalidUserGroupError)) }
                                            }

                                            is LoginError.TooManyRequests -> {
                                                view?.run { showErrorMessage(getResourceString(ResourceIds.tooManyRequestsError)) }
                                            }

                                            is LoginError.InvalidTimestamp -> {
                                                view?.run { showErrorMessage(getResourceString(ResourceIds.invalidTimestampError)) }
                                            }

                                            is LoginError.ExpiredAuthCode -> {
                                                view?.run { showErrorMessage(getResourceString(ResourceIds.expiredAuthCodeError)) }
                                            }

                                            is LoginError.Generic -> {
                                                view?.showErrorMessage(errorHandler.getErrorMessage(""))
                                            }
                                        }

                                        // Runs after every error branch; the success path leaves
                                        // the progress indicator to finishSetup or the new
                                        // activity.
                                        view?.hideProgress()
                                    }
                                }

                                } finally {
                                    IdlingResourceHolder.release()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onToggleMacVisibility() {
        view?.run {
            // The event's show value is the opposite of isPinSet() read before the branch.
            analytics.trackEvent(LoginMacShowHidePasswordEvent(show = !isPinSet()))
            if (isPinSet()) {
                showConnecting()
                showHelp()
            } else {
                resetForm()
                showRetry()
            }
        }
    }

    override fun onDetach() {
        // Flags are refreshed before super.onDetach, while the presenter still holds its view.
        featureFlagManager.refresh()
        super.onDetach()
    }

    override fun submitMac(mac: String) {
        macSubject.onNext(mac)
    }

    override fun submitPassword(password: String) {
        passwordSubject.onNext(password)
    }
}
