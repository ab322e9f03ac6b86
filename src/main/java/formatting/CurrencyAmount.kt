package formatting

import app.util3.CurrencyFormatter
import java.math.BigDecimal

/**
 * A dollar amount for display, with grouping and a minus sign for negative amounts: "$1,234.50".
 * The [compact] form leaves off cents that are zero ("$1,234"), as a headline amount reads.
 */
fun formatCurrencyAmount(amount: BigDecimal, compact: Boolean = false): String =
    CurrencyFormatter.formatAmount(amount, centsOptional = compact)
