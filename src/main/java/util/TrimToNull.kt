package util

/** The text without surrounding blanks, or null when nothing is left. */
fun String?.trimToNull(): String? = this?.trim()?.takeIf { it.isNotEmpty() }
