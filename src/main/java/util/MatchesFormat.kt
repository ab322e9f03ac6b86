package util

/**
 * True when the whole string matches the regex (the validators' format rule).
 */
infix fun String.matchesFormat(regex: Regex): Boolean = regex.matches(this)
