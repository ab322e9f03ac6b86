package au.com.valrevan.banking.search.filters.ui.screens

import v1.j
import v1.n_2
import androidx.compose.ui.unit.IntSize

/**
 * Maps a packed value to a packed offset whose x is the upper 32 bits
 * of the value and whose y is zero.
 */
object PositiveXOffsetOne : (IntSize) -> Any {

    override fun invoke(value: IntSize): Any {
        val packed = value.j()
        val result = positiveXOffset(packed)
        return n_2.c(result)
    }

    fun positiveXOffset(packedOffset: Long): Long {
        // toInt keeps the upper 32 bits signed. Upper half -3 gives hi = -3, so x = -3.
        val hi = (packedOffset shr 32).toInt().toLong()
        // Always zero, so y never carries the input's lower bits.
        val lo = 0L and 0xFFFFFFFFL
        return n_2.d((hi shl 32) or lo)
    }
}
