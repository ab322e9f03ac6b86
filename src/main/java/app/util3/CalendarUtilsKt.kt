/*
 * Date helpers where formatting and parsing delegate to DateUtils; toCalendar defaults to the
 * device zone, while newCalendar uses DateUtils.sydneyTimeZone.
 */
package app.util3

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

fun Calendar.formatCalendar(format: String = "dd MMM yyyy") =
    DateUtils.formatCalendar(this, format)

// Date.formatDate is declared once, in DateExtensionsKt.kt of this package.

fun Date.toCalendar(timeZone: TimeZone = TimeZone.getDefault()): Calendar {
    val calendar = Calendar.getInstance(timeZone)
    calendar.time = this
    return calendar
}

fun String.parseCalendar(format: String) = DateUtils.parseCalendar(this, format)

/**
 * Returns the first successful parse, trying formats in list order; an empty list or no match
 * gives null.
 */
fun String.parseCalendarFromFormats(formatList: List<String>): Calendar? {
    for (format in formatList) {
        DateUtils.parseCalendar(this, format)
            ?.apply { return this }
    }
    return null
}

/**
 * Counts calendar years, not elapsed time: 31 Dec 2020 and 1 Jan 2021 give 1, and an empty
 * collection gives 0.
 */
fun Collection<Date>.yearSpan(): Int {
    if (this.isEmpty()) return 0
    val sortedList = this.toList().sorted()
    val firstYear = sortedList.first().toCalendar().get(Calendar.YEAR)
    val lastYear = sortedList.last().toCalendar().get(Calendar.YEAR)
    return lastYear - firstYear
}

fun newCalendar(): Calendar {
    return Calendar.getInstance().apply { timeZone = DateUtils.sydneyTimeZone }
}
