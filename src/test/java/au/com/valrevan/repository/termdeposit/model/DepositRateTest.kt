/*
 * Checks the month counts DepositRate reads from its two text fields by taking the digits they
 * contain.
 */
package au.com.valrevan.repository.termdeposit.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DepositRateTest {

    @Test
    fun monthCountsComeFromTheDigitsOfEachField() {
        val rate = DepositRate(applicationFrequency = "P12M", additionalValue = "6 months")

        // P12M gives 12, and 6 months gives 6.
        assertEquals(12, rate.applicationFrequencyInMonth)
        assertEquals(6, rate.additionalValueInMonth)
    }

    @Test
    fun missingFieldsGiveNoMonthCount() {
        assertNull(DepositRate().applicationFrequencyInMonth)
        assertNull(DepositRate().additionalValueInMonth)
    }

    @Test(expected = NumberFormatException::class)
    fun aFieldWithoutDigitsThrows() {
        // Text with no digits throws NumberFormatException rather than giving null, unlike a
        // missing field.
        DepositRate(applicationFrequency = "monthly").applicationFrequencyInMonth
    }
}
