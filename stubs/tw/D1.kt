// Stands for kotlin.text.StringsKt.trim (CharSequence.trim()).
package tw

/** trim() under a renamed name: the text without leading and trailing whitespace. */
fun CharSequence.D1(): CharSequence = trim()
