// Stands for kotlin.collections.CollectionsKt.first (Kotlin's List.first), under a second renamed name Ju.D0.
package Ju

/**
 * List.first: the first element (the head of a step history is its current step, as the built
 * NtbApplicationViewModel reads it); throws on an empty list.
 */
fun <T> List<T>.D0(): T = this.first()
