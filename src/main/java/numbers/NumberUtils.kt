package numbers

/** Number helpers the supplier product rows call. */
object NumberUtils {
    /** Rounds to the nearest whole number, halves rounding up (so 449.5 reward points show as 450). */
    fun round(value: Double): Long = Math.round(value)
}
