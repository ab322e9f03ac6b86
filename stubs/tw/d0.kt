// Stands for kotlin.text.StringsKt.startsWith.
package tw

/** startsWith under a renamed name: whether the text begins with [prefix]. */
fun String.d0(prefix: String): Boolean = startsWith(prefix)
