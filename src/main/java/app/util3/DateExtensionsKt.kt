/*
 * Helpers that copy, truncate, compare and format dates across Calendar, Date, java.time and the
 * ThreeTen backport. SimpleDateFormat formatting uses the English locale, comparisons use the
 * device's default zone, and the UTC and Sydney helpers set their zones themselves.
 */
package app.util3

import org.threeten.bp.LocalDate
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * Changes the receiver in place and keeps its date and zone.
 */
fun Calendar.clearTimeOfDay() {
    set(Calendar.HOUR, 0)
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

fun String.reformatDateString(): String = DateUtils.convertDateWithZones(
    this,
    "dd-MM-yyyy",
    "yyyy-MM-dd",
    "Australia/Sydney",
    "Australia/Sydney"
)

fun Long.formatEpochMillis(dateFormat: String): String =
    Instant.ofEpochMilli(this).atZone(
        java.time.ZoneId.systemDefault()
    ).format(
        DateTimeFormatter.ofPattern(dateFormat)
    )

/**
 * Builds a new calendar in the receiver's zone with the same instant, so the block changes only
 * the copy.
 */
fun Calendar.applyToCopy(apply: Calendar.() -> Unit): Calendar = Calendar.getInstance(timeZone).apply {
    time = this@applyToCopy.time
    this.apply()
}

/**
 * The year is ignored, so 29 Feb 2024 and 29 Feb 2028 match. Day and month of the receiver are
 * read first, before the shared calendar is pointed at the other date.
 */
fun Date.isSameDayAndMonth(date: Date): Boolean {
    val calendar = Calendar.getInstance().apply { time = this@isSameDayAndMonth }
    val currentDay = calendar[Calendar.DAY_OF_MONTH]
    val currentMonth = calendar[Calendar.MONTH]

    calendar.time = date
    val compareDay = calendar[Calendar.DAY_OF_MONTH]
    val compareMonth = calendar[Calendar.MONTH]

    return currentDay == compareDay && currentMonth == compareMonth
}

fun LocalDate.formatLocalDate(format: String): String =
    format(org.threeten.bp.format.DateTimeFormatter.ofPattern(format))

fun Calendar.formatCalendarPattern(format: String): String =
    SimpleDateFormat(format, Locale.ENGLISH).format(Date(timeInMillis))

/**
 * Creates a new formatter on each call, using the default zone and English month names.
 */
fun Date.formatDate(format: String): String =
    SimpleDateFormat(format, Locale.ENGLISH).format(this)

/** [formatCalendarPattern] in the form with the calendar passed in. */
@JvmName("formatCalendarPatternOf")
fun formatCalendarPattern(calendar: Calendar, format: String): String = calendar.formatCalendarPattern(format)

/** [formatDate] in the form with the date passed in. */
@JvmName("formatDateOf")
fun formatDate(date: Date, format: String): String = date.formatDate(format)

fun Long.calendarFromMillisUtc(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
    timeInMillis = this@calendarFromMillisUtc
}

/**
 * Year, month and day come from the Sydney view of the receiver; then the time fields are zeroed
 * and the zone is set to UTC.
 */
fun Date.sydneyStartOfDayUtc(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("Australia/Sydney")).apply {
    time = this@sydneyStartOfDayUtc
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    timeZone = TimeZone.getTimeZone("UTC")
}

/**
 * Compares calendar years only, so 31 Dec 2023 and 1 Jan 2024 give 1; abs keeps the result
 * non-negative.
 */
fun Date.yearsBetween(date: Date): Int {
    val calendar1 = Calendar.getInstance().apply { time = this@yearsBetween }
    val year1 = calendar1.get(Calendar.YEAR)
    val calendar2 = Calendar.getInstance().apply { time = date }
    val year2 = calendar2.get(Calendar.YEAR)
    return abs(year1 - year2)
}
