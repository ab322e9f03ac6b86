// Stands for androidx.compose.ui.geometry.Offset.
package E0

/**
 * The renamed form of Offset as the sources reach it: an Offset carried as its packed value
 * (x's float bits in the upper 32 bits, y's in the lower), [e] its constructor.
 */
object e_2 {
    /** Offset's constructor on the packed value, unboxed: it keeps the value as it is. */
    fun e(packedValue: Long): Long = packedValue
}
