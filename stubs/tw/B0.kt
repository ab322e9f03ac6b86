// Stands for kotlin.text.StringsKt.isBlank.
package tw

/** isBlank under a renamed name, as an extension on the text. */
fun CharSequence.B0(): Boolean = isBlank()
