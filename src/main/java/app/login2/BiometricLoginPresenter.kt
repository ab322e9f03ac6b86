/*
 * Drives a PIN entry screen around biometric login. On attach it records a screen view when
 * biometrics are usable, picks the reset dialog or biometric start for login flows, and then shows
 * either a disclaimer or the keypad. Setup, account observation, retry and error handling each
 * call a user-repository operation, move its result to the UI scheduler and subscribe with the
 * analytics object. The isLogin flag gates most branches, while useBiometricAuthV2 chooses between
 * the session-expired and migration screens and whether the stored biometric key is deleted. Every
 * view call goes through the nullable view, so it does nothing when no view is attached.
 */
package app.login2

import analytics2.Analytics
import analytics2.trackScreen
import app.analytics4.ScreenName
import app.auth.UserService2 as UserRepository
import app.pin.PinEntryView
import app.util3.getOrLogError
import au.com.valrevan.encryption.OAuthKeyStore
import au.com.valrevan.repository.disclaimer.model.Disclaimers
import io.reactivex.Scheduler

class BiometricLoginPresenter(
  private val userModel: UserRepository,
  private val oAuthKeyStore: OAuthKeyStore,
  private val analytics: Analytics,
  private val uiScheduler: Scheduler,
  private val useBiometricAuthV2: Boolean,
  isLogin: Boolean,
  showAnimation: Boolean,
  displayTitle: String?,
  displaySubtitle: String?,
) : AbstractLoginPresenter(isLogin, showAnimation, displayTitle, displaySubtitle) {

  override fun onAttach(view: PinEntryView) {
    super.onAttach(view)
    if (canUseBiometric()) {
      analytics.trackScreen(ScreenName.LOGIN_THUMB_ENTRY.label)
    }
    // Runs before showPinIfAvailable, so a login flow can open a dialog or session screen and
    // still reach the keypad step.
    handleLoginEntry()
    showPinIfAvailable()
  }

  private fun handleLoginEntry() {
    if (!isLogin) return
    // An already enabled biometric login leads to the reset dialog; biometric login starts only
    // when it is not enabled but possible.
    if (userModel.isBiometricEnabled()) {
      view?.showResetAppDialog()
    } else if (userModel.canLoginWithBiometric()) {
      startBiometricLogin()
    }
  }

  fun startBiometricLogin() {
    if (useBiometricAuthV2) {
      view?.showSessionExpired()
    } else {
      view?.showMigration(isThumbLoginEnabled)
    }
  }

  private fun showPinIfAvailable() {
    val pin = Disclaimers().pin
    // The disclaimer appears only outside a login flow and only for non-blank pin text; every
    // other case gets the keypad.
    if (!isLogin && pin != null && !pin.isBlank()) {
      view?.showDisclaimer(pin)
    } else {
      view?.showKeypad()
    }
  }

  override fun canUseBiometric(): Boolean = isLogin && userModel.canLoginWithBiometric()

  override fun startBiometricSetup() {
    if (useBiometricAuthV2) {
      // Remove the stored biometric key; a failure is only reported, not rethrown.
      (
        try {
          Result.success(oAuthKeyStore.deleteKey(OAuthKeyStore.KeyType.BIOMETRIC))
        } catch (throwable: Throwable) {
          Result.failure(throwable)
        }
      ).getOrLogError()
    }
    // Runs whether or not the key deletion above succeeded, since that failure is only logged.
    userModel.resetSecurity().observeOn(uiScheduler).subscribe(analytics, true)
    view?.showPinEntry(displayTitle, showAnimation)
  }

  override fun observeAccount() {
    userModel.clearBiometricKey().observeOn(uiScheduler).subscribe(analytics)
  }

  override fun onLoginClicked() {
    if (isThumbLoginEnabled) {
      observeRetry()
    } else {
      view?.onLoginSuccess()
    }
  }

  internal fun observeRetry() {
    userModel
      .clearBiometric()
      .observeOn(uiScheduler)
      .subscribe(analytics) { showLoginFailed() }
  }

  private fun showLoginFailed() {
    view?.onLoginSuccess()
  }

  override fun observeAccountError() {
    userModel
      .clearBiometric()
      .observeOn(uiScheduler)
      .subscribe(analytics) { view?.showMigration(false) }
  }

  /**
   * Read from the repository on every access rather than stored, so it always reflects the current
   * support state.
   */
  val isThumbLoginEnabled: Boolean
    get() = userModel.isBiometricSupported()
}
