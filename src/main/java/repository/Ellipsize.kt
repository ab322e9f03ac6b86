package repository

/** Longest attachment name shown in full in a transaction's attachment row. */
private const val MAX_NAME_LENGTH = 30

private const val ELLIPSIS = "\u2026"

/**
 * Shortens a file name to maxLength characters by cutting the middle of its base name, so the
 * start and the extension stay readable: "a_very_long_statement_for_march_2024.pdf" keeps ".pdf".
 * A name that already fits is returned as it is.
 */
fun ellipsize(name: String, maxLength: Int = MAX_NAME_LENGTH): String {
    if (name.length <= maxLength) return name
    val dot = name.lastIndexOf('.')
    val extension = if (dot > 0 && name.length - dot < maxLength / 2) name.substring(dot) else ""
    val base = name.substring(0, name.length - extension.length)
    val room = maxLength - extension.length - ELLIPSIS.length
    val head = (room + 1) / 2
    val tail = room - head
    return base.take(head) + ELLIPSIS + base.takeLast(tail) + extension
}
