package app.accessibility.text

/**
 * Formats text for screen readers by putting a space between its characters.
 */
fun CharSequence.formatAccountText(): String {
    return AccountNumberFormatter.compactWords(this).toString()
}

/**
 * Checks whether the text contains a digit and otherwise only digits, dashes, pipes and whitespace.
 */
fun CharSequence.isBsbAccount(): Boolean {
    // This accepts the same characters as formatBsbAccount but needs no pipe, so "12-34" passes.
    return isNotBlank() &&
        any { it.isDigit() } &&
        all { it.isDigit() || it == '-' || it == '|' || it.isWhitespace() }
}
