package au.com.valrevan.utils.navigationflow

import java.io.Serializable

/**
 * The container of a [Step] together with the [StepAddress] that locates it in a flow.
 */
data class StepWrapper<T : Step>(val step: T, val stepAddress: StepAddress? = null, val tag: String? = null): Serializable {

    /**
     * Check if [stepWrapper] holds the same step and tag, ignoring the step address.
     */
    fun isSameStep(stepWrapper: StepWrapper<T>): Boolean {
        // The address is left out, so the same step reached through different flows still matches.
        // The data class equals() would compare it.
        return step == stepWrapper.step && tag == stepWrapper.tag
    }
}
