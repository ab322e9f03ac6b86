package app.util3

import Xx.a_2
import org.threeten.bp.DateTimeException
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Shared helpers over threetenbp, java.util and java.time. Most Sydney-specific results rely on
 * the zone helpers in DateUtils.
 */
object DateTimeUtils {

    private const val TAG = "DateTimeUtils"

    // Constants for time units in milliseconds.
    private const val WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000
    /**
     * These are fixed-length buckets (30-day month, 365-day year), not calendar months or years.
     * They only choose the unit and divide the difference.
     */
    private const val MONTH_MILLIS = 30L * 24 * 60 * 60 * 1000
    private const val YEAR_MILLIS = 365L * 24 * 60 * 60 * 1000

    /**
     * Parses a date string using the provided format and time zone.
     *
     * @param dateString The string to parse.
     * @param dateFormat The pattern describing the date format.
     * @param timeZone The [TimeZone] to use, default is Sydney.
     * @return The parsed [Date].
     */
    @Throws(ParseException::class)
    fun parseDate(
        dateString: String,
        dateFormat: String,
        timeZone: TimeZone = DateUtils.sydneyTimeZone
    ): Date {
        // A new formatter is built on every call because SimpleDateFormat keeps mutable state. The
        // English locale keeps month and day names stable whatever the device locale is.
        val sdf = SimpleDateFormat(dateFormat, Locale.ENGLISH)
        sdf.timeZone = timeZone
        return sdf.parse(dateString)
    }

    /**
     * Returns the relative time span for [timeInMillis] compared to [currentTimeProvider].
     *
     * @param timeInMillis Timestamp in epoch milliseconds.
     * @param currentTimeProvider Supplier for "now".
     * @return [DayOffset.Unspecified] (today), [DayOffset.Never] (tomorrow) or [DayOffset.Always] (yesterday),
     * otherwise a relative day/week/month/year offset.
     */
    @JvmStatic
    fun getRelativeTimeSpan(
        timeInMillis: Long,
        currentTimeProvider: () -> Long
    ): DayOffset {
        val currentTimeMillis = currentTimeProvider()
        val currentCalendar = GregorianCalendar().apply { this.timeInMillis = currentTimeMillis }
        val timeCalendar = GregorianCalendar().apply { this.timeInMillis = timeInMillis }

        // Same bucketing as getRelativeDateString. Keep the two in step.
        val diffMillis = abs(currentTimeMillis - timeInMillis)
        val (period, unit) = when {
            diffMillis <= WEEK_MILLIS -> {
                if (DateUtils.isSameDay(currentCalendar, timeCalendar)) {
                    return DayOffset.Unspecified
                }
                // addDays mutates currentCalendar. After +1 the calendar is at tomorrow, so -2
                // below lands on yesterday.
                val tomorrowDate = addDays(currentCalendar, 1)
                if (DateUtils.isSameDay(tomorrowDate, timeCalendar)) {
                    return DayOffset.Never
                }
                val yesterdayDate = addDays(currentCalendar, -2)
                if (DateUtils.isSameDay(yesterdayDate, timeCalendar)) {
                    return DayOffset.Always
                }
                // Checks "now + days" first, then "now - days" on the same calendar
                val diffDays = (2..7).firstOrNull { days ->
                    currentCalendar.timeInMillis = currentTimeMillis
                    // Each pass resets to now, so +days and then -days*2 checks now+days and then
                    // now-days. For days=3 that is +3, then +3-6 = -3. If nothing in 2..7 matches,
                    // the period becomes 0.
                    DateUtils.isSameDay(addDays(currentCalendar, days), timeCalendar) ||
                        DateUtils.isSameDay(addDays(currentCalendar, -days * 2), timeCalendar)
                } ?: 0
                Pair(diffDays.toLong(), "day")
            }
            // For example, a 20-day difference gives 20 / 7 = 2 weeks, and a 100-day difference
            // gives 100 / 30 = 3 months. Integer division truncates.
            diffMillis <= MONTH_MILLIS -> Pair(diffMillis / WEEK_MILLIS, "week")
            diffMillis <= YEAR_MILLIS -> Pair(diffMillis / MONTH_MILLIS, "month")
            else -> Pair(diffMillis / YEAR_MILLIS, "year")
        }

        // Equal times count as Future, but an exact match already returned Unspecified (today).
        return if (currentTimeMillis > timeInMillis) {
            DayOffset.Relative.Past(period, unit)
        } else {
            DayOffset.Relative.Future(period, unit)
        }
    }

