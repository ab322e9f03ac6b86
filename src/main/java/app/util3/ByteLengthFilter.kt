/*
 * Limits an input field to maxLen bytes of UTF-8 rather than characters. filter measures, through
 * byteLengthOf, the text each edit would produce; if it is too long, it keeps the longest fitting
 * prefix of the inserted text without splitting a surrogate pair.
 */
package app.util3

import android.text.InputFilter
import android.text.Spanned

class ByteLengthFilter(private val maxLen: Int) : InputFilter.LengthFilter(maxLen) {

    companion object {
        /**
         * Gives the UTF-8 byte count (Kotlin's default charset for toByteArray) of dest after its
         * dstart..dend range is replaced by source from start to end.
         */
        private fun byteLengthOf(
            dstart: Int, dest: Spanned,
            source: CharSequence, start: Int, dend: Int, end: Int
        ): Int {
            return StringBuilder().apply {
                if (dstart > 0) append(dest, 0, dstart)
                append(source, start, end)
                append(dest, dend, dest.length)
            }.toString().toByteArray().size
        }
    }

    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        if (end <= start) {
            // deleting text
            return null
        }

        val totalLength = byteLengthOf(dstart, dest, source, start, dend, end)
        if (totalLength <= maxLen) {
            return null
        }

        val startLength = byteLengthOf(dstart, dest, source, start, dend, start)
        if (startLength >= maxLen) {
            return ""
        }

        // Shrinks the kept end one char at a time. For example, with maxLen 5, dest "abc" and "é€"
        // inserted (2 and 3 bytes), 8 bytes fails, then cursor 1 gives 5 bytes and keeps "é".
        var cursor = end
        while (cursor > start) {
            if (byteLengthOf(dstart, dest, source, start, dend, cursor) <= maxLen) {
                break
            } else {
                cursor--
            }
        }

        // Not even one character fits
        if (cursor == start) {
            return ""
        }

        // If the end of the range is not a whole character, don't include that character
        if (Character.isHighSurrogate(source[cursor - 1])) {
            cursor--
        }

        // Only half of a surrogate pair fitted
        if (cursor == start) {
            return ""
        }

        return source.subSequence(start, cursor)
    }
}
