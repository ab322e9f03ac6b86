package formatting

/**
 * Utility object for sanitizing text input by removing non-whitelisted characters.
 */
object TextSanitizer {
    /**
     * The hyphen is escaped so it stays a literal character rather than forming a range.
     */
    private val ALLOWED_CHARS_PATTERN = "[A-Za-z0-9 ,.'&/:()#+\\-]*".toRegex()

    /**
     * Sanitizes the string by removing any characters that are not in the whitelist.
     * 
     * Allowed characters:
     * - Letters: A-Z, a-z
     * - Numbers: 0-9
     * - Space
     * - Punctuation: , . '
     * - Symbols: / & : ( ) # + -
     *
     * @receiver The raw string input to sanitize.
     * @return The sanitized string containing only allowed characters.
     */
    fun String.sanitize(): String {
        // The pattern only ever sees single-character strings; an empty input returns an empty
        // string.
        return filter { ALLOWED_CHARS_PATTERN.matches(it.toString()) }
    }
}
