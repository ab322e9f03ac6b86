package util

/**
 * True when the whole string matches the regex, e.g. "123" matches \d+ but "12a" does not.
 */
infix fun String.matchesFormat(regex: Regex): Boolean = regex.matches(this)
