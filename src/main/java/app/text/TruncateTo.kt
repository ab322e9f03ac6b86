package app.text

/**
 * Cuts the text to at most [maxLength] characters; when it is cut, the last characters are replaced
 * by [ellipsis], so the result (ellipsis included) still fits in [maxLength].
 */
fun String.truncateTo(maxLength: Int, ellipsis: String): String =
    if (length <= maxLength) this
    else substring(0, (maxLength - ellipsis.length).coerceAtLeast(0)) + ellipsis
