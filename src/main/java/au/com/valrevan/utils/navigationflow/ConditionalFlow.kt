/*
 * Chooses between alternative navigation flows by condition. flowMap pairs each FlowCondition with
 * a sub-flow, and most lookups walk the map in iteration order and hand off to the first entry
 * whose isValid is true. Conditions are read on every call, so results follow the current state.
 * Wrapper methods record the entry's position in the map as stepIndex. searchNextStepWrapper later
 * follows that index back to the same entry without checking conditions again.
 */
package au.com.valrevan.utils.navigationflow

data class ConditionalFlow<T : Step>(val flowMap: Map<FlowCondition, NavigationFlow<T>>) :
        NavigationFlow<T> {

    companion object {
        private val TAG = ConditionalFlow::class.java.simpleName

        private fun log(message: String) {
        }
    }

    /**
     * Gathers first steps from every branch, whether or not its condition currently holds.
     */
    override fun allPossibleFirstSteps(): List<T> =
            flowMap.map { it.value.allPossibleFirstSteps() }.flatten()

    override fun firstStep(): T? {
        flowMap.forEach {
            log("Validate condition: ${it.key.tag}: ${it.key.isValid}")
            // Stops at the first valid condition, so any entry after an always-valid one such as
            // Else is never reached.
            if (it.key.isValid) return it.value.firstStep()
        }
        return null
    }

    override fun firstStepWrapper(parentAddress: StepAddress?): StepWrapper<T>? {
        flowMap.forEach {
            log("Validate condition: ${it.key.tag}: ${it.key.isValid}")
            if (it.key.isValid) return it.value.firstStepWrapper(
                    getStepAddress(flowMap.keys.indexOf(it.key), parentAddress)
            )
        }
        return null
    }

    override fun searchNextStep(step: T): T? {
        flowMap.forEach {
            log("Validate condition: ${it.key.tag}: ${it.key.isValid}")
            if (it.key.isValid) return it.value.searchNextStep(step)
        }
        return null
    }

    /**
     * While the stack still has unmatched steps, a branch is chosen because its possible first
     * steps contain the next stacked step, and conditions are ignored. Once the stack is used up,
     * the first valid branch answers. If no branch answers, the result falls back to the first
     * possible first step of any branch, or to an empty list.
     */
    override fun searchNextStep(stepStack: List<T>, foundStepCount: Int): List<T> {
        return flowMap.firstNotNullOfOrNull {
            log("Validate condition: ${it.key.tag}: ${it.key.isValid}")
            if (foundStepCount < stepStack.size) {
                if (it.value.allPossibleFirstSteps().contains(stepStack[foundStepCount])) {
                    it.value.searchNextStep(stepStack, foundStepCount)
                }
                else null
            }
            else if (it.key.isValid) it.value.searchNextStep(stepStack, foundStepCount)
            else null
        } ?: allPossibleFirstSteps().firstOrNull()?.let { listOf(it) } ?: listOf()
    }

    override fun searchNextStepWrapper(
            step: T, stepAddress: StepAddress?, parentAddress: StepAddress?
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
        // Map key order is the only link between the stored index and its branch.
        if (stepAddress.stepIndex >= flowMap.size) {
            throw RuntimeException(
                    "Cannot find stepIndex:${stepAddress.stepIndex} in flow:$this"
            )
        }

        // The child part of the address guides the chosen branch, which receives this level's
        // address as its parent.
        return flowMap.values.toList()[stepAddress.stepIndex].searchNextStepWrapper(
                step,
                stepAddress.address,
                getStepAddress(stepAddress.stepIndex, parentAddress),
        ) ?: throw RuntimeException("Cannot find matched step:$step on address:$parentAddress")
    }

    override fun searchStepWrapper(step: T, parentAddress: StepAddress?): StepWrapper<T>? {
        flowMap.forEach {
            log("Validate condition: ${it.key.tag}: ${it.key.isValid}")
            if (it.key.isValid) return it.value.searchStepWrapper(
                    step, getStepAddress(flowMap.keys.indexOf(it.key), parentAddress)
            )
        }
        return null
    }

    override fun forEachStep(includeSubFlow: Boolean, action: (T) -> Unit): NavigationFlow<T> {
        flowMap.forEach {
            if (includeSubFlow || it.value !is SubFlow) it.value.forEachStep(includeSubFlow, action)
        }
        return this
    }

    /**
     * Builds a one-level address for this flow; when there is a parent, updateLeafAddress combines
     * it with the parent address.
     */
    private fun getStepAddress(index: Int, parentAddress: StepAddress?): StepAddress {
        val address = StepAddress(index, flowType, null)
        return parentAddress?.updateLeafAddress(address) ?: address
    }

    interface FlowCondition {
        val tag: String
        val isValid: Boolean

        class IfAll(
                vararg val flowConditions: FlowCondition
        ) : FlowCondition {
            override val tag get() = IfAll::class.java.simpleName + "(${flowConditions.joinToString(", ") { it.tag }})"
            /**
             * True only when no member is invalid, so an IfAll with no conditions is always valid.
             */
            override val isValid get() = flowConditions.find { !it.isValid } == null
            override fun toString(): String = tag
        }

        class Not(private val flowCondition: FlowCondition) : FlowCondition {

            override val tag get() = Not::class.java.simpleName + "(${flowCondition.tag})"
            override val isValid get() = !flowCondition.isValid
            override fun toString(): String = tag
        }

        object Else : FlowCondition {
            override val tag get() = Else::class.java.simpleName
            override val isValid get() = true
            override fun toString(): String = tag
        }
    }

    /**
     * searchNextStepWrapper compares this name with the stored address to reject addresses built
     * by another flow type.
     */
    override val flowType: String get() = ConditionalFlow::class.java.simpleName

}
