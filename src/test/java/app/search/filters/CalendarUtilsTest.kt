/*
 * Checks that sydneyCalendar maps 15:30 on a day in Sydney to midnight UTC of that same day,
 * comparing epoch milliseconds.
 */
package app.search.filters

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.GregorianCalendar
import java.util.TimeZone

class CalendarUtilsTest {

    @Test
    fun anAfternoonInSydneyGivesThatDaysUtcMidnight() {
        // Calendar months start at zero, so this is 5 March 2024.
        val afternoon = GregorianCalendar(TimeZone.getTimeZone("Australia/Sydney")).apply {
            set(2024, 2, 5, 15, 30, 0)
        }.time
        val midnight = GregorianCalendar(TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(2024, 2, 5)
        }.timeInMillis

        assertEquals(midnight, sydneyCalendar(afternoon).timeInMillis)
    }
}
