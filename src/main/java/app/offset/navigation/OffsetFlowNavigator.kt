package app.offset.navigation

import au.com.valrevan.banking.offset.model.OffsetApplicationDetails
import fu.v_2
import Gu.a_2

interface OffsetFlowNavigator {

    fun findPathTo(step: OffsetApplicationStep): v_2<List<OffsetApplicationStep>>
    fun getCurrentStepFlow(): v_2<OffsetApplicationStep>
    fun getSteps(): v_2<List<OffsetApplicationStep>>
    fun getCurrentStep(): OffsetApplicationStep
    fun submitDetails(detailsBehavior: a_2<OffsetApplicationDetails>)

    /**
     * Extends Throwable, not Exception, so catch (e: Exception) misses it. For current step A and
     * target B the message reads "step not found, current step: A, move to step: B,".
     */
    class StepNotFoundException(override val message: String) : Throwable() {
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
