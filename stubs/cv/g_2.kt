// Stands for kotlin.ranges.RangesKt (the Kotlin standard library's range helpers), under a renamed name.
package cv

/** Kotlin's range helpers called as `g_2.name(value, ...)`; each member hands on to the real function. */
object g_2 {

    /** coerceAtLeast. */
    fun e(value: Int, minimumValue: Int): Int = value.coerceAtLeast(minimumValue)

    /** coerceIn. */
    fun l(value: Int, minimumValue: Int, maximumValue: Int): Int = value.coerceIn(minimumValue, maximumValue)
}
