package util

import app.util3.formatCalendar as formatCalendarOf
import app.util3.yearSpan as yearSpanOf
import java.util.Calendar
import java.util.Date

/** app.util3's [formatCalendarOf] in the form with the calendar passed in. */
fun formatCalendar(calendar: Calendar, format: String): String = calendar.formatCalendarOf(format)

/** app.util3's [yearSpanOf] in the form with the dates passed in. */
fun yearSpan(dates: Collection<Date>): Int = dates.yearSpanOf()
