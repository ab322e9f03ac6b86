/*
 * Drives the joint terms-and-conditions step by keeping one immutable PresenterState and rendering
 * a UiState built from it after every change. Attaching tracks the screen view, re-renders the
 * current state and loads the step's resources, observing results on the UI scheduler. The next
 * action shows progress and waits on the view's current-step stream before re-enabling the button.
 * State is kept across recreation in the saved-instance bundle under one key.
 */
package app.ntb.presenter

import analytics2.Analytics
import android.os.Bundle
import app.errors2.NtbServiceErrorHandlerImpl
import app.ntb.view2.OpenAccountStepView
import app.util2.isAtLeastAndroid13
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.utils.navigationflow.Step
import au.com.valrevan.widget.ToastHelper
import fu.Scheduler
import java.io.Serializable
import v6.AnalyticsHelper

class JointTermsPresenter(
  private val analytics: Analytics,
  private val uiScheduler: io.reactivex.Scheduler,
  private val ntbServiceErrorHandlerImpl: NtbServiceErrorHandlerImpl,
  private val applicationResourceProvider: ApplicationResourceProvider
) : BaseAccountPresenter() {

  private val defaultState = PresenterState()

  @Suppress("VariableNaming")
  private var state: PresenterState = defaultState

  /**
   * Progress and the next button always flip together, so the button stays disabled while the
   * progress bar shows.
   */
  private fun showProgressBar() {
    updateState {
      it.copy(isProgressBarVisible = true, enableNextButton = false)
    }
  }

  private fun enableNextButton() {
    updateState {
      it.copy(isProgressBarVisible = false, enableNextButton = true)
    }
  }

  private fun errorHandler(throwable: Throwable) {
    enableNextButton()
    view?.showToast(ntbServiceErrorHandlerImpl.getErrorMessage(throwable), ToastHelper.ToastType.ERROR)
  }

  override fun onAttach(view: OpenAccountStepView) {
    super.onAttach(view)
    AnalyticsHelper.trackScreenView(
      analytics,
      applicationResourceProvider.getScreenAnalytics(view.step, "joint_terms_and_conditions")
    )
    // Passes the state through unchanged, so a state restored from the bundle is rendered before
    // loading starts.
    updateState { state }
    loadStep(view.step)
  }

  private fun loadStep(step: Step) {
    applicationResourceProvider.getStepResources(step)
      .observeOn(uiScheduler)
      .subscribe(
        analytics,
        onError = {
          AnalyticsHelper.trackLoadingError(analytics, applicationResourceProvider)
          updateState { it.copy(showLoadingError = true) }
        },
        onSuccess = { resources ->
          updateState {
            // A missing image text key falls back to "default_image", and the fetched resources
            // are stored in the same copy.
            val openAccountImageKey = resources.texts["text_key_open_account_image"] ?: "default_image"
            it.copy(
              openAccountImage = openAccountImageKey,
              stepResources = resources
            )
          }
        }
      )
  }

  /**
   * Every change goes through here: the new state is stored first, then copied field by field into
   * the view's UiState; with no view attached only the stored state changes.
   */
  protected fun updateState(stateUpdate: (PresenterState) -> PresenterState) {
    state = stateUpdate(state)

    val uiState = OpenAccountStepView.UiState(
      isProgressBarVisible = state.isProgressBarVisible,
      enableNextButton = state.enableNextButton,
      showLoadingError = state.showLoadingError,
      openAccountImage = state.openAccountImage,
      stepResources = state.stepResources
    )
    view?.renderState(uiState)
  }

  /**
   * Clears the loading error before reloading; without an attached view nothing is reloaded.
   */
  override fun loadData() {
    updateState { it.copy(showLoadingError = false) }
    view?.let { view ->
      loadStep(view.step)
    }
  }

  override fun onRetry() {
    showProgressBar()
    view?.let { view ->
      AnalyticsHelper.trackClick(
        analytics, applicationResourceProvider, "joint_terms_and_conditions_next", view
      )
      // doFinally runs on success, error and disposal, so the button comes back in every case; on
      // error, errorHandler also re-enables it and shows the toast.
      view.observeCurrentStep()
        .observeOn(uiScheduler)
        .doFinally { enableNextButton() }
        .subscribe(analytics, onError = ::errorHandler)
    }
  }

  override fun onNext() {
    view?.resetStep()
  }

  override fun saveInstanceState(outState: Bundle) {
    super.saveInstanceState(outState)
    outState.putSerializable(SAVED_STATE, state)
  }

  /**
   * Android 13 and later use the typed lookup; older versions cast, and a value that is not a
   * PresenterState keeps the current state. Nothing is rendered here; the next updateState does
   * that.
   */
  override fun restoreInstanceState(savedInstanceState: Bundle?) {
    super.restoreInstanceState(savedInstanceState)
    savedInstanceState?.let { bundle ->
      val restoredState = if (isAtLeastAndroid13()) {
        bundle.getSerializable(SAVED_STATE, PresenterState::class.java)
      } else {
        @Suppress("DEPRECATION", "TooGenericExceptionCaught", "UNCHECKED_CAST")
        bundle.getSerializable(SAVED_STATE) as? PresenterState
      }
      restoredState?.let { state = it }
    }
  }

  data class PresenterState(
    val isProgressBarVisible: Boolean = false,
    val enableNextButton: Boolean = true,
    val showLoadingError: Boolean = false,
    val openAccountImage: String? = null,
    val stepResources: ApplicationResourceProvider.StepResources? = null
  ) : Serializable

  companion object {
    private const val SAVED_STATE = "saved_state"
  }
}
