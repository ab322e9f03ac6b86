/*
 * Checks which DayOffset DateTimeUtils.getRelativeTimeSpan returns for a time measured against a
 * fixed now. The now is passed as a lambda, so results do not depend on the system clock.
 */
package app.util3

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.GregorianCalendar

class DateTimeUtilsTest {

    /**
     * Noon, so one minute earlier stays on the same day and one day either side falls on the next
     * or previous date. GregorianCalendar months start at zero.
     */
    private val now = GregorianCalendar(2024, 2, 5, 12, 0).timeInMillis
    private val dayMillis = 24 * 60 * 60 * 1000L

    @Test
    fun sameDayTomorrowAndYesterdayHaveTheirOwnOffsets() {
        assertEquals(DayOffset.Unspecified, DateTimeUtils.getRelativeTimeSpan(now - 60_000L) { now })
        assertEquals(DayOffset.Never, DateTimeUtils.getRelativeTimeSpan(now + dayMillis) { now })
        assertEquals(DayOffset.Always, DateTimeUtils.getRelativeTimeSpan(now - dayMillis) { now })
    }

    @Test
    fun threeDaysAgoIsARelativePastOffset() {
        val offset = DateTimeUtils.getRelativeTimeSpan(now - 3 * dayMillis) { now }

        assertEquals(3L, (offset as DayOffset.Relative.Past).days)
    }
}
