package core

/** A name from a lookup (a biller's or a bank's short name) as shown: trimmed, empty when absent. */
fun String?.toDisplayName(): String = this.orEmpty().trim()
