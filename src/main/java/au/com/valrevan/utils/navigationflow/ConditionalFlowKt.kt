/*
 * Builds a ConditionalFlow from condition pairs; mapOf keeps the argument order, which sets branch
 * priority, and conditionalStep first wraps each step in SingleStep.
 */
@file:JvmName("ConditionalFlowKt")

package au.com.valrevan.utils.navigationflow

fun <T : Step> conditionalFlow(
        vararg conditionAndFlows: Pair<ConditionalFlow.FlowCondition, NavigationFlow<T>>
): ConditionalFlow<T> = ConditionalFlow(mapOf(*conditionAndFlows))

fun <T : Step> conditionalStep(
        vararg conditionAndStep: Pair<ConditionalFlow.FlowCondition, T>
): ConditionalFlow<T> = ConditionalFlow(mapOf(
        *conditionAndStep.map { (key, value) -> Pair(key, SingleStep(value)) }.toTypedArray()
))
