package app.util3

import java.math.BigDecimal

/**
 * The amount as formatBigDecimal writes it ("1,000.00"), with the dollar sign in front when
 * [showCurrency] is set ("$1,000.00"), as the custom gift card amount limits are worded.
 */
fun BigDecimal.formatBigDecimal(showSign: Boolean = true, showCurrency: Boolean): String =
    (if (showCurrency) "$" else "") + formatBigDecimal(showSign)
