package formatting

import app.util3.CurrencyFormatter
import java.math.BigDecimal

/**
 * This amount as currency text, in [CurrencyFormatter.formatAmount]'s form: [isForcedPositive]
 * decides the sign in place of the amount's own, [addPlusSign] puts "+" before a positive amount,
 * and [addDollarSign] puts [currency] before the digits.
 */
fun BigDecimal.formatAmount(
    isForcedPositive: Boolean?,
    addPlusSign: Boolean,
    addDollarSign: Boolean,
    currency: String,
): String = CurrencyFormatter.formatAmount(this, isForcedPositive, addPlusSign, addDollarSign, currency)
