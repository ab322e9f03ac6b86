package util

/** The text without the separators people type into numbers: spaces and hyphens. */
fun String.stripSeparators(): String = filterNot { it == ' ' || it == '-' }
