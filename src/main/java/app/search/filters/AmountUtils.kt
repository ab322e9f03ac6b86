/*
 * Converts between BigDecimal amounts and text, with no dollar or plus sign; parsing trims and
 * drops commas.
 */
package app.search.filters

import app.util3.CurrencyFormatter
import java.math.BigDecimal

fun BigDecimal?.toAmountString(): String? = this?.let {
    CurrencyFormatter.formatAmount(it, addDollarSign = false, addPlusSign = false, centsOptional = true)
}

fun String?.parseAmount(): BigDecimal? {
    return this?.trim()?.replace(",", "")?.toBigDecimalOrNull()
}
