package core

/**
 * The text cut to at most [maxLength] characters (analytics names have a length limit); shorter
 * text is returned whole.
 */
fun String.truncateTo(maxLength: Int): String = if (length > maxLength) substring(0, maxLength) else this

/**
 * The text shortened to at most [maxLength] characters with an ellipsis, as repository's
 * [repository.ellipsize] does it; text that fits is returned whole.
 */
fun String.ellipsize(maxLength: Int): String = repository.ellipsize(this, maxLength)
