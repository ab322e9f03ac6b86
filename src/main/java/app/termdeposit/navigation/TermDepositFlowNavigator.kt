/*
 * Declares the navigation contract for the term deposit flow: read the current step, advance, go
 * back, jump to a named step and attach the view model. The moving calls return Rx Single results.
 */
package app.termdeposit.navigation

import app.termdeposit2.TermDepositViewModel
import io.reactivex.Single

interface TermDepositFlowNavigator {
    fun getCurrentStep(): TermDepositStep
    fun getNextSteps(): Single<List<TermDepositStep>>
    fun goBack(): Single<TermDepositStep>
    fun setView(view: TermDepositViewModel?)
    fun moveTo(step: TermDepositStep): Single<List<TermDepositStep>>

    class StepNotFoundException(override val message: String?) : Throwable() {
        // Leaves out whichever of the current and target steps is null, so the message names only
        // the steps that are known.
        constructor(currentStep: TermDepositStep? = null, moveToStep: TermDepositStep? = null) : this(
            "step not found, ${if (currentStep != null) "current step: $currentStep," else ""} ${if (moveToStep != null) "move to step: $moveToStep," else ""}"
        )
    }
}
