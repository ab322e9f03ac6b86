/*
 * Checks that DateUtils.formatCurrency and formatNumber keep a negative amount's minus sign, with
 * formatNumber here giving two decimals and no dollar sign.
 */
package app.util3

import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class DateUtilsTest {

    @Test
    fun currencyKeepsTheAmountsOwnSign() {
        assertEquals("$1,234.50", DateUtils.formatCurrency(BigDecimal("1234.5")))
        assertEquals("-$1,234.50", DateUtils.formatCurrency(BigDecimal("-1234.5")))
        assertEquals("-12.50", DateUtils.formatNumber(BigDecimal("-12.5"), addDecimal = true, addDollarSign = false))
    }
}
