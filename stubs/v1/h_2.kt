// Stands for androidx.compose.ui.unit.Dp.
package v1

import androidx.compose.ui.unit.Dp

/**
 * The renamed form of Dp as the sources reach it: [k] is Dp's constructor, which the sources call
 * for the unboxed value (a Dp is carried as its Float).
 */
object h_2 {
    /** Dp(value), unboxed. */
    fun k(value: Float): Float = Dp(value).value

    /** Dp(value.toFloat()), unboxed; the sources pass whole numbers. */
    fun k(value: Int): Float = Dp(value.toFloat()).value
}
