package formatting

import app.util3.DateUtils
import java.math.BigDecimal

/**
 * A balance as the dashboard shows it: grouped, two decimals, the dollar sign after any minus sign
 * (e.g. "-$1,234.50").
 */
val BigDecimal.dashboardBalanceAsString: String
    get() = DateUtils.formatBalance(this)
