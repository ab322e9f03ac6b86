package repository

/**
 * The text with [delimiter] put after every [numDigits] characters counted from its start
 * ("123456789" with "," and 3 gives "123,456,789"), so a screen reader reads a long number in
 * short groups instead of as one large figure. The last group may be shorter.
 */
fun String.spaceOutDigits(delimiter: String = " ", numDigits: Int = 1): String =
    chunked(numDigits.coerceAtLeast(1)).joinToString(delimiter)
