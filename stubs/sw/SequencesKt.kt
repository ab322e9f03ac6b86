// Stands for kotlin.sequences.SequencesKt (Kotlin's sequence functions), under the renamed package sw.
package sw

/** sequenceOf, called on the one element it starts from. */
fun <T> T.s(): Sequence<T> = sequenceOf(this)

/** Sequence.plus(elements). */
fun <T> Sequence<T>.U(elements: Iterable<T>): Sequence<T> = this.plus(elements)

/** Sequence.plus(element). */
fun <T> Sequence<T>.V(element: T): Sequence<T> = this.plus(element)

/** Sequence.filterNotNull. */
fun <T : Any> Sequence<T?>.I(): Sequence<T> = this.filterNotNull()

/** Sequence.toList. */
fun <T> Sequence<T>.b0(): List<T> = this.toList()
