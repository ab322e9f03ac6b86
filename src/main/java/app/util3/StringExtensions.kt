/*
 * Small string helpers for building and cleaning display text.
 */
package app.util3

import app.address2.toTitleCase

/**
 * Null or blank items are skipped; the space goes before the item.
 */
fun StringBuilder.appendIfNotBlank(item: String?, withSpace: Boolean = true): StringBuilder {
    if (item?.isNotBlank() == true) {
        if (withSpace) append(" ")
        append(item)
    }
    return this
}

/**
 * Normalizes text Uppercase -> Capitalized
 */
fun String?.normalizeText() = this.toTitleCase()

fun String.takeIfNotBlank() = if (isNotEmpty() && this.isNotBlank()) this else null
