/*
 * Checks the Sydney time helpers. They format epoch milliseconds as Sydney wall-clock time, with
 * or without the millis and offset. They parse a date plus a time carrying its zone in brackets.
 * They also convert millis to a Sydney zoned time.
 */
package app.chat.log

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatUtilsKtTest {

    // 2025-01-15T01:02:03.004Z is 12:02:03.004 in Sydney (daylight time, +11:00).
    private val millis = 1736902923004L

    @Test
    fun formatTimeShowsSydneyTime() {
        assertEquals("12:02:03.004", millis.formatTime())
    }

    @Test
    fun formatTimestampWithZoneKeepsMillisAndSydneyOffset() {
        // The result is the raw millis followed, in brackets, by the day of month, the time with
        // millis, and the offset: 15, 12:02:03.004 and +11:00.
        assertEquals("$millis(15 12:02:03.004+11:00)", millis.formatTimestampWithZone())
    }

    @Test
    fun parseDateTimeReadsTimeWithZoneInBrackets() {
        // The !! fails the test if parsing gives null.
        val parsed = parseDateTime("2025-01-15", "08:30:00[Australia/Sydney]")!!
        assertEquals(ZoneId.of("Australia/Sydney"), parsed.zone)
        assertEquals(8, parsed.hour)
        assertEquals(30, parsed.minute)
    }

    @Test
    fun epochMillisToSydneyTimeUsesSydneyZone() {
        val time = millis.epochMillisToSydneyTime()
        assertTrue(time.zone == ZoneId.of("Australia/Sydney") && time.hour == 12)
    }
}
