// Stands for androidx.compose.ui.text.TextRange's static helpers on its packed value (equals-impl0, getStart-impl, getEnd-impl, Companion.getZero), under a renamed name.
package app.ui.typography

import androidx.compose.ui.text.TextRange as ComposeTextRange

/**
 * TextRange as the sources reach it: the range carried as its packed value (start in the upper
 * 32 bits, end in the lower), each member handing on to the real TextRange.
 */
object AccountSelection {

    private fun unpack(range: Long): ComposeTextRange =
        ComposeTextRange((range shr 32).toInt(), (range and 0xffffffffL).toInt())

    /** TextRange equality. */
    fun areEqual(first: Long, second: Long): Boolean = unpack(first) == unpack(second)

    /** TextRange.start. */
    fun start(range: Long): Int = unpack(range).start

    /** TextRange.end. */
    fun end(range: Long): Int = unpack(range).end

    object Companion {
        /** TextRange.Zero, packed. */
        fun zero(): Long = TextRange(ComposeTextRange.Zero.start, ComposeTextRange.Zero.end)
    }
}
