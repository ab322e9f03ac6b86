package au.com.valrevan.banking.search.filters.ui.screens

import v1.j
import v1.n_2
import androidx.compose.ui.unit.IntSize

/**
 * Maps a packed value to a packed offset whose x is the negated upper 32 bits
 * of the value and whose y is zero.
 */
object NegateXOffsetOne : (IntSize) -> Any {

    override fun invoke(value: IntSize): Any {
        val packed = value.j()
        val result = negateXOffset(packed)
        return n_2.c(result)
    }

    fun negateXOffset(packedOffset: Long): Long {
        // Negation is done on the Long, so upper half 5 gives -5. Int.MIN_VALUE wraps back to
        // itself after the shift.
        val hi = -((packedOffset shr 32).toInt()).toLong()
        // Always zero, so the lower bits of the input never reach y.
        val lo = 0L and 0xFFFFFFFFL
        return n_2.d((hi shl 32) or lo)
    }
}
