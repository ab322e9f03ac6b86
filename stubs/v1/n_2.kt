// Stands for androidx.compose.ui.unit.IntOffset.
package v1

import androidx.compose.ui.unit.IntOffset

/**
 * The renamed form of IntOffset as the sources reach it: an IntOffset carried as its packed long
 * (x in the upper 32 bits, y in the lower), [d] its constructor and [c] its boxing.
 */
object n_2 {
    /** IntOffset(packedValue), boxed: the real IntOffset with the packed x and y. */
    fun c(packedValue: Long): IntOffset = IntOffset((packedValue shr 32).toInt(), packedValue.toInt())

    /** IntOffset's constructor on the packed value, unboxed: it keeps the value as it is. */
    fun d(packedValue: Long): Long = packedValue
}
