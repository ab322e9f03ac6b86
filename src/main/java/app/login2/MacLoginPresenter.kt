/*
 * Runs a MAC-and-password login screen. Text edits are pushed into two BehaviorSubjects that start
 * empty. onAttach subscribes to them on the UI scheduler to update the view, and onLoginClicked
 * reads their latest values to validate input and call loginWithMac. Login failures are sorted by
 * the error handler into credential, fraud-lock, lock and other cases, while success leads either
 * to resuming an NTB application or to the terms screen. An idling resource is acquired when a
 * click is handled and released on each way out of it.
 */
package app.login2

import analytics2.Analytics
import analytics2.trackScreen
import app.analytics.events.ForgottenDetailsEvent
import app.analytics.events.LoginMacButtonClickedEvent
import app.analytics.events.LoginMacShowHidePasswordEvent
import app.analytics.events.LoginScreenEvent
import app.analytics.events.MacAndPasswordLoginEvent
import app.analytics4.ScreenName
import app.auth.UserService2 as UserRepository
import app.core.FeatureFlags
import app.errors5.MacErrorMessages
import app.inapp.InAppCardService
import app.intents2.IntentNavigator
import app.resources5.ResourceIds
import app.session.AppEnvironment
import app.session.NtbSessionManager
import app.useraccount.UserAccountManager
import idling.IdlingResourceHolder
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import location.LoginPresenter
import mvp.view.MacUnlockView

