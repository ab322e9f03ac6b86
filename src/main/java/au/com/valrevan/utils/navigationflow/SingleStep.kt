/*
 * Implements a navigation flow of exactly one step, which always sits at index 0. getStepAddress
 * builds that step's address, nesting it under any parent address through updateLeafAddress. The
 * search methods return that step or null, and the address search throws when the address is
 * missing or wrong.
 */
package au.com.valrevan.utils.navigationflow

/**
 * [SingleStep] is a flow which contains only one step.
 */
internal data class SingleStep<T : Step>(val step: T) : NavigationFlow<T> {
    override val flowType: String
        get() = SingleStep::class.java.simpleName

    override fun firstStep(): T = step

    /**
     * With no parent, the bare address (SS 0) is used; under a parent such as (A 2), it becomes (A
     * 2) (SS 0).
     */
    private fun getStepAddress(parentAddress: StepAddress?) = StepAddress(0, flowType, null).run {
        parentAddress?.updateLeafAddress(this) ?: this
    }

    override fun firstStepWrapper(parentAddress: StepAddress?): StepWrapper<T> {
        return StepWrapper(step, getStepAddress(parentAddress))
    }

    /**
     * A match returns the step itself, which getNextStep treats as having no next step.
     */
    override fun searchNextStep(step: T): T? {
        if (step == this.step) {
            return step
        }
        return null
    }

    override fun searchNextStepWrapper(step: T, stepAddress: StepAddress?, parentAddress: StepAddress?): StepWrapper<T>? {
        if (stepAddress == null) {
            throw RuntimeException("Flow step address cannot be null. \nparentAddress:$parentAddress")
        }

        if (stepAddress.flowType != flowType) {
            throw RuntimeException(
                "Flow type not match. \nstepAddress:$stepAddress " +
                        "\nparentAddress:$parentAddress \nActual flowType:$flowType"
            )
        }

        if (stepAddress.stepIndex != 0) {
            throw RuntimeException("Cannot find stepIndex:${stepAddress.stepIndex} in flow:$this")
        }

        if (step == this.step) {
            return StepWrapper(step, getStepAddress(parentAddress))
        }
        return null
    }

    override fun searchStepWrapper(step: T, parentAddress: StepAddress?): StepWrapper<T>? {
        if (step == this.step) {
            return StepWrapper(step, getStepAddress(parentAddress))
        }
        return null
    }

    /**
     * The stack is ignored, so getNextStep(stepStack) finds the step only for an empty stack: []
     * gives [step], whose size is 0 + 1.
     */
    override fun searchNextStep(stepStack: List<T>, foundStepCount: Int): List<T> {
        return listOf(step)
    }

    override fun allPossibleFirstSteps(): List<T> {
        return listOf(step)
    }

    override fun forEachStep(includeSubFlow: Boolean, action: (T) -> Unit): NavigationFlow<T> {
        action(step)
        return this@SingleStep
    }
}
