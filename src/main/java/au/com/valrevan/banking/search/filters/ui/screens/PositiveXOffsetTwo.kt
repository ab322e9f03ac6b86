package au.com.valrevan.banking.search.filters.ui.screens

import v1.j
import v1.n_2
import androidx.compose.ui.unit.IntSize

/**
 * Maps a packed value to a packed offset whose x is the upper 32 bits
 * of the value and whose y is zero.
 */
object PositiveXOffsetTwo : (IntSize) -> Any {

    override fun invoke(value: IntSize): Any {
        val litteral = value.j()
        val result = positiveXOffsetAlt(litteral)
        return n_2.c(result)
    }

    fun positiveXOffsetAlt(packedOffset: Long): Long {
        // The sign is kept: upper half 12 gives x = 12, and -12 gives -12.
        val hi = (packedOffset shr 32).toInt().toLong()
        // Fixed at zero, so the input's lower 32 bits are dropped.
        val lo = 0L and 0xFFFFFFFFL
        return n_2.d((hi shl 32) or lo)
    }
}
