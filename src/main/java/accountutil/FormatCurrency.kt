package accountutil

import app.util3.DateUtils
import java.math.BigDecimal

/**
 * The amount as money text, the same way an account's summary balance is written ("$1,234.50",
 * "-$12.00"). With [trimZeroCents], a whole amount drops its cents ("$12").
 */
fun BigDecimal.formatCurrency(trimZeroCents: Boolean = false): String {
    val whole = signum() == 0 || stripTrailingZeros().scale() <= 0
    return DateUtils.formatBalanceWith(this, addDecimal = !(trimZeroCents && whole))
}
