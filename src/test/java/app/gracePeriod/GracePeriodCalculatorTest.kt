/*
 * Checks GracePeriodCalculator on dates in the Sydney zone: a term start after account opening
 * gives a grace period from the following midnight to midnight at the start of the seventh day
 * after, end included. A term starting on the opening date, or a missing, blank or unreadable
 * date, gives no grace period.
 */
package app.gracePeriod

import app.util3.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.ZonedDateTime

class GracePeriodCalculatorTest {

    /**
     * Noon by default, so a date lands well inside its day unless a test picks an edge hour.
     */
    private fun sydney(year: Int, month: Int, day: Int, hour: Int = 12) =
        ZonedDateTime.of(year, month, day, hour, 0, 0, 0, DateUtils.sydneyZoneId)

    @Test
    fun aDayAfterARolledOverTermStartIsInsideTheGracePeriod() {
        // Account opened 1 January, term started 1 March; 4 March noon falls inside 2 to 8 March.
        assertTrue(GracePeriodCalculator.isWithinGracePeriod("2024-01-01", "2024-03-01", sydney(2024, 3, 4)))
    }

    @Test
    fun theGracePeriodRunsFromTheNextDayToTheStartOfTheSeventhDay() {
        // Non-null here because "2024-03-01" parses.
        val period = GracePeriodCalculator.buildGracePeriod("2024-03-01")!!

        assertEquals("2024-03-01", period.startDate)
        assertEquals(sydney(2024, 3, 2, hour = 0), period.from)
        assertEquals(sydney(2024, 3, 8, hour = 0), period.to)
    }

    @Test
    fun theTermStartDayItselfAndTheSeventhDayAfterMidnightAreOutside() {
        // Noon on the term start day is before the 2 March midnight start; 8 March 00:00 equals
        // the end and counts, while 01:00 that day is past it.
        assertFalse(GracePeriodCalculator.isWithinGracePeriod("2024-01-01", "2024-03-01", sydney(2024, 3, 1)))
        assertTrue(GracePeriodCalculator.isWithinGracePeriod("2024-01-01", "2024-03-01", sydney(2024, 3, 8, hour = 0)))
        assertFalse(GracePeriodCalculator.isWithinGracePeriod("2024-01-01", "2024-03-01", sydney(2024, 3, 8, hour = 1)))
    }

    @Test
    fun aTermThatStartedWhenTheAccountOpenedHasNoGracePeriod() {
        // Opening and term start match, so there was no rollover and no grace period.
        assertFalse(GracePeriodCalculator.isWithinGracePeriod("2024-03-01", "2024-03-01", sydney(2024, 3, 4)))
    }

    @Test
    fun missingBlankOrUnreadableDatesAreOutside() {
        assertFalse(GracePeriodCalculator.isWithinGracePeriod(null, "2024-03-01", sydney(2024, 3, 4)))
        assertFalse(GracePeriodCalculator.isWithinGracePeriod("2024-01-01", " ", sydney(2024, 3, 4)))
        // Only ISO dates are read; "01/03/2024" counts as unreadable.
        assertFalse(GracePeriodCalculator.isWithinGracePeriod("2024-01-01", "01/03/2024", sydney(2024, 3, 4)))
        assertNull(GracePeriodCalculator.buildGracePeriod("not a date"))
    }
}
