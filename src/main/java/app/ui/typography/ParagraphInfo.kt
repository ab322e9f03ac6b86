/*
 * Converts between one paragraph's own coordinates and those of the whole text by shifting with
 * startIndex, startLineIndex and top. The to... methods add these offsets, and the toLocal... and
 * untranslate methods subtract them. Line indices, top and bottom are var, so every conversion
 * uses whatever values they hold at call time.
 */
package app.ui.typography

import E0.v
import F0.n
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.Paragraph

data class ParagraphInfo(
    val paragraph: Paragraph,
    val startIndex: Int,
    val endIndex: Int,
    var startLineIndex: Int,
    var endLineIndex: Int,
    var top: Float,
    var bottom: Float
) {

    val length: Int
        get() = endIndex - startIndex

    fun toTextIndex(index: Int): Int {
        return startIndex + index
    }

    fun toLineIndex(index: Int): Int {
        return startLineIndex + index
    }

    fun toAbsoluteY(y: Float): Float {
        return top + y
    }

    /**
     * A zero range returns unchanged when treatZeroAsNull is set; otherwise both ends shift by
     * startIndex, so with startIndex 10 the range 2..5 becomes 12..15.
     */
    fun toParagraphRange(range: Long, treatZeroAsNull: Boolean = true): Long {
        if (treatZeroAsNull && AccountSelection.areEqual(range, AccountSelection.Companion.zero())) return AccountSelection.Companion.zero()

        val startIndex = toTextIndex(AccountSelection.start(range))
        val endIndex = toTextIndex(AccountSelection.end(range))
        return TextRange(startIndex, endIndex)
    }

    // Offsets are packed as x in the high and y in the low 32 bits of a long.
    fun translateTop(offset: Rect): Rect {
        // Passes v an offset whose x is 0 and whose y is top.
        return offset.v(
            E0.e_2.e(
                (0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
            )
        )
    }

    fun translateTopInPlace(offset: Path) : Path {
        val top = top
        offset.n(E0.e_2.e((0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)))
        return offset
    }

    fun untranslateTop(offset: Rect): Rect {
        // Same as translateTop, but with y set to -top.
        return offset.v(E0.e_2.e((0f.toRawBits().toLong() shl 32) or ((-top).toRawBits().toLong() and 0xffffffffL)))
    }

    /**
     * Unpacks x and y, subtracts top from y only, and repacks; with top 100, the point (5, 130)
     * becomes (5, 30).
     */
    fun toLocalOffset(offset: Long): Long {
        val x = Float.fromBits((offset shr 32).toInt())
        val y = Float.fromBits((offset and 0xffffffffL).toInt()) - top
        return E0.e_2.e((y.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32))
    }

    /**
     * The index is first run through cv.g_2.l with this paragraph's bounds, then made relative to
     * startIndex.
     */
    fun toLocalIndex(index: Int): Int {
        return cv.g_2.l(index, startIndex, endIndex) - startIndex
    }

    fun toLocalLineIndex(index: Int): Int {
        return index - startLineIndex
    }

    fun toLocalY(y: Float): Float {
        return y - top
    }
}
