// Stands for androidx.compose.ui.text.TextRange(start, end) (TextRangeKt), in its packed form.
package app.ui.typography

import androidx.compose.ui.text.TextRange as ComposeTextRange

/** Builds the range through Compose's TextRange (which checks the ends) and returns it packed: start in the upper 32 bits, end in the lower. */
fun TextRange(start: Int, end: Int): Long {
    val range = ComposeTextRange(start, end)
    return (range.start.toLong() shl 32) or (range.end.toLong() and 0xffffffffL)
}
