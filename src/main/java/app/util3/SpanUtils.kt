/*
 * Turns labelled UrlClickableSpan objects into link spans on a string. Spans are grouped by label,
 * every occurrence of each label is located, and the nth span for a label is attached to the nth
 * occurrence.
 */
package app.util3

import android.text.SpannableString
import android.webkit.URLUtil
import app.spans.UrlClickableSpan

fun buildLinkSpannable(
    alertString: String, spanObjects: List<UrlClickableSpan>,
): SpannableString {
    val spannable = SpannableString(alertString)

    for ((keyword, spans) in groupSpansByKeyword(spanObjects)) {
        // An empty label would match at every index, so it is skipped.
        if (keyword.isEmpty()) {
            continue
        }
        val indices = findKeywordIndices(keyword, alertString)
        // For "see docs and docs" with two "docs" spans, the first covers 4..8 and the second
        // 13..17; a span with an invalid link leaves its occurrence unlinked, and surplus spans
        // are dropped.
        spans.forEachIndexed { index, span ->
            if (index < indices.size && URLUtil.isValidUrl(span.getLink())) {
                val start = indices[index]
                spannable.setSpan(
                    span,
                    start,
                    start + keyword.length,
                    0
                )
            }
        }
    }

    return spannable
}

private fun groupSpansByKeyword(
    spanObjects: List<UrlClickableSpan>,
): Map<String, List<UrlClickableSpan>> {
    val map = HashMap<String, List<UrlClickableSpan>>()
    for (span in spanObjects) {
        val keyword = span.getLabel()
        val list = (map[keyword] ?: emptyList()).toMutableList()
        list.add(span)
        map[keyword] = list
    }
    return map
}

private fun findKeywordIndices(keyword: String, text: String): List<Int> {
    val result = ArrayList<Int>()
    var index = text.indexOf(keyword, 0)

    // Loop to find all occurrences
    while (index >= 0) {
        result.add(index) // Add the starting index
        index = text.indexOf(keyword, index + 1) // Search for the next occurrence
    }

    return result
}
