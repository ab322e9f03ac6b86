/*
 * Pins the exact text CurrencyFormatter produces for dollar amounts and foreign currencies. The
 * cases cover where the sign goes relative to the symbol, the plus-sign option, forced signs,
 * optional cents, per-currency decimal places, unknown codes and the scheduled-payment sign flags.
 * Each case is a single pure call compared with an expected string.
 */
package app.util3

import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class CurrencyFormatterTest {

    @Test
    fun signComesBeforeTheSymbolAndZeroHasNone() {
        assertEquals("-$1,234.50", CurrencyFormatter.formatAmount(BigDecimal("-1234.5")))
        assertEquals("+$12.00", CurrencyFormatter.formatAmount(BigDecimal("12"), addPlusSign = true))
        // Zero gets no sign even when addPlusSign is true.
        assertEquals("$0.00", CurrencyFormatter.formatAmount(BigDecimal.ZERO, addPlusSign = true))
    }

    @Test
    fun forcedSignOverridesTheAmountsOwn() {
        // The forced flag decides the sign whatever the amount is: 5 forced negative shows a
        // minus, and -5 forced positive shows no sign.
        assertEquals("-$5.00", CurrencyFormatter.formatAmount(BigDecimal("5"), isForcedPositive = false))
        assertEquals("$5.00", CurrencyFormatter.formatAmount(BigDecimal("-5"), isForcedPositive = true))
    }

    @Test
    fun centsAreOptionalOnlyForWholeAmounts() {
        assertEquals("$12", CurrencyFormatter.formatAmount(BigDecimal("12.00"), centsOptional = true))
        assertEquals("$12.50", CurrencyFormatter.formatAmount(BigDecimal("12.5"), centsOptional = true))
    }

    @Test
    fun foreignAmountsUseTheCurrencysOwnDecimalPlaces() {
        // The code is given in lower case and shown in upper case. Yen has no minor unit, so 1234
        // gets no decimals; the dinar has three, so 1.5 becomes 1.500.
        val yen = CurrencyFormatter.formatCurrencyAmount(BigDecimal("1234"), "jpy", isCredit = true, appendCurrencyCode = true, addCurrencySymbol = false)
        val dinar = CurrencyFormatter.formatCurrencyAmount(BigDecimal("1.5"), "KWD", isCredit = true, appendCurrencyCode = true, addCurrencySymbol = false)

        assertEquals("1,234 JPY", yen)
        assertEquals("1.500 KWD", dinar)
    }

    @Test
    fun unknownCurrencyCodeGivesNull() {
        assertEquals(null, CurrencyFormatter.formatCurrencyAmount(BigDecimal("1"), "ZZZ", isCredit = true, appendCurrencyCode = true, addCurrencySymbol = false))
    }

    @Test
    fun scheduledPaymentSignForms() {
        // shouldUseAbs is false and shouldRemoveNegativePrefix is true, so -20 loses its minus
        // sign, while 20 gains a plus from addPositivePrefix.
        val minus = CurrencyFormatter.formatAmount(BigDecimal("-20"), addPositivePrefix = true, shouldUseAbs = false, shouldRemoveNegativePrefix = true)
        val plus = CurrencyFormatter.formatAmount(BigDecimal("20"), addPositivePrefix = true, shouldUseAbs = false, shouldRemoveNegativePrefix = true)

        assertEquals("$20.00", minus)
        assertEquals("+$20.00", plus)
    }
}
