/*
 * Extension functions that pass BigDecimal amounts and formatting options straight to
 * CurrencyFormatter.formatAmount, so call sites can rely on defaults or named arguments.
 */
package app.util3

import java.math.BigDecimal
import java.text.DecimalFormat

fun BigDecimal.toDollarString() = CurrencyFormatter.formatAmount(this, true, false, true, "$")

fun BigDecimal.toCurrencyString(
    isForcedPositive: Boolean? = null,
    addPlusSign: Boolean = false,
    addDollarSign: Boolean = true,
    currency: String = "$",
    overridingFormatter: DecimalFormat? = null,
    centsOptional: Boolean = false,
) = CurrencyFormatter.formatAmount(
    this,
    isForcedPositive,
    addPlusSign,
    addDollarSign,
    currency,
    overridingFormatter,
    centsOptional
)

/**
 * A null receiver skips formatting and returns default(), which is called only in that case and
 * gives an empty string unless replaced.
 */
fun BigDecimal?.toCurrencyStringOrEmpty(
    isForcedPositive: Boolean? = null,
    addPlusSign: Boolean = false,
    addDollarSign: Boolean = true,
    currency: String = "$",
    overridingFormatter: DecimalFormat? = null,
    centsOptional: Boolean = false,
    default: () -> String = { "" },
): String = this?.toCurrencyString(
    isForcedPositive,
    addPlusSign,
    addDollarSign,
    currency,
    overridingFormatter,
    centsOptional
) ?: default()

/**
 * Removes every dot and the digits after it, so "$1,234.56" becomes "$1,234"; a dot with no digits
 * after it is removed as well.
 */
fun String.stripCents() = replace(Regex("\\.[0-9]*"), "")
