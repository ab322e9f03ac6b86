/*
 * Checks how CashFlowValueFormatter turns chart values into dollar labels: a thousand or more
 * shows as a whole count with a K or M suffix, and smaller values lose their fraction.
 */
package cashflow.chart

import org.junit.Assert.assertEquals
import org.junit.Test

class CashFlowValueFormatterTest {

    private val formatter = CashFlowValueFormatter()

    @Test
    fun largeValuesGetADollarSignAndASuffix() {
        // 12,345,678 shows as $12M, not $12.3M, because the digits past the suffix are dropped.
        assertEquals("$12M", formatter.getFormattedValue(12_345_678f))
        assertEquals("$2K", formatter.getFormattedValue(2_400f))
        // A negative value still gets its suffix, and its minus sign comes after the dollar sign.
        assertEquals("$-5K", formatter.getFormattedValue(-5_000f))
    }

    @Test
    fun valuesUnderAThousandPrintWhole() {
        // 999.7 gives $999, so the fraction is cut off rather than rounded.
        assertEquals("$999", formatter.getFormattedValue(999.7f))
        assertEquals("$0", formatter.getFormattedValue(0f))
    }
}