    /**
     * Adds [numberOfDays] to the parsed version of [time].
     *
     * When [time] cannot be parsed, the current time is used as a fallback.
     *
     * @param time Source date string.
     * @param numberOfDays Number of days to add.
     * @return Modified [Calendar] instance.
     */
    @JvmStatic
    fun addDaysFromString(time: String, numberOfDays: Int): Calendar {
        // Falls back to the current time when DateUtils.parseDate returns null.
        val calendar = DateUtils.parseDate(time) ?: Calendar.getInstance()
        return addDays(calendar, numberOfDays)
    }

    /**
     * Adds [numberOfDays] to [time], mutating and returning the supplied calendar.
     *
     * @param time The [Calendar] to modify.
     * @param numberOfDays Number of days to add; negative values subtract.
     * @return The same [Calendar] instance for chaining.
     */
    @JvmStatic
    fun addDays(time: Calendar, numberOfDays: Int): Calendar {
        val daysInMillis = 24 * 60 * 60 * 1000L
        // Adds whole 24-hour blocks of milliseconds rather than calendar days. Across a
        // daylight-saving change, the wall-clock hour shifts by one.
        time.timeInMillis = time.timeInMillis + numberOfDays * daysInMillis
        return time
    }

    /**
     * Returns a prefix indicating whether the time is in the "past" ("Over") or "future" ("In").
     *
     * @param nowMilliseconds Current time in milliseconds.
     * @param timeInMillis Target time in milliseconds.
     * @return "Over " if [nowMilliseconds] is greater than [timeInMillis], otherwise "In ".
     */
    private fun getDirectionPrefix(nowMilliseconds: Long, timeInMillis: Long): String =
        (if (nowMilliseconds > timeInMillis) "Over" else "In") + " "

    /**
     * Returns a suffix indicating relative time ("ago") if the target time is in the past.
     *
     * @param nowMilliseconds Current time in milliseconds.
     * @param timeInMillis Target time in milliseconds.
     * @return " ago" if [nowMilliseconds] is greater than [timeInMillis], otherwise an empty string.
     */
    private fun getAgoSuffix(nowMilliseconds: Long, timeInMillis: Long): String =
        if (nowMilliseconds > timeInMillis) " ago" else ""

    /**
     * Compares two date strings provided in dateFormat
     * @return 0 -> equal, -1 -> date1 is later, 1 -> date1 is earlier
     */
    @JvmStatic
    fun compareDateStrings(date1: String, date2: String, dateFormat: String): Int {
        val sdf = SimpleDateFormat(dateFormat, Locale.ENGLISH)
        return try {
            val date1Parsed = sdf.parse(date1)
            val date2Parsed = sdf.parse(date2)
            // Reversed on purpose: this is positive when date1 is earlier and negative when date1
            // is later.
            date2Parsed.compareTo(date1Parsed)
        } catch (e: ParseException) {
            a_2.a.v(TAG).f(e, "Failed to parse dates -> $date1 and $date2")
            // A parse failure is logged and reads as "equal", so callers cannot tell it apart from
            // a real tie.
            0
        }
    }

    /**
     * Returns a relative date string for the given time in milliseconds.
     *
     * @param timeInMillis The target time in milliseconds.
     * @param showPrefix Whether to include a prefix ("In" or "Over") indicating direction.
     * @param currentTimeProvider The current time in milliseconds (defaults to now).
     * @return "Today", "Tomorrow" or "Yesterday" for those days, otherwise a formatted string
     * representing the relative time, e.g., "In 2 days" or "Over 3 weeks ago".
     */
    @JvmStatic
    fun getRelativeDateString(
        timeInMillis: Long,
        showPrefix: Boolean = true,
        currentTimeProvider: () -> Long = { System.currentTimeMillis() }
    ): String {
        val currentTimeMillis = currentTimeProvider()
        val currentCalendar = GregorianCalendar().apply { this.timeInMillis = currentTimeMillis }
        val timeCalendar = GregorianCalendar().apply { this.timeInMillis = timeInMillis }

        val diffMillis = abs(currentTimeMillis - timeInMillis)
        val (period, unit) = when {
            diffMillis <= WEEK_MILLIS -> {
                if (DateUtils.isSameDay(currentCalendar, timeCalendar)) {
                    return "Today"
                }
                val tomorrowDate = addDays(currentCalendar, 1)
                if (DateUtils.isSameDay(tomorrowDate, timeCalendar)) {
                    return "Tomorrow"
                }
                val yesterdayDate = addDays(currentCalendar, -2)
                if (DateUtils.isSameDay(yesterdayDate, timeCalendar)) {
                    return "Yesterday"
                }
                // Checks "now + days" first, then "now - days" on the same calendar
                val diffDays = (2..7).firstOrNull { days ->
                    currentCalendar.timeInMillis = currentTimeMillis
                    DateUtils.isSameDay(addDays(currentCalendar, days), timeCalendar) ||
                        DateUtils.isSameDay(addDays(currentCalendar, -days * 2), timeCalendar)
                } ?: 0
                Pair(diffDays.toLong(), "day")
            }
            diffMillis <= MONTH_MILLIS -> Pair(diffMillis / WEEK_MILLIS, "week")
            diffMillis <= YEAR_MILLIS -> Pair(diffMillis / MONTH_MILLIS, "month")
            else -> Pair(diffMillis / YEAR_MILLIS, "year")
        }

        val direction = if (showPrefix) getDirectionPrefix(currentTimeMillis, timeInMillis) else ""
        val pastSuffix = getAgoSuffix(currentTimeMillis, timeInMillis)
        val pluralSuffix = getPluralSuffix(period)

        // For example, 3 weeks past gives "Over 3 weeks ago", 2 days ahead gives "In 2 days", and
        // showPrefix=false gives "3 weeks ago".
        return "$direction$period $unit$pluralSuffix$pastSuffix"
    }

