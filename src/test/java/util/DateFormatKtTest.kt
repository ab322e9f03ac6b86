package util

import org.junit.Assert.assertEquals
import org.junit.Test

class DateFormatKtTest {

    @Test
    fun readsInTheSourceZoneAndWritesInTheTargetZone() {
        // 20:00 UTC on 1 January is already 2 January in Sydney (UTC+11 in summer).
        val text = "2024-01-01T20:00:00Z".convertDateWithZones(
            fromFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'",
            toFormat = "dd MMM yyyy",
            fromTimeZone = "UTC",
            toTimeZone = "Australia/Sydney"
        )
        assertEquals("02 Jan 2024", text)
    }
}
