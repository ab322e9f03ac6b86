/*
 * Checks DurationFormatter.formatDurationHours on ISO-8601 duration text: 61 minutes rounds up to
 * 2 hours, one hour is singular, and unparseable text gives the invalid message.
 */
package app.util3

import org.junit.Assert.assertEquals
import org.junit.Test

class DurationFormatterTest {

    @Test
    fun minutesAreRoundedUpToWholeHours() {
        assertEquals("2 hours", DurationFormatter.formatDurationHours("PT61M"))
    }

    @Test
    fun exactlyOneHourIsSingular() {
        assertEquals("1 hour", DurationFormatter.formatDurationHours("PT1H"))
    }

    @Test
    fun unparseableTextGivesTheInvalidMessage() {
        assertEquals("Invalid duration format", DurationFormatter.formatDurationHours("90 minutes"))
    }
}
