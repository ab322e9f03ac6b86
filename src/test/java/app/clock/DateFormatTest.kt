package app.clock

import org.junit.Assert.assertEquals
import org.junit.Test

class DateFormatTest {

    @Test
    fun isoDateIsShownInTheDesiredFormat() {
        // Midday UTC falls on the same day in every zone from UTC-11 to UTC+11. The JDK's
        // SimpleDateFormat reads ZZZZZ as an RFC 822 offset, so the offset is written without a colon.
        assertEquals("Fri, 31 Dec 1999", "1999-12-31T12:00:00+0000".reformatIsoDate("EEE, dd MMM yyyy"))
    }

    @Test
    fun textThatIsNotAnIsoDateComesBackUnchanged() {
        assertEquals("31/12/1999", "31/12/1999".reformatIsoDate("EEE, dd MMM yyyy"))
    }
}
