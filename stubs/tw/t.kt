// Stands for kotlin.text.StringsKt.toBigDecimalOrNull.
package tw

import java.math.BigDecimal

/** toBigDecimalOrNull under a renamed name: the text read as a decimal number, or null when it is none. */
fun String.t(): BigDecimal? = toBigDecimalOrNull()
