package cyleza

import java.time.Instant
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * Utility for formatting timestamps into relative time strings
 */
object TimeAgoFormatter {

    /**
     * Convert ISO 8601 timestamp to relative time string.
     * Examples: "2h 30m 15s ago", "15m 5s ago", "5s ago", "3d 2h 10m ago"
     *
     * @param timestamp ISO 8601 timestamp string with a zone offset
     * @return Human-readable relative time string
     */
    fun toRelativeTime(timestamp: String): String {
        return try {
            // Requires a zone offset; a string without one throws, and the catch returns the input
            // unchanged.
            val created = ZonedDateTime.parse(timestamp, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            // Measuring in the parsed zone keeps the difference in true elapsed seconds, truncated
            // to whole seconds.
            val now = Instant.now().atZone(created.zone)
            val totalSeconds = ChronoUnit.SECONDS.between(created, now)

            when {
                // A future timestamp gives a negative count and would otherwise print as negative
                // seconds.
                totalSeconds < 0 -> "just now" // Future timestamps
                totalSeconds < 60 -> {
                    // Less than 1 minute: show seconds
                    "${totalSeconds}s ago"
                }
                totalSeconds < 3600 -> {
                    // Less than 1 hour: show minutes and seconds
                    val minutes = totalSeconds / 60
                    // For example, 905 seconds gives "15m 5s ago", and 900 gives "15m ago".
                    val remainingSeconds = totalSeconds % 60

                    if (remainingSeconds == 0L) {
                        "${minutes}m ago"
                    } else {
                        "${minutes}m ${remainingSeconds}s ago"
                    }
                }
                totalSeconds < 86400 -> {
                    // Less than 1 day: show hours, minutes, and seconds
                    val hours = totalSeconds / 3600
                    val remainingMinutes = (totalSeconds % 3600) / 60
                    val remainingSeconds = totalSeconds % 60

                    // Zero parts are dropped: 3600 gives "1h ago" and 9015 gives "2h 30m 15s ago".
                    buildString {
                        append("${hours}h")
                        if (remainingMinutes > 0) append(" ${remainingMinutes}m")
                        if (remainingSeconds > 0) append(" ${remainingSeconds}s")
                        append(" ago")
                    }
                }
                else -> {
                    // More than 1 day: show days, hours, minutes, and seconds
                    val days = totalSeconds / 86400
                    val remainingHours = (totalSeconds % 86400) / 3600
                    // Taking modulo 3600 is enough because a day is a whole number of hours. For
                    // example, 90061 seconds gives "1d 1h 1m 1s ago".
                    val remainingMinutes = (totalSeconds % 3600) / 60
                    val remainingSeconds = totalSeconds % 60

                    buildString {
                        append("${days}d")
                        if (remainingHours > 0) append(" ${remainingHours}h")
                        if (remainingMinutes > 0) append(" ${remainingMinutes}m")
                        if (remainingSeconds > 0) append(" ${remainingSeconds}s")
                        append(" ago")
                    }
                }
            }
        } catch (e: Exception) {
            // Fallback to raw timestamp if parsing fails
            timestamp
        }
    }
}
