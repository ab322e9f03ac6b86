/*
 * SubFlow nests another NavigationFlow inside a parent flow and forwards every navigation query to
 * it. Each forwarding call invokes flowGenerator again, so a fresh child flow is built per call
 * and no child state is kept between calls. Address-aware calls place the child's addresses under
 * a StepAddress at index 0 that is tagged with SubFlow's flowType. searchNextStepWrapper expects
 * to receive that slot and hands its inner address down to the child.
 */
package au.com.valrevan.utils.navigationflow

data class SubFlow<T : Step>(val flowGenerator: () -> NavigationFlow<T>) : NavigationFlow<T> {
    override val flowType: String get() = SubFlow::class.java.simpleName

    /**
     * With no parent, the bare child address becomes the root. With a parent, the result of
     * updateLeafAddress is used, and the bare child address is the fallback when that result is
     * null.
     */
    private fun getStepAddress(parentAddress: StepAddress?): StepAddress = with(parentAddress) {
        StepAddress(0, flowType, null).let { childAddress ->
            when (this) {
                null -> childAddress
                else -> updateLeafAddress(childAddress) ?: childAddress
            }
        }
    }

    override fun firstStep(): T? {
        return flowGenerator().firstStep()
    }

    override fun firstStepWrapper(parentAddress: StepAddress?): StepWrapper<T>? {
        return flowGenerator().firstStepWrapper(getStepAddress(parentAddress))
    }

    override fun searchNextStep(stepStack: List<T>, foundStepCount: Int): List<T> {
        return flowGenerator().searchNextStep(stepStack, foundStepCount)
    }

    override fun searchNextStep(step: T): T? {
        return flowGenerator().searchNextStep(step)
    }

    override fun searchNextStepWrapper(
        step: T,
        stepAddress: StepAddress?,
        parentAddress: StepAddress?,
    ): StepWrapper<T>? {
        // Only an address whose flowType matches and whose stepIndex is 0 is accepted, because
        // getStepAddress only ever creates index 0. Any other address throws a RuntimeException.
        return when {
            stepAddress == null ->
                throw RuntimeException("Flow step address cannot be null. \nparentAddress:$parentAddress")

            stepAddress.flowType != flowType ->
                throw RuntimeException(
                    "Flow type not match. \nstepAddress:$stepAddress \nparentAddress:$parentAddress \nActual flowType:$flowType"
                )

            // For example, StepAddress(0, "SubFlow", inner) passes inner to the child, and the
            // parent chain is extended the same way firstStepWrapper extends it.
            stepAddress.stepIndex == 0 -> flowGenerator().searchNextStepWrapper(
                step,
                stepAddress.address,
                parentAddress = getStepAddress(parentAddress)
            )

            else -> throw RuntimeException("Cannot find stepIndex:${stepAddress.stepIndex} in flow:${this}")
        }
    }

    override fun searchStepWrapper(step: T, parentAddress: StepAddress?): StepWrapper<T>? {
        return flowGenerator().searchStepWrapper(step, parentAddress = getStepAddress(parentAddress))
    }

    /**
     * Returns this wrapper rather than the generated child, so chained calls stay on the SubFlow.
     */
    override fun forEachStep(includeSubFlow: Boolean, action: (T) -> Unit): NavigationFlow<T> {
        flowGenerator().forEachStep(includeSubFlow, action)
        return this
    }

    /**
     * Yields a list of at most one step, or an empty list when the child has no first step.
     */
    override fun allPossibleFirstSteps(): List<T> {
        return firstStep()?.let { listOf(it) } ?: emptyList()
    }

}

fun <T : Step> subFlow(flowGenerator: () -> NavigationFlow<T>): SubFlow<T> {
    return SubFlow(flowGenerator)
}
