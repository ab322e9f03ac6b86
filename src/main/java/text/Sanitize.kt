package text

import formatting.TextSanitizer

/** The text with every character outside TextSanitizer's allowed set removed; see [TextSanitizer]. */
fun sanitize(text: String): String = with(TextSanitizer) { text.sanitize() }
