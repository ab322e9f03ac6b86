/*
 * Drives the joint-account choice screen by keeping one serializable PresenterState and pushing it
 * to the view as a UiState after every change through updateState. On attach it tracks the screen
 * and loads text flags for the view's step. Next records the joint flag. A joint choice then
 * observes the current step, while a single choice requests the submit-application step screen.
 * Every load or submit failure goes through handleLoadError, and retry or clearing the selection
 * repeats Next. The state survives recreation through saveInstanceState and restoreInstanceState
 * under one bundle key.
 */
package app.ntb.presenter

import analytics2.Analytics
import app.ntb.flow.ApplicationStep
import app.ntb.view.JointSelectionView
import app.util2.isAtLeastAndroid13
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.utils.navigationflow.Step
import android.os.Bundle
import fu.Scheduler
import java.io.Serializable
import ntb.flow.isTrue
import v6.AnalyticsHelper

open class AccountTypeSelectionPresenter(
    private val uiScheduler: io.reactivex.Scheduler,
    private val analytics: Analytics,
    private val applicationResourceProvider: ApplicationResourceProvider,
) : TaxResidencyPresenter() {

    private var state = PresenterState()

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        // A null bundle means a fresh start, so the default state is kept.
        if (savedInstanceState == null) {
            return
        }

        // On Android 13 and later the typed lookup is used. Older releases cast with as?, so a
        // value of another type yields null and the current state stays unchanged.
        val restoredState = if (isAtLeastAndroid13()) {
            savedInstanceState.getSerializable(SAVED_STATE, PresenterState::class.java)
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getSerializable(SAVED_STATE) as? PresenterState
        }

        restoredState?.let { state = it }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putSerializable(SAVED_STATE, state)
    }

    override fun onAttach(view: JointSelectionView) {
        super.onAttach(view)
        AnalyticsHelper.trackScreen(analytics, applicationResourceProvider.getScreenAnalytics(view.step, "account_type_selection"))
        subscribeToStep(view.step)
    }

    private fun subscribeToStep(step: Step) {
        // Results are observed on uiScheduler, so onTextsLoaded and onStepError update and render
        // state on that scheduler.
        val observable = applicationResourceProvider.getTexts(step)
            .observeOn(uiScheduler)

        observable.subscribe(
            analytics,
            onError = ::onStepError,
            onSuccess = ::onTextsLoaded
        )
    }

    private fun onStepError(@Suppress("UNUSED_PARAMETER") error: Throwable) {
        handleLoadError()
    }

    private fun onTextsLoaded(texts: Map<String, String>) {
        updateState { state ->
            state.applyTexts(texts)
        }
    }

    /**
     * Loading texts clears any earlier error and reads two flags from the map. The showProgress
     * flag later decides whether a joint Next marks the state as submitting.
     */
    private fun PresenterState.applyTexts(texts: Map<String, String>) = copy(
        showLoadingError = false,
        hideJointWarning = texts["text_key_hide_joint_account_warning"].isTrue(),
        showProgress = texts["text_key_show_progress"].isTrue()
    )

    override fun onJointSelectionChanged(jointSelected: Boolean) {
        updateState { state ->
            state.updateJoint(jointSelected)
        }
    }

    private fun PresenterState.updateJoint(jointSelected: Boolean) =
        copy(jointSelected = jointSelected)

    override fun onNextClicked() {
        // Next does nothing without an attached view or when jointSelected is null. The default is
        // false, so an untouched state takes the single path.
        val boundView = view ?: return
        val jointSelected = state.jointSelected ?: return

        AnalyticsHelper.trackAction(
            analytics,
            applicationResourceProvider,
            "account_type_select",
            view,
            AnalyticsHelper.accountTypeParams(jointSelected)
        )

        // Only the joint path sets the submitting flag and resets it on success. The single path
        // reacts only to errors.
        if (jointSelected) {
            updateState { state ->
                state.applyProgress()
            }

            val single = applicationResourceProvider.setJointAccount(true)
                .andThen(boundView.observeCurrentStep())
                .subscribeOn(uiScheduler)

            // A successful step emission clears the submitting and error flags through resetState.
            single.subscribe(analytics, onError = { onAccountTypeError(it) }) {
                onAccountTypeResult(it)
            }
        } else {
            val applicationSubmitted = applicationResourceProvider.setJointAccount(false)
                .andThen(boundView.getStepScreen(ApplicationStep.SUBMIT_APPLICATION))
                .subscribeOn(uiScheduler)

            applicationSubmitted.subscribe(analytics, onError = { error: Throwable ->
                onSubmitError(error)
            })
        }
    }

    private fun onSubmitError(@Suppress("UNUSED_PARAMETER") error: Throwable) {
        handleLoadError()
    }

    // Marks the application as submitting only when the progress indicator is enabled
    private fun PresenterState.applyProgress() = copy(
        submittingApplication = state.showProgress
    )

    private fun onAccountTypeError(@Suppress("UNUSED_PARAMETER") error: Throwable) {
        handleLoadError()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onAccountTypeResult(step: ApplicationStep) {
        updateState { state ->
            state.resetState()
        }
    }

    /**
     * Retry repeats the whole Next action, including its analytics event.
     */
    override fun onRetry() {
        onNextClicked()
    }

    /**
     * Shared by the text, joint and single-path error handlers. It tracks the error first, then
     * sets the error flag and renders.
     */
    protected fun handleLoadError() {
        AnalyticsHelper.trackError(analytics, applicationResourceProvider)
        updateState { state ->
            state.showLoadingError()
        }
    }

    private fun PresenterState.showLoadingError() = copy(
        showLoadingError = true
    )

    /**
     * A null update leaves the state as it is but still re-renders, and nothing renders while no
     * view is attached. UiState.showProgress comes from submittingApplication, not from
     * showProgress.
     */
    private fun updateState(stateUpdate: ((PresenterState) -> PresenterState)?) {
        state = stateUpdate?.invoke(state) ?: state
        view?.let {
            val uiState = JointSelectionView.UiState(
                jointSelected = state.jointSelected,
                showProgress = state.submittingApplication,
                showLoadingError = state.showLoadingError,
                hideJointWarning = state.hideJointWarning
            )
            it.renderState(uiState)
        }
    }

    /**
     * Clearing the selection reruns Next with whatever jointSelected currently holds.
     */
    override fun onSelectionCleared() {
        onNextClicked()
    }

    private fun PresenterState.resetState() = copy(
        submittingApplication = false,
        showLoadingError = false
    )

    /**
     * Serializable so the whole state can be written to the Bundle under SAVED_STATE and read back
     * after recreation.
     */
    data class PresenterState(
        val jointSelected: Boolean? = false,
        val submittingApplication: Boolean = false,
        val showLoadingError: Boolean = false,
        val showProgress: Boolean = false,
        val hideJointWarning: Boolean = false
    ) : Serializable

    companion object {
        private const val SAVED_STATE = "saved_state"
    }
}
