package app.payment.view

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Removes every inserted character that does not match allowedCharsRegex, testing each character
 * on its own.
 */
class RegexInputFilter(private val allowedCharsRegex: String) : InputFilter {

    private val literalRegex: Regex

    init {
        literalRegex = Regex(allowedCharsRegex)
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): SpannableStringBuilder? {
        var modifiedString: SpannableStringBuilder? = null

        // Walks backwards so that deleting index i does not shift characters that have not been
        // visited yet.
        for (i in end - 1 downTo start) {

            // The regex must match the whole one-character string, so "[0-9]" keeps "7" and drops
            // "a".
            val literalMatcher = literalRegex.matches(source.subSequence(i, i + 1))
            if (!literalMatcher) {
                if (modifiedString == null) {
                    modifiedString = SpannableStringBuilder(source, start, end)
                }

                modifiedString!!.delete(i - start, i - start + 1)
            }
        }

        // Null tells Android to accept the input unchanged. Otherwise only the kept characters
        // remain, so "a1b" with "[0-9]" becomes "1".
        return modifiedString
    }
}
