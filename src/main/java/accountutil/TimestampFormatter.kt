package accountutil

import app.util3.formatDate

/**
 * Weekday and month abbreviations, two-digit day, four-digit year, 24-hour time.
 */
fun Long.formatTimestamp(): String =
    formatDate(this, "E, dd MMM yyyy HH:mm:ss")