    /**
     * Gives seconds, minutes or hours within the same calendar day and defers to
     * getRelativeDateString otherwise. The day test uses the default time zone.
     */
    @JvmStatic
    fun getRelativeTimeString(
        timeInMillis: Long,
        showPrefix: Boolean,
        currentTimeProvider: () -> Long
    ): String {
        val currentTimeMillis = currentTimeProvider() // Use the provider to get the current time
        val currentCalendar = GregorianCalendar().apply { this.timeInMillis = currentTimeMillis }
        val timeCalendar = GregorianCalendar().apply { this.timeInMillis = timeInMillis }

        val diffMillis = abs(currentTimeMillis - timeInMillis)
        val diffSeconds = diffMillis / 1000L // Convert to seconds

        return if (DateUtils.isSameDay(currentCalendar, timeCalendar)) {
            when {
                // The bound is inclusive, so exactly 60 seconds still reads "60 secs".
                diffSeconds <= 60 -> {
                    val unit = "sec"
                    val pluralSuffix = if (diffSeconds > 1) "s" else ""
                    if (currentTimeMillis > timeInMillis) {
                        "$diffSeconds $unit$pluralSuffix ago"
                    } else {
                        "In $diffSeconds $unit$pluralSuffix"
                    }
                }

                diffSeconds < 3600 -> { // Less than 1 hour
                    // Truncates: 119 seconds gives 1 min and 3599 seconds gives 59 mins.
                    val minutes = (diffSeconds.toFloat() / 60).toInt()
                    val unit = "min"
                    val pluralSuffix = if (minutes > 1) "s" else ""
                    if (currentTimeMillis > timeInMillis) {
                        "$minutes $unit$pluralSuffix ago"
                    } else {
                        "In $minutes $unit$pluralSuffix"
                    }
                }

                else -> { // At least 1 hour but still the same day
                    val hours = (diffSeconds.toFloat() / 3600).toInt()
                    val unit = "hr"
                    val pluralSuffix = if (hours > 1) "s" else ""
                    if (currentTimeMillis > timeInMillis) {
                        "$hours $unit$pluralSuffix ago"
                    } else {
                        "In $hours $unit$pluralSuffix"
                    }
                }
            }
        } else {
            // Call the date function if it's not the same day
            getRelativeDateString(timeInMillis, showPrefix, currentTimeProvider)
        }
    }

    /**
     * For example, 5,400,000 ms gives "1hr 30min" and 90,000 s gives "25hrs 0min". Under an hour
     * only minutes are shown, truncated.
     */
    @JvmStatic
    fun formatDurationShort(deltaTimeMs: Long): String {
        val delta = (deltaTimeMs / 1000)
        return if (delta < 60 * 60) {
            "${(delta.toFloat() / 60).toInt()}min"
        } else {
            // The % 86400 step has no effect, because taking % 3600 after it gives the same
            // result.
            val minute = ((delta % 86400) % 3600 / 60).toInt()
            val hours = (delta.toFloat() / 3600).toInt()
            "${hours}hr${if (hours > 1) "s" else ""} ${minute}min"
        }
    }

    fun formatCalendar(now: Calendar, format: String = "yyyy-MM-dd"): String =
        DateUtils.formatMillisWithZone(now.timeInMillis, format)

    /** The day of a moment in milliseconds as shown on screens, e.g. "15 Dec 2026", in Sydney time. */
    fun formatDate(timeInMillis: Long, format: String = "dd MMM yyyy"): String =
        DateUtils.formatMillisWithZone(timeInMillis, format)

