/*
 * Declares navigation over offset application steps, with step lists and paths returned as Rx
 * Singles and the current step also readable synchronously.
 */
package app.offset.navigation

import au.com.valrevan.banking.offset.model.OffsetApplicationDetails
import Gu.a_2
import io.reactivex.Single

interface OffsetFlowNavigator {

    fun findPathTo(step: OffsetApplicationStep): Single<List<OffsetApplicationStep>>
    fun getCurrentStepFlow(): Single<OffsetApplicationStep>
    fun getSteps(): Single<List<OffsetApplicationStep>>
    fun getCurrentStep(): OffsetApplicationStep
    fun submitDetails(detailsBehavior: a_2<OffsetApplicationDetails>)

    /**
     * Extends Throwable directly, so handlers catching only Exception will not catch it.
     */
    class StepNotFoundException(override val message: String) : Throwable() {
        // Null steps are left out of the message: with only currentStep X it reads "step not
        // found, current step: X, ", and with neither it reads "step not found,  ".
        constructor(
            currentStep: OffsetApplicationStep? = null,
            moveToStep: OffsetApplicationStep? = null
        ) : this(
            "step not found, " +
                (currentStep?.let { "current step: $it," } ?: "") +
                " " +
                (moveToStep?.let { "move to step: $it," } ?: "")
        )
    }
}
