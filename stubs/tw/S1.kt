// Stands for kotlin.text.StringsKt.take.
package tw

/** take(n) under a renamed name: the first n characters of the text, or all of it when shorter. */
fun String.S1(n: Int): String = take(n)
