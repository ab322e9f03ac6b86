// Stands for kotlin.text.StringsKt.contains.
package tw

/** contains under a renamed name: whether the text holds [other]. */
fun String.k0(other: String): Boolean = contains(other)
