/*
 * Formats epoch milliseconds as a date string, via an extension function and a static wrapper for
 * Java callers.
 */
package accountutil

import app.util3.formatDate
import java.util.Date

fun Long.formatTimestamp(): String =
    Date(this).formatDate("E, dd MMM yyyy HH:mm:ss")

/** The same formatting, called as TimestampFormatter.formatTimestamp(millis). */
object TimestampFormatter {
    @JvmStatic
    fun formatTimestamp(timestamp: Long): String = timestamp.formatTimestamp()
}
