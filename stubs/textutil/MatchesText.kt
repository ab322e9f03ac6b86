// Stands for kotlin.text.equals(other, ignoreCase = true).
package textutil

/** Compares two texts without regard to case. */
fun String.matchesText(other: String): Boolean = this.equals(other, ignoreCase = true)
