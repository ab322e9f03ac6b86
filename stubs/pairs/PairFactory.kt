// Stands for kotlin.TuplesKt (the to function).
package pairs

/** Kotlin's `to` under a renamed name: pairs two values into a (Serializable) kotlin.Pair. */
object PairFactory {
    fun <K, V> toPair(first: K, second: V): Pair<K, V> = first to second
}
