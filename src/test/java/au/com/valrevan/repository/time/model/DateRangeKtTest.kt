/*
 * Checks DateRange: its year string, and the plus and minus operators that move both ends by whole
 * years.
 */
package au.com.valrevan.repository.time.model

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.GregorianCalendar

class DateRangeKtTest {

    /**
     * A fresh range is built on each call, running from July to the following June.
     */
    private fun range() = DateRange(GregorianCalendar(2022, Calendar.JULY, 1), GregorianCalendar(2023, Calendar.JUNE, 30))

    @Test
    fun yearComesFromTheEndDate() {
        assertEquals("2023", range().getYear())
    }

    @Test
    fun plusAndMinusShiftBothEndsAndLeaveTheOriginal() {
        val original = range()

        // +1 moves both ends one year forward and -2 moves them two years back. The original keeps
        // its years, so the operators do not change its calendars in place.
        val next = original + 1
        val previous = original - 2

        assertEquals(2023, next.start.get(Calendar.YEAR))
        assertEquals(2024, next.end.get(Calendar.YEAR))
        assertEquals(2020, previous.start.get(Calendar.YEAR))
        assertEquals(2021, previous.end.get(Calendar.YEAR))
        assertEquals(2022, original.start.get(Calendar.YEAR))
        assertEquals(2023, original.end.get(Calendar.YEAR))
    }
}