class MacLoginPresenter(
  private val mUserModel: UserRepository,
  private val userAccountRepository: UserAccountManager,
  private val mUiScheduler: Scheduler,
  private val mErrorHandler: MacErrorMessages,
  private val mAnalytics: Analytics,
  private val androidPayRepository: InAppCardService,
  private val sessionManager: NtbSessionManager,
  private val navigator: IntentNavigator,
  private val isNtbEnabled: Boolean,
  private val mPresetMac: String?,
  private val featureFlagManager: FeatureFlags,
  private val featureFlagNameForgottenMac: String,
  private val featureFlagForgottenPassword: String,
  private val environment: AppEnvironment,
) : LoginPresenter() {

  /**
   * Starting with an empty string means a click before any typing reads "" rather than a missing
   * value, and fails the empty-MAC check.
   */
  private val macSubject = BehaviorSubject.createDefault("")
  private val passwordSubject = BehaviorSubject.createDefault("")
  /**
   * Counts credential errors raised while the password field is valid. Example: errors move it 0 →
   * 1 → 2, and the next credential error sees 2 > 1, resets it to 0 and shows the loader.
   */
  private var failedAttempts = 0

  override fun onAttach(view: MacUnlockView) {
    super.onAttach(view)
    // Called before the password-visibility check below reads the flags.
    featureFlagManager.refresh()
    view.setTitleText(ResourceIds.ANDROID_SPLASH_BRANDING)
    view.setProgressVisible(false)
    mAnalytics.trackScreenView(LoginScreenEvent())
    mAnalytics.trackScreen(ScreenName.LOGIN.label)
    if (androidPayRepository.isAndroidPaySupported()) {
      view.setupPayment()
    }
    view.setPasswordVisible(
      featureFlagManager.isFeatureEnabled(featureFlagNameForgottenMac) ||
        featureFlagManager.isFeatureEnabled(featureFlagForgottenPassword),
    )
    // Each MAC edit re-runs clearInputErrors on the UI scheduler.
    macSubject.observeOn(mUiScheduler).subscribe(mAnalytics, onNext = { clearInputErrors() })
    passwordSubject
      .observeOn(mUiScheduler)
      .subscribe(
        mAnalytics,
        onNext = { password: String ->
          if (password.isNotEmpty()) view.onPasswordEntered() else view.onPasswordCleared()
        },
      )
    // Read before the mock presets, so a mock password does not stop a preset MAC from replacing
    // the mock values below.
    val hasPresetPW = view.getPassword().isNotEmpty()
    if (environment.isMock) {
      view.setPresetMac(TEST_MAC)
      view.setPresetPassword(TEST_PASSWORD)
    }
    // A preset MAC applies only when the view had no password, and the password is then cleared.
    if (!hasPresetPW && !mPresetMac.isNullOrEmpty()) {
      view.setPresetMac(mPresetMac)
      view.clearPassword()
    }
  }

  private fun clearInputErrors() {
    view?.apply {
      if (isPasswordEmpty()) {
        showRetry()
      }
      if (isMacValid()) {
        showMacSuccess()
      }
    }
  }

  public override fun showProgress() {
    view?.finishFlow()
  }

  override fun onDetach() {
    featureFlagManager.refresh()
    super.onDetach()
  }

  override fun onMacPasted(pastedMac: String) {
    // Example: pasting "1234\n5678\t" sets "12345678".
    view?.setPresetMac(pastedMac.stripNewlinesAndTabs())
  }

  override fun onTogglePasswordVisibility() {
    val v = view ?: return
    // The event records the visibility the toggle moves to, computed before the branch reads the
    // current state.
    mAnalytics.trackEvent(LoginMacShowHidePasswordEvent(!v.isPasswordVisible()))
    if (v.isPasswordVisible()) {
      v.showForgotPassword()
      v.navigateToHome()
    } else {
      v.showDisclaimer()
      v.showNextStep()
    }
  }

  override fun onCloseRequested() {
    mAnalytics.trackEvent(ForgottenDetailsEvent())
    view?.showLoader()
  }

  override fun onLoginClicked() {
    view?.let { v ->
      IdlingResourceHolder.acquire()
      val macValue = macSubject.value
      val passwordValue = passwordSubject.value
      mAnalytics.trackEvent(
        LoginMacButtonClickedEvent(
          macValue?.length ?: 0,
          passwordValue?.length ?: 0,
        ),
      )
      v.showSettings()
      // With MIN_MAC_LENGTH 6, "" gives the enter-MAC message, "12345" the invalid-MAC message,
      // and "123456" passes on to the password checks.
      val error =
        when {
          macValue.isNullOrEmpty() ->
            v.getResourceString(ResourceIds.ENTER_MAC, v.getResourceString(ResourceIds.PLACEHOLDER_MAC))
          macValue.length < MIN_MAC_LENGTH ->
            v.getResourceString(ResourceIds.INVALID_MAC, v.getResourceString(ResourceIds.PLACEHOLDER_MAC))
          else -> null
        }
      // The return leaves onLoginClicked itself, because let is inline.
      error?.let {
        v.showSnackbar(it)
        IdlingResourceHolder.release()
        return
      }
      // Shows retry for an empty password field even when login goes ahead.
      if (v.isPasswordEmpty()) {
        v.showRetry()
      }
      if (!passwordValue.isNullOrEmpty()) {
        if (v.isMacValid()) {
          v.showMacSuccess()
        }
        v.hideSoftKeyboard()

        // macValue cannot be empty here because that case returned above.
        mUserModel
          .loginWithMac(
            macValue ?: "",
            passwordValue,
          ) { _, _ -> false }
          .observeOn(mUiScheduler)
          .subscribe(
            onError = { e ->
              mAnalytics.trackEvent(MacAndPasswordLoginEvent(success = false))
              if (mErrorHandler.isPinError(e)) {
                // Clear the stored user data on a PIN error.
                mUserModel.reset()
                userAccountRepository.reset()
              }
              val macLoginLocked = mErrorHandler.isMacLoginLocked(e)
              val macLockedFraud = mErrorHandler.isMacLockedFraud(e)
              val macLocked = mErrorHandler.isMacLocked(e)
              when {
                // Credential errors are tested first, so they take precedence over any lock flags.
                mErrorHandler.isCredentialError(e) -> {
                  // After repeated credential errors, reset the counter and leave the screen.
                  if (failedAttempts > 1) {
                    failedAttempts = 0
                    view?.showLoader()
                  } else {
                    if (view?.isPasswordValid() == true) {
                      failedAttempts++
                    }
                    view?.showMacError(mErrorHandler.getErrorMessage(e))
                  }
                }
                macLockedFraud ->
                  view?.showMacError(
                    mErrorHandler.getErrorMessage(
                      e,
                    ),
                  )

                // Both lock kinds share one view call; the boolean tells the view whether it was
                // the login lock.
                macLoginLocked || macLocked ->
                  view?.setMacUnlockState(macLoginLocked, macValue)
                else ->
                  view?.showMacError(
                    mErrorHandler.getErrorMessage(
                      e,
                    ),
                  )
              }
              view?.showMacHelp()
              IdlingResourceHolder.release()
            },
            onSuccess = {
              if (isNtbEnabled && sessionManager.hasNtbSession()) {
                // When NTB is enabled and a session exists, the event is sent with success set to
                // false and the user is sent to resume that application instead of the terms.
                mAnalytics.trackEvent(MacAndPasswordLoginEvent(success = false))
                view?.startIntent(navigator.openResumeApplication())
              } else {
                mAnalytics.trackEvent(MacAndPasswordLoginEvent(success = true))
                view?.showTerms()
              }
              IdlingResourceHolder.release()
            },
          )
      } else {
        // Reached only with a valid-length MAC and an empty password.
        v.showMacError(v.getResourceString(ResourceIds.LOGIN_PASSWORD_REQUIRED))
        IdlingResourceHolder.release()
      }
    }
  }

  override fun onMacChanged(mac: String) {
    // Feeds the subject that attach observes and that the login click reads.
    macSubject.onNext(mac)
  }

  override fun onPasswordChanged(password: String) {
    passwordSubject.onNext(password)
  }

  public override fun onCleared() {}

  companion object {
    private const val MIN_MAC_LENGTH = 6
    private const val TEST_MAC = "12345678"
    private const val TEST_PASSWORD = "123456789"
  }
}
