// Stands for kotlin.text.StringsKt.removePrefix.
package tw

/** removePrefix under a renamed name, as an extension on the text: the text without [prefix] at its start. */
fun String.S0(prefix: CharSequence): String = removePrefix(prefix)
