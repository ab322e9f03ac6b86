package au.com.valrevan.utils.navigationflow

import java.io.Serializable

/**
 * Data class designed for finding step wrapper with the address.
 * When there are different flows which contain the same step, this step won't be unique found by boolean check in [NavigationFlow].
 *
 * Therefore, there is [NavigationFlow.searchNextStepWrapper] design which will need a step address to find a step wrapper. A step address
 * describe the structure of flows and sub-flows.
 *
 * @param stepIndex the location of step inside the flow.
 * @param flowType the flow type in String
 * @param address the address at the next level of the flow structure, null for the leaf address
 */
data class StepAddress(
    val stepIndex: Int,
    val flowType: String,
    val address: StepAddress? = null
) : Serializable {
    override fun toString(): String {
        val builder = StringBuilder()
        // Only the capital letters of the type are kept, so "SingleStep" prints as "(SS 0)".
        // Nested addresses follow after a space.
        val shortFlowType = flowType.filter { c ->
            c.isUpperCase()
        }
        builder.append("($shortFlowType $stepIndex)")
        address?.let { builder.append(" $it") }
        return builder.toString()
    }
}
