/*
 * Parses the text with threeten's Duration.parse and rounds its minutes up to hours, so "PT90M"
 * gives "2 hours" and "PT1H" gives "1 hour"; text that fails to parse returns a fixed message
 * instead of throwing.
 */
package app.util3

import org.threeten.bp.format.DateTimeParseException
import kotlin.math.ceil
import org.threeten.bp.Duration

// Formats an ISO duration string as whole hours, rounded up.
object DurationFormatter {
    fun formatDurationHours(isoDuration: String): String {
        return try {
            val durationInMinutes = Duration.parse(isoDuration).toMinutes()
            val durationInHours = ceil(durationInMinutes / 60.0).toLong()
            "$durationInHours hour${if (durationInHours > 1) "s" else ""}"
        } catch (e: DateTimeParseException) {
            "Invalid duration format"
        }
    }
}
