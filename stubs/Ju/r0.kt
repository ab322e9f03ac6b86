// Stands for kotlin.collections.CollectionsKt.first (Kotlin's List.first), under the renamed name Ju.r0.
package Ju

/** List.first: the first element; throws on an empty list. */
fun <T> List<T>.r0(): T = this.first()
