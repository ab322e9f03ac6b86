package au.com.valrevan.banking.search.filters.ui.screens

import v1.j
import v1.n_2
import androidx.compose.ui.unit.IntSize

/**
 * Maps a packed value to a packed offset whose x is the negated upper 32 bits
 * of the value and whose y is zero.
 */
object NegateXOffsetTwo : (IntSize) -> Any {

    override fun invoke(value: IntSize): Any {
        val litteral = value.j()
        val result = negateXOffsetAlt(litteral)
        return n_2.c(result)
    }

    fun negateXOffsetAlt(packedOffset: Long): Long {
        // Worked example: upper half -7 gives hi = 7, so x = 7. Int.MIN_VALUE wraps back to
        // itself.
        val hi = -((packedOffset shr 32).toInt()).toLong()
        // The lower half is fixed at zero, so y ignores the input's lower 32 bits.
        val lo = 0L and 0xFFFFFFFFL
        return n_2.d((hi shl 32) or lo)
    }
}
