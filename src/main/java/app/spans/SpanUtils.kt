package app.spans

import android.text.SpannableString

object SpanUtils {

    /**
     * Takes a [string] and a list of [items]. It looks for the first
     * exact match of each item's label in the [string] and applies the
     * item as a span to that part.
     */
    @JvmStatic
    fun applySpans(string: String, items: List<LabeledSpan>): SpannableString {
        // The check covers only an empty list; a list that is not empty always continues.
        if (items.isEmpty()) {
            throw IllegalArgumentException("items can not be null or empty")
        }
        val spannableString = SpannableString(string)

        items.forEach { it ->
            if (string.contains(it.getLabel())) {
                val startIndex = string.indexOf(it.getLabel())
                // Only the first occurrence is spanned, so repeated or overlapping labels all land
                // on the first match.
                spannableString.setSpan(it, startIndex, startIndex + it.getLabel().length, 0)
            }
        }

        return spannableString
    }

    /**
     * See [SpanUtils.applySpans].
     */
    @JvmStatic
    fun applySpans(string: String, vararg items: LabeledSpan) = applySpans(string, items.toList())
}
