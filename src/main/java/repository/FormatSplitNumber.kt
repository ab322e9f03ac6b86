package repository

/**
 * A number shown in groups of three digits from the left, as a TFN is read out: "123456782" is
 * "123 456 782", and an eight-digit one "123 456 78".
 */
fun String.formatSplitNumber(): String = chunked(3).joinToString(" ")
