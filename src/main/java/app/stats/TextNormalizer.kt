/*
 * Trims characters at or below a space from both ends, collapses each whitespace run to one space
 * and lowercases in English, so "  Foo\t\tBar " becomes "foo bar".
 */
package app.stats

import java.util.Locale

object TextNormalizer {
    @JvmStatic
    fun normalize(string: String): String {
        var start = 0
        var end = string.length - 1
        var startEndFound = false

        // Start moves right past blanks, then end moves left; an all-blank string ends up empty.
        while (start <= end) {
            if (string[if (!startEndFound) start else end] <= ' ') {
                if (!startEndFound) {
                    start++
                } else {
                    end--
                }
            } else {
                if (!startEndFound)
                    startEndFound = true
                else
                    break
            }
        }

        val trimmed = string.subSequence(start, end + 1).toString()
        return trimmed.replace("\\s+".toRegex(), " ")
            .lowercase(Locale.ENGLISH)
    }
}
