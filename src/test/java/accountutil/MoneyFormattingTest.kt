/*
 * Pins the output of the BigDecimal formatAmount and formatAmountWithUnit extensions: sign
 * placement, grouping, two decimals, the null default, the currency prefix and the thousands
 * abbreviation.
 */
package accountutil

import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class MoneyFormattingTest {

    @Test
    fun formatAmountPutsTheSignBeforeTheDollarSign() {
        assertEquals("$1,234.50", BigDecimal("1234.5").formatAmount())
        // The minus sign goes before the dollar sign: -1234.5 formats as -$1,234.50.
        assertEquals("-$1,234.50", BigDecimal("-1234.5").formatAmount())
    }

    @Test
    fun formatAmountUsesTheDefaultOnlyForANullAmount() {
        assertEquals("n/a", (null as BigDecimal?).formatAmount(defaultIfNull = "n/a"))
        // Without a default, null formats as $0.00.
        assertEquals("$0.00", (null as BigDecimal?).formatAmount())
        assertEquals("$5.00", BigDecimal("5").formatAmount(defaultIfNull = "n/a"))
    }

    @Test
    fun formatAmountTruncatesAndPrefixesTheCurrencyAcronym() {
        // 10.999 becomes 10.99, not 11.00, so the third decimal is cut off instead of rounded.
        assertEquals("AUD$10.99", BigDecimal("10.999").formatAmount(prefixCurrencyAcronym = "AUD"))
    }

    @Test
    fun formatAmountWithUnitAbbreviatesThousands() {
        assertEquals("$1.5k", BigDecimal("1500").formatAmountWithUnit())
    }
}