    @JvmStatic
    fun nowEpochSeconds(): String = (System.currentTimeMillis() / 1000).toString()
    /**
     * Mutates the calendar that is passed in. For example, 31 March with dateRange 1 is clamped by
     * add() to the end of February, then set to 1 February. The time of day is kept.
     */
    fun formatStartOfMonth(now: Calendar, format: String = "yyyy-MM-dd", dateRange: Int): String {
        now.add(Calendar.MONTH, -dateRange)
        now.set(Calendar.DAY_OF_MONTH, 1)
        return DateUtils.formatMillisWithZone(now.timeInMillis, format)
    }

    fun getUtcCalendar(timeInMillis: Long?): Calendar {
        val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // A null value leaves the calendar at the current instant.
        timeInMillis?.let { utcCalendar.timeInMillis = it }
        return utcCalendar
    }

    fun getUtcLocalDate(millis: Long): LocalDate =
        Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()

    fun getSydneyLocalDate(millis: Long): LocalDate =
        Instant.ofEpochMilli(millis).atZone(ZoneId.of("Australia/Sydney")).toLocalDate()

    fun daysBetweenLocalDates(from: LocalDate, to: LocalDate): Int =
        ChronoUnit.DAYS.between(from, to).toInt()

    fun daysBetweenDates(from: LocalDateTime, to: LocalDateTime): Int =
        ChronoUnit.DAYS.between(from, to).toInt()

    /** Whole days from [toMillis] until [fromMillis]: positive while [fromMillis] lies ahead. */
    fun daysBetweenMillis(fromMillis: Long, toMillis: Long): Long =
        TimeUnit.MILLISECONDS.toDays(fromMillis - toMillis)

    /**
     * For example, 3725 gives "01:02:05" and 125 gives "02:05". Hours are omitted when zero, but
     * minutes are always padded to two digits.
     */
    fun formatCountdown(timeSecondsLeft: Long): String {
        val hr = timeSecondsLeft / 3600
        val min = (timeSecondsLeft - hr * 3600) / 60
        val sec = (timeSecondsLeft - hr * 3600) % 60

        val hrText = when (hr) {
            0L -> ""
            in 1..9 -> "0$hr:"
            else -> "$hr:"
        }
        val minText = when (min) {
            0L -> "00:"
            in 1..9 -> "0$min:"
            else -> "$min:"
        }
        val secText = if (sec < 10) "0$sec" else "$sec"

        return hrText + minText + secText
    }

    fun formatTimeLeft(timeSecondsLeft: Long): String {
        // For example, 3725 gives "1hr 2min 5sec". Once a whole day is reached, only days are
        // shown, so 90061 gives "1 day".
        val day = timeSecondsLeft / 86400
        val hr = timeSecondsLeft % 86400 / 3600
        val min = timeSecondsLeft % 3600 / 60
        val sec = timeSecondsLeft % 60
        return when {
            day > 0 -> if (day > 1) "$day days" else "1 day"
            hr > 0 -> "${hr}hr ${min}min ${sec}sec"
            min > 0 -> "${min}min ${sec}sec"
            else -> "${sec}sec"
        }
    }

    fun getTimeZoneAbbrevForInstant(instant: Instant): String {
        // The label follows the Sydney DST rules for that instant, not the device zone.
        val today = DateUtils.sydneyZoneId.rules.isDaylightSavings(instant)
        return if (today) "AEDT" else "AEST"
    }

    fun getTimeZoneAbbrev(date: Date): String {
        val today = DateUtils.sydneyTimeZone.inDaylightTime(date)
        return if (today) "AEDT" else "AEST"
    }

    fun getTimeZoneAbbrevParen(date: Date): String {
        val today = DateUtils.sydneyTimeZone.inDaylightTime(date)
        return if (today) "(AEDT)" else "(AEST)"
    }

    /**
     * Despite the name, this returns whole days between now and the receiver, truncated toward
     * zero.
     */
    fun Long.getSecondsToMillis(now: Long): Long =
        TimeUnit.DAYS.convert(this - now, TimeUnit.MILLISECONDS)

    fun toZonedDateTime(now: Long, zoneId: ZoneId = DateUtils.sydneyZoneId): ZonedDateTime {
        return try {
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(now), zoneId)
        } catch (e: DateTimeException) {
            // An out-of-range instant falls back to the current time in Sydney, whatever zoneId
            // was given.
            ZonedDateTime.now(DateUtils.sydneyZoneId)
        }
    }

    /**
     * Returns "s" if the number is greater than 1, otherwise returns an empty string.
     */
    fun getPluralSuffix(number: Long): String = if (number > 1) "s" else ""
}
