/*
 * normalizeAmount removes the given currency symbol, thousands separators and spaces, leaving the
 * digits and the decimal point. For example, "$ 1,234.50" becomes "1234.50", and an empty string
 * stays empty.
 */
package common

import org.junit.Assert.assertEquals
import org.junit.Test

class NormalizeAmountTest {

    @Test
    fun dropsCurrencyGroupingAndSpaces() {
        assertEquals("1234.50", normalizeAmount("$ 1,234.50", "$"))
        assertEquals("20", normalizeAmount("€20", "€"))
        assertEquals("", normalizeAmount("", "$"))
    }
}
