/*
 * Runs the security level screen. On attach it records a screen view, subscribes to the view's MFA
 * results and loads the stored level through the repository. Selecting a level only passes the
 * candidate and the stored level to the view, while confirming saves it. A save that fails with
 * DeviceFailureException hands its activity id and MFA action to the view, and the challenge
 * outcome later arrives through the MFA subscription. selectedLevel holds the last loaded or saved
 * level and decides how errors are shown. Both repository calls observe on uiScheduler before
 * their callbacks touch the view.
 */
package connecteddevices

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.trackScreenOnly as trackScreenView
import app.analytics4.ScreenName
import app.errors2.DefaultErrorHandler as ErrorHandler
import app.mfa.MfaChallengeError as DeviceFailureException
import app.res.values.StringResources
import app.securitysettings.SecuritySettingsRepository
import app.settings.analytics.SecurityStepUpEnhanced
import app.settings.analytics.SecurityStepUpParanoid
import app.settings.analytics.SecurityStepUpStandard
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.widget.ToastHelper
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceDto
import fu.u_2
import security2.SecurityLevelView
import io.reactivex.disposables.Disposable

class SecuritySettingsPresenter2(
  private val securitySettingsRepository: SecuritySettingsRepository,
  private val errorHandler: ErrorHandler,
  private val uiScheduler: u_2,
  private val analytics: Analytics
) : SecurityLevelPresenter() {

  private var selectedLevel: String? = null

  /**
   * "Ultimate" is reported as the Paranoid event. Any name other than the three listed maps to
   * null, so nothing is tracked.
   */
  private fun trackSecurityLevelSelected(@SecurityPreferenceDto.Companion.SecurityLevelName securityLevel: String) {
    val event: AnalyticsEvent? = when (securityLevel) {
      "Enhanced" -> SecurityStepUpEnhanced
      "Standard" -> SecurityStepUpStandard
      "Ultimate" -> SecurityStepUpParanoid
      else -> null
    }
    event?.let { analytics.trackEvent(it) }
  }

  private fun showSuccessMessage() {
    view?.apply {
      showMessageWithOffset(
        message = getResourceString(StringResources.securityLevelSuccess),
        type = ToastHelper.ToastType.SUCCESS,
        hasOffset = false
      )
    }
  }

  private fun fetchSecurityLevel() {
    securitySettingsRepository
      .getSecurityPreference("SECURITY_LEVEL")
      .observeOn(uiScheduler)
      .doOnSubscribe { onLoadStarted(it) }
      .doFinally { onLoadFinished() }
      .subscribe(analytics, onError = { onLoadError(it) }, onSuccess = { onSecurityLevelLoaded(it) })
  }

  private fun onLoadStarted(disposable: Disposable) {
    view?.showProgressBar()
    view?.dismissDialog()
  }

  private fun onLoadFinished() {
    view?.clearItems()
  }

  private fun onLoadError(throwable: Throwable) {
    showError(throwable)
  }

  private fun onSecurityLevelLoaded(level: String) {
    selectedLevel = level
    // The loaded level is passed as both the new and the current level, with true.
    // selectSecurityLevel passes false instead.
    view?.onSecurityLevelChanged(level, level, true)
  }

  private fun subscribeMfaResult() {
    view?.getMfaRequest()?.subscribe(analytics, onNext = { onMfaResult(it) })
  }

  private fun onMfaResult(result: MfaRequestResult) {
    view?.clearItems()
    // Items are cleared for every outcome. Cancel, Pending and SessionTimeout do nothing further.
    when (result) {
      is MfaRequestResult.Success -> {
        showSuccessMessage()
        view?.hideContent()
      }
      is MfaRequestResult.Fail -> showError(result.throwable)
      MfaRequestResult.Cancel -> Unit
      MfaRequestResult.Pending -> Unit
      MfaRequestResult.SessionTimeout -> Unit
    }
  }

  private fun showError(throwable: Throwable) {
    view?.apply {
      val message = errorHandler.getErrorMessage(throwable)
      // Once a level has been loaded or saved, errors appear as an offset toast. Before that, they
      // go to the view's own showError.
      if (selectedLevel != null) {
        showMessageWithOffset(
          message = message,
          type = ToastHelper.ToastType.ERROR,
          hasOffset = true
        )
      } else {
        showError(message)
      }
    }
  }

  private fun onSecurityLevelSaved(securityLevel: String, savedLevel: String) {
    // Records the level the user confirmed, so later selections and error display compare against
    // it.
    selectedLevel = securityLevel
    trackSecurityLevelSelected(securityLevel)
    view?.apply {
      setLevelEnabled(false)
      showSuccessMessage()
      hideContent()
    }
  }

  private fun onSaveStarted(disposable: Disposable) {
    view?.showProgressBar()
  }

  private fun onSaveFinished() {
    view?.clearItems()
  }

  private fun onSaveError(throwable: Throwable) {
    view?.apply {
      // An MFA challenge error is not shown. It starts the challenge through the view, and the
      // result comes back to onMfaResult.
      if (throwable is DeviceFailureException) {
        submitMfaAction(throwable.activityId, throwable.mfaAction)
      } else {
        showError(throwable)
      }
    }
  }

  override fun onSecurityLevelsRequested() {
    fetchSecurityLevel()
  }

  override fun onSecurityLevelsLoaded() {
    view?.close()
  }

  override fun selectSecurityLevel(@SecurityPreferenceDto.Companion.SecurityLevelName securityLevel: String) {
    // If no level has loaded yet, orEmpty passes an empty string as the current level.
    view?.onSecurityLevelChanged(securityLevel, selectedLevel.orEmpty(), false)
  }

  override fun confirmSecurityLevel(@SecurityPreferenceDto.Companion.SecurityLevelName securityLevel: String) {
    securitySettingsRepository
      .setSecurityPreference("SECURITY_LEVEL", securityLevel)
      .observeOn(uiScheduler)
      .doOnSubscribe { onSaveStarted(it) }
      .doFinally { onSaveFinished() }
      .subscribe(analytics, onError = { onSaveError(it) }, onSuccess = { onSecurityLevelSaved(securityLevel, it) })
  }

  /**
   * super.onAttach runs first. subscribeMfaResult only subscribes when view is non-null, and it is
   * set up before the first fetch.
   */
  override fun onAttach(view: SecurityLevelView) {
    super.onAttach(view)
    analytics.trackScreenView(ScreenName.SECURITY_STEP_UP.label)
    subscribeMfaResult()
    fetchSecurityLevel()
  }
}
