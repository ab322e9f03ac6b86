package app.util3

import java.math.BigDecimal

/** Formats the amount as [formatBigDecimal] does, or gives [placeholder] when there is none. */
fun BigDecimal?.formatBigDecimal(placeholder: String): String = this?.formatBigDecimal() ?: placeholder
