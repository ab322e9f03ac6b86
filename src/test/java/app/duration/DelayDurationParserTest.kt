/*
 * Checks that DelayDurationParser turns counted units such as hours and minutes, or an ISO-8601
 * duration, into total minutes, and unreadable text into zero.
 */
package app.duration

import org.junit.Assert.assertEquals
import org.junit.Test

class DelayDurationParserTest {

    @Test
    fun countedUnitsAndIsoDurationsGiveTheirMinutes() {
        assertEquals(24 * 60L, DelayDurationParser.parse("24 hours").totalMinutes())
        assertEquals(150L, DelayDurationParser.parse("2 hours 30 minutes").totalMinutes())
        assertEquals(150L, DelayDurationParser.parse("PT2H30M").totalMinutes())
        assertEquals(0L, DelayDurationParser.parse("soon").totalMinutes())
    }
}
