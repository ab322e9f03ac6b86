package core

/**
 * The text cut to at most [maxLength] characters (analytics names have a length limit); shorter
 * text is returned whole.
 */
fun String.truncateTo(maxLength: Int): String = if (length > maxLength) substring(0, maxLength) else this
