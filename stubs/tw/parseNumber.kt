// Stands for kotlin.text.StringsKt.toDoubleOrNull.
package tw

/**
 * toDoubleOrNull under a renamed name: a number Gson read into a map prints as "2.0", which this
 * parses back (then the caller takes toInt()); text that is no number gives null.
 */
fun String.parseNumber(): Double? = this.toDoubleOrNull()
