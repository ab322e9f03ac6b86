package util

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

/** Formats points in time as the dates the chat screens show. */
object DateFormatter {
    private val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.getDefault())

    /** The day [instant] falls on in the device's time zone, such as "5 March 2026". */
    fun formatDate(instant: Instant): String =
        dateFormat.format(instant.atZone(ZoneId.systemDefault()))
}
