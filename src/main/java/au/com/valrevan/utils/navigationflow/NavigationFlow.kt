package au.com.valrevan.utils.navigationflow

/**
 * A [NavigationFlow] describes a 'flow' in an activity or fragment.
 * A 'flow' in an activity is a set of logic steps, i.e. if an activity performs a number of steps to finish a feature,
 * the whole logic is defined as a 'flow'.
 * A 'step' can be a fragment or a workflow, however the functionality of step should be linked with the action in a flow like a screen shot.
 *  - [SingleStep] means there is only one step in this flow.
 */
interface NavigationFlow<T : Step> {
    /**
     * Get the flow type in [String]
     */
    val flowType: String

    /**
     * Get the first step in the flow
     */
    fun firstStep(): T?

    /**
     * Get the first step wrapper in the flow
     * @param parentAddress  parent step address
     */
    fun firstStepWrapper(parentAddress: StepAddress?): StepWrapper<T>?

    /**
     * Check if there is another step in the flow after [step] if yes return that step otherwise return null.
     * @param step  the step which needs to check if after next or not.
     */
    fun searchNextStep(step: T): T?

    /**
     * Check if there is another step in the flow after [step],  if yes return that step otherwise return null.
     * For example:
     * get next step for [step1, step2, step2.1, step2.2, step3]
     * step1 -> step2
     * step2.2 -> step3
     * Note that if there are more than one steps after step, return on of them.
     * @param step    a previous step or sub-flow step
     * @param stepAddress  step address in the current flow or sub-flow
     * @param parentAddress parent step address if current flow is a sub-flow of its parent flow
     */
    fun searchNextStepWrapper(step: T, stepAddress: StepAddress?, parentAddress: StepAddress? = null): StepWrapper<T>?

    /**
     * Get the step wrapper for [step], return null if cannot find the step.
     * @param step  a step or sub-flow step designed for the current flow
     * @param parentAddress parent step address if current flow is a sub-flow of its parent flow
     */
    fun searchStepWrapper(step: T, parentAddress: StepAddress? = null): StepWrapper<T>?

    /**
     * Check if there is another step in the flow after the [stepStack]
     * @param stepStack  a previous stepStack
     * @param foundStepCount the count of steps already found in [stepStack]
     */
    fun searchNextStep(stepStack: List<T>, foundStepCount: Int): List<T>

    /**
     * Take all first steps in the current flow.
     */
    fun allPossibleFirstSteps(): List<T>

    /**
     * Process a lambda action on each step in the flow.
     * @param includeSubFlow if the flow has sub-flows, should the action be applied to each step in the sub-flow.
     * @param action the action applied to each step
     */
    fun forEachStep(includeSubFlow: Boolean = true, action: (T) -> Unit): NavigationFlow<T>

}
