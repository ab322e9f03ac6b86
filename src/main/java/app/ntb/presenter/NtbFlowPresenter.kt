package app.ntb.presenter

import analytics2.Analytics
import android.os.Bundle
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.session.NtbSessionManager
import au.com.valrevan.banking.ntb.view.activity.NtbView
import au.com.valrevan.mvp.Presenter
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * A base [Presenter] for the NTB.
 * Used to handle common things like:
 *
 *  * Monitoring the current step in the application
 *  * Access to Analytics, the [NtbRepository] and the [FlowController]
 */
abstract class NtbFlowPresenter<V : NtbView>(
    protected val ntbApplicationFlowNavigator: FlowController,
    protected val newToBankRepository: NtbRepository,
    private val ntbSessionManager: NtbSessionManager,
    protected val analytics: Analytics,
    private val uiScheduler: Scheduler
) : Presenter<V>() {

    override fun onAttach(view: V) {
        super.onAttach(view)

        // Every step history emission dismisses open dialogs before the subclass maps the new
        // steps.
        ntbApplicationFlowNavigator.getStepHistoryFlow()
            .observeOn(uiScheduler)
            .subscribe(
                onNext = { onStepsReceived(view, it) }
            )

        // Starting on the first step resets the repository state.
        if (ntbApplicationFlowNavigator.getCurrentStepSync() == ApplicationStep.APPLICATION_START) {
            newToBankRepository.resetState()
        }
    }

    private fun onStepsReceived(view: V, steps: List<ApplicationStep>) {
        view.dismissDialogs()
        onNewSteps(steps)
    }

    /**
     * Called when the steps to the current step are received.
     * Any view mapping of the current step should be done from here.
     *
     * @param newSteps representing the path so far.
     */
    internal abstract fun onNewSteps(newSteps: List<ApplicationStep>)

    /**
     * Tell the flow controller to continue with the flow
     */
    fun completeStep(step: ApplicationStep): Completable {
        // When already on the requested step, this completes at once without asking for a path.
        if (step == ntbApplicationFlowNavigator.getCurrentStepSync()) {
            return Completable.complete()
        }
        // Only completion or an error is passed on; the path itself is dropped.
        return ntbApplicationFlowNavigator.getPathTo(step)
            .observeOn(uiScheduler)
            .ignoreElement()
    }

    fun stepStream(): Single<ApplicationStep> {
        return ntbApplicationFlowNavigator.getStepHistory()
            .observeOn(uiScheduler)
            .map { steps -> steps.last() }
    }

    /**
     * Start watching the current step for errors.
     */
    fun observeErrors() {
        // Only errors are handled here. An error asks the view to show step-not-found, and nothing
        // happens when no view is attached.
        ntbApplicationFlowNavigator.getCurrentStep()
            .observeOn(uiScheduler)
            .subscribe(
                onError = { onLoadError(it) },
                analytics = analytics
            )
    }

    private fun onLoadError(throwable: Throwable?) {
        view?.onStepNotFound()
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        // The flow controller's state is restored along with the presenter's, so the current step
        // survives recreation.
        ntbApplicationFlowNavigator.restoreInstanceState(savedInstanceState)
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        ntbApplicationFlowNavigator.saveInstanceState(outState)
    }
}
