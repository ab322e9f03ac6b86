package extensions

/**
 * Keeps only the digits of the string, e.g. "12 months" gives "12".
 */
fun String.digitsOnly() = filter { character -> character.isDigit() }
