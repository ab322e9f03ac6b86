package app.ntb.flow

import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.Single

/**
 * getStepHistoryFlow keeps observing the history, while the snapshot calls read it once.
 */
interface FlowController {
    /** Get the once off initial step */
    fun getStartStep(): ApplicationStep?

    /** Get the full observable step history flow. */
    fun getStepHistoryFlow(): Observable<List<ApplicationStep>>

    /** Snapshot call for the current experienced step history */
    fun getStepHistory(): Single<List<ApplicationStep>>

    /** Snapshot call for the currently experienced step */
    fun getCurrentStep(): Single<ApplicationStep>

    /** Snapshot call for the currently experienced step - No rx. */
    fun getCurrentStepSync(): ApplicationStep

    /** A way to navigate to a step externally
     *
     * returns: List of [ApplicationStep]s
     */
    fun getPathTo(step: ApplicationStep): Single<List<ApplicationStep>>

    /** Leave the application flow; emits the step that ends it. */
    fun exitApplication(): Single<ApplicationStep> = io.reactivex.Single.just(ApplicationStep.APPLICATION_CANCELLED)

    /** Restore internal state */
    fun restoreInstanceState(savedInstanceState: Bundle?)

    /** Save internal state */
    fun saveInstanceState(outState: Bundle)

    /** internal exception states */
    class StepNotFoundException(override val message: String? = null) : Throwable() {
        // A null step adds nothing to the message, e.g. only moveToStep = X gives "step not found,
        // move to step: X," with two spaces.
        constructor(currentStep: ApplicationStep? = null, moveToStep: ApplicationStep? = null)
                : this("step not found, ${currentStep?.let { "current step: $it," } ?: ""} ${moveToStep?.let { "move to step: $it," } ?: ""}")
    }
}
