package au.com.valrevan.utils.navigationflow

data class FlowSequence<T : Step>(val flowSequence: List<NavigationFlow<T>>) :
        NavigationFlow<T> {

    /**
     * Only one first step is returned, unlike ConditionalFlow, which lists every branch.
     */
    override fun allPossibleFirstSteps(): List<T> =
            firstStep()?.let { listOf(it) } ?: listOf()

    override fun firstStep(): T? {
        // Child flows with no first step are skipped. An empty sequence returns null.
        return flowSequence.firstNotNullOfOrNull { it.firstStep() }
    }

    override fun firstStepWrapper(parentAddress: StepAddress?): StepWrapper<T>? {
        flowSequence.forEachIndexed { index, flow ->
            flow.firstStepWrapper(getStepAddress(index, parentAddress))?.let { return it }
        }
        return null
    }

    override fun searchNextStep(step: T): T? {
        var nextStep: T? = null
        for (flow in flowSequence) {
            // Each child is asked in turn until one recognises the step.
            if (nextStep == null) {
                nextStep = flow.searchNextStep(step)
                continue
            }
            // The step was the last one of its flow, so the next step is the first step of a following flow
            if (nextStep != step) break
            // Following flows with no first step are skipped.
            flow.firstStep()?.let { return it }
        }
        return nextStep
    }

    override fun searchNextStep(stepStack: List<T>, foundStepCount: Int): List<T> {
        // Accumulates the steps that children match against the stack. Indices are absolute: with
        // foundStepCount 2 and 3 steps gathered, last() is compared with stepStack[4].
        return mutableListOf<T>().apply {
            for (flow in flowSequence) {
                // foundStepCount and current accumulate foundStepCount should not larger than the size of the stack,
                // and the current last step must be the same as the step at that location in the step stack
                if (foundStepCount + this.size > stepStack.size ||
                        isNotEmpty() && last() != stepStack[this.size + foundStepCount - 1]) {
                    break
                }
                // If accumulated step stack same as original step stack return next step from current flow
                if (foundStepCount + this.size == stepStack.size) {
                    // When the stack is fully consumed, the next step is this flow's first step.
                    // Flows with none are skipped.
                    flow.firstStep()?.let { firstStep ->
                        return this + listOf(firstStep)
                    }
                    continue
                }
                addAll(flow.searchNextStep(stepStack, this.size + foundStepCount))
            }
        }
    }

    override fun searchNextStepWrapper(
            step: T,
            stepAddress: StepAddress?,
            parentAddress: StepAddress?,
    ): StepWrapper<T>? {
        if (stepAddress == null) {
            throw RuntimeException(
                    "Flow step address cannot be null. \nparentAddress:$parentAddress"
            )
        }
        if (stepAddress.flowType != flowType) {
            throw RuntimeException(
                    "Flow type not match. " +
                            "\nstepAddress:$stepAddress " +
                            "\nparentAddress:$parentAddress " +
                            "\nActual flowType:$flowType"
            )
        }
        if (stepAddress.stepIndex >= flowSequence.size) {
            throw RuntimeException(
                    "Cannot find stepIndex:${stepAddress.stepIndex} in flow:$this"
            )
        }

        return flowSequence[stepAddress.stepIndex].searchNextStepWrapper(
                step,
                stepAddress.address,
                getStepAddress(stepAddress.stepIndex, parentAddress),
        )?.let { nextStepWrapper ->
            // Found the input step wrapper for the input step.
            // But still need to check if need to jump to next flow
            if (nextStepWrapper.step == step) {
                (stepAddress.stepIndex + 1 until flowSequence.size)
                        .forEach { checkingFlowIndex ->
                            flowSequence[checkingFlowIndex]
                                    .firstStepWrapper(getStepAddress(checkingFlowIndex, parentAddress))
                                    ?.let { return@searchNextStepWrapper it }
                        }
            }
            nextStepWrapper
        } ?: throw RuntimeException("Cannot find matched step:$step on address:$parentAddress")
    }

    override fun searchStepWrapper(step: T, parentAddress: StepAddress?): StepWrapper<T>? {
        flowSequence.forEachIndexed { index, flow ->
            flow.searchStepWrapper(step, getStepAddress(index, parentAddress))?.let { return it }
        }
        return null
    }

    override fun forEachStep(includeSubFlow: Boolean, action: (T) -> Unit): NavigationFlow<T> {
        flowSequence.forEach {
            // SubFlow children are skipped unless includeSubFlow is set.
            if (includeSubFlow || it !is SubFlow) it.forEachStep(includeSubFlow, action)
        }
        return this
    }

    private fun getStepAddress(index: Int, parentAddress: StepAddress?): StepAddress {
        val address = StepAddress(index, flowType, null)
        return parentAddress?.updateLeafAddress(address) ?: address
    }

    override val flowType: String get() = FlowSequence::class.java.simpleName

}
