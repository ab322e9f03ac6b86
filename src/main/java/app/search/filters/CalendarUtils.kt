package app.search.filters

import app.util3.clearTimeOfDay
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Internal date arithmetic uses a fixed Sydney-local Calendar so "today" is the same regardless of
 * the user's system timezone.
 *
 * Calendar values are stored as UTC midnight millis.
 */

/**
 * Builds a UTC Calendar set to the supplied millis.
 */
internal fun utcCalendarFromMillis(millis: Long): Calendar =
    Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = millis }

/**
 * Takes the date in the Sydney calendar, clears the time of day and switches to UTC.
 * Switching the timezone after clearing time keeps the date intact while aligning millis to UTC midnight.
 */
internal fun sydneyCalendar(date: Date): Calendar =
    Calendar.getInstance(TimeZone.getTimeZone("Australia/Sydney")).apply {
        // Setting the instant in the Sydney zone fixes the local date first. Late in the UTC day,
        // the Sydney date is already the next one.
        time = date
        clearTimeOfDay()
        timeZone = TimeZone.getTimeZone("UTC")
    }
