// Stands for kotlin.TuplesKt.
package Iu

/** Kotlin's pair builder (the TuplesKt facade) under a renamed name, called as `v_2.a(first, second)`. */
object v_2 {

    /** to: the pair of [first] and [second]. */
    fun <A, B> a(first: A, second: B): kotlin.Pair<A, B> = first to second
}
