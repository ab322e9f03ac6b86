/*
 * Shortcuts for building a FlowSequence: an empty one, one from bare steps each wrapped in
 * SingleStep, or one from existing flows in order.
 */
@file:JvmName("FlowSequenceKt")

package au.com.valrevan.utils.navigationflow

fun <T : Step> emptyFlow(): FlowSequence<T> = FlowSequence(listOf())

fun <T : Step> flowSequence(vararg steps: T): FlowSequence<T> =
        FlowSequence(listOf(*steps).map { SingleStep(it) })

fun <T : Step> flowSequence(vararg flows: NavigationFlow<T>): FlowSequence<T> =
        FlowSequence(listOf(*flows))
