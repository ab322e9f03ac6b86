/*
 * Records which ExistingAccountsOption was picked for the second applicant, writes the matching
 * joint type into the repository's local state and then advances the flow through the view's
 * current-step stream. The selection lives in a one-field PresenterState that starts as NONE, is
 * rendered to the view on every change and is saved to and restored from the instance bundle.
 */
package app.ntb.presenter

import analytics2.Analytics
import android.os.Bundle
import app.analytics4.ScreenName
import app.ntb.NtbRepository
import app.ntb.presenter.BasePersonalDetailsPresenter.ExistingAccountsOption
import app.ntb.view2.SecondApplicantTypeView
import app.util2.isAtLeastAndroid13
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.widget.ToastHelper
import com.valrevan.service.api.ServiceErrorHandler
import fu.Scheduler
import java.io.Serializable
import v6.AnalyticsHelper

class SecondApplicantPresenter(
  private val uiScheduler: Scheduler,
  private val analytics: Analytics,
  private val ntbServiceErrorHandler: ServiceErrorHandler,
  private val applicationResourceProvider: ApplicationResourceProvider,
  private val newToBankRepository: NtbRepository,
) : BasePersonalDetailsPresenter() {

  private val defaultState = PresenterState()

  private var state: PresenterState = defaultState

  private fun setHaveExistingAccounts() {
    updateState { it.copy(secondApplicantTypeSelectStatus = ExistingAccountsOption.HAVE_EXISTING_ACCOUNTS_WITH_THEM) }
  }

  private fun setNoExistingAccounts() {
    updateState { it.copy(secondApplicantTypeSelectStatus = ExistingAccountsOption.NOT_HAVE_EXISTING_ACCOUNTS_WITH_THEM) }
  }

  /**
   * The new state is stored before rendering, so later reads such as showNextScreen see it even
   * when no view is attached.
   */
  private fun updateState(stateUpdate: (PresenterState) -> PresenterState) {
    state = stateUpdate(state)
    val uiState = SecondApplicantTypeView.UiState(state.secondApplicantTypeSelectStatus)
    view?.renderState(uiState)
  }

  private fun errorHandler(throwable: Throwable) {
    view?.showToast(ntbServiceErrorHandler.getErrorMessage(throwable), ToastHelper.ToastType.ERROR)
  }

  /**
   * Each chosen option stores its joint type, switches to the UI scheduler and only then
   * subscribes to the view's current step, so the step advances only after the local write
   * succeeds; errors from either part show a toast. With no view attached the selection is kept
   * but nothing is written.
   */
  private fun showNextScreen() {
    when (state.secondApplicantTypeSelectStatus) {
      ExistingAccountsOption.HAVE_EXISTING_ACCOUNTS_WITH_THEM ->
        view?.let { view ->
          newToBankRepository.updateLocalState { it.copy(jointType = NtbLocalState.JointType.JOINT_EXISTING_MAC_WITH_JOINT_ACCOUNT_ALREADY) }
            .observeOn(uiScheduler)
            .flatMap { view.observeCurrentStep() }
            .subscribe(analytics, onError = ::errorHandler)
        }

      ExistingAccountsOption.NOT_HAVE_EXISTING_ACCOUNTS_WITH_THEM ->
        view?.let { view ->
          newToBankRepository.updateLocalState { it.copy(jointType = NtbLocalState.JointType.JOINT_EXISTING_MAC_HOW_TO_COMPLETE) }
            .observeOn(uiScheduler)
            .flatMap { view.observeCurrentStep() }
            .subscribe(analytics, onError = ::errorHandler)
        }

      ExistingAccountsOption.NONE -> {
        // don't do anything
      }
    }
  }

  /**
   * loadDetails picks HAVE_EXISTING_ACCOUNTS_WITH_THEM and saveAndContinue picks
   * NOT_HAVE_EXISTING_ACCOUNTS_WITH_THEM, each then proceeding at once; repeated calls repeat the
   * repository write.
   */
  override fun loadDetails() {
    setHaveExistingAccounts()
    showNextScreen()
  }

  override fun saveAndContinue() {
    setNoExistingAccounts()
    showNextScreen()
  }

  override fun onAttach(view: SecondApplicantTypeView) {
    super.onAttach(view)
    AnalyticsHelper.trackScreenView(
      analytics,
      applicationResourceProvider.getScreenAnalytics(view.step, ScreenName.OPEN_EXISTING_ACCOUNT.label)
    )
    // The lambda ignores its argument and returns the stored state, which is the same value, so
    // this only re-renders the current, possibly restored, selection.
    updateState { existingState ->
      state
    }
  }

  override fun saveInstanceState(outState: Bundle) {
    super.saveInstanceState(outState)
    outState.putSerializable(SAVED_STATE, state)
  }

  /**
   * Uses the typed lookup on Android 13 and later and a cast before that; an absent or mismatched
   * value leaves the state untouched and nothing is rendered until the next updateState.
   */
  override fun restoreInstanceState(savedInstanceState: Bundle?) {
    super.restoreInstanceState(savedInstanceState)
    savedInstanceState?.let { bundle ->
      val restoredState = if (isAtLeastAndroid13()) {
        bundle.getSerializable(SAVED_STATE, PresenterState::class.java)
      } else {
        @Suppress("DEPRECATION", "TooGenericExceptionCaught", "UNCHECKED_CAST")
        (bundle.getSerializable(SAVED_STATE) as? PresenterState)
      }
      restoredState?.let { state = it }
    }
  }

  /**
   * Defaults to NONE, for which showNextScreen does nothing until one of the two actions sets a
   * choice.
   */
  data class PresenterState(
    val secondApplicantTypeSelectStatus: ExistingAccountsOption = ExistingAccountsOption.NONE,
  ) : Serializable

  companion object {
    private const val SAVED_STATE = "saved_state"
  }
}
