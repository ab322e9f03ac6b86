/*
 * Date, time and money helpers for display, built on SimpleDateFormat with the English locale and
 * often the Australia/Sydney zone. Parsers turn strings into Date or Calendar and then return
 * null, return the input unchanged or throw, depending on the method. Most methods build a new
 * formatter on each call; displayDateFormat is the only formatter held in a field. Expiry text
 * flows from expiryMillis through describeExpiryFromCreated to describeExpiry, with a Clock
 * supplying now. The balance formatters all end in formatBalanceDetailed.
 */
package app.util3

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.threeten.bp.ZoneId

object DateUtils {

    val sydneyTimeZone: TimeZone = TimeZone.getTimeZone("Australia/Sydney")
    val utcTimeZone: TimeZone = TimeZone.getTimeZone("UTC")
    /**
     * The org.threeten.bp counterpart of sydneyTimeZone, for code using that date-time library.
     */
    val sydneyZoneId: ZoneId = ZoneId.of("Australia/Sydney")
    /**
     * SimpleDateFormat instances are not thread-safe, so this shared one must not be used by
     * several threads at once.
     */
    val displayDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

    /** [date] in [format], as the financial assistance screens show today's date. */
    fun formatDate(format: SimpleDateFormat, date: Date): String = format.format(date)

    @JvmStatic
    @Throws(ParseException::class)
    fun millisUntilEndOfDayIso(serverTime: String): Long {
        return millisUntilEndOfDay(serverTime, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")
    }

    /**
     * Returns the milliseconds from the parsed instant to 23:59:59 of the same Sydney day; for
     * example, 22:00:00 Sydney time gives 7,199,000. Both calendars keep the parsed milliseconds,
     * so the result is whole seconds. A ParseException propagates to the caller.
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun millisUntilEndOfDay(serverTime: String, format: String): Long {
        val formatter = SimpleDateFormat(format, Locale.ENGLISH).apply {
            timeZone = sydneyTimeZone
        }
        val now = formatter.parse(serverTime)

        // Forces to use sydney timezone
        val start = Calendar.getInstance().apply {
            time = now
            timeZone = sydneyTimeZone
        }
        // Setting the zone after the time keeps the instant but makes the set calls below target
        // Sydney hours rather than the device zone.
        val final = Calendar.getInstance().apply {
            time = now
            timeZone = sydneyTimeZone
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
        }
        return final.timeInMillis - start.timeInMillis
    }

    /**
     * Empty input throws IllegalArgumentException; a string that fails to parse as yyyy-MM-dd
     * returns 0 instead of throwing. The result is midnight in the device default zone.
     */
    @JvmStatic
    fun parseDateMillis(date: String): Long {
        require(date.isNotEmpty()) {
            "date cannot be null or empty"
        }
        val dateCal = parseDate(date)

        return dateCal?.timeInMillis ?: 0
    }

    /**
     * Both sides parse to midnight in the device default zone, so the day difference is 0 only for
     * today's date. Empty or unparseable input throws IllegalArgumentException from diffInUnits.
     */
    @JvmStatic
    fun isToday(date: String): Boolean {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
        return diffInUnitsIso(today, date, TimeUnit.DAYS) == 0
    }

    @JvmStatic
    fun parseDate(dateString: String?): Calendar? {
        val format = "yyyy-MM-dd"
        return parseCalendar(dateString, format)
    }

    /**
     * Returns null for null input or a ParseException. Parsing uses the device default zone and
     * SimpleDateFormat's default lenient mode, and parse(String) may ignore text after a match.
     */
    @JvmStatic
    fun parseCalendar(dateString: String?, dateFormat: String): Calendar? {
        if (dateString == null) {
            return null
        }
        return try {
            val date = SimpleDateFormat(dateFormat, Locale.ENGLISH).parse(dateString)
            if (date != null) {
                Calendar.getInstance().apply {
                    time = date
                }
            } else {
                null
            }
        } catch (ignored: ParseException) {
            null
        }
    }

    /**
     * Tries the patterns in list order, reading in inputTimezone (UTC by default), and returns the
     * first that parses. Because a short pattern can match the start of a longer string, list
     * longer patterns first. The result is switched to Sydney so its fields read in Sydney time. A
     * null string, an empty list or no match gives null.
     */
    @JvmStatic
    fun parseDateWithFormats(
        dateString: String?,
        dateFormats: List<String>,
        isSydneyTimeZone: Boolean = true,
        inputTimezone: TimeZone = utcTimeZone,
    ): Calendar? {
        if (dateFormats.isEmpty()) {
            return null
        }

        if (dateString != null) {
            for (dateFormat in dateFormats) {
                try {
                    val dateFormatter = SimpleDateFormat(dateFormat, Locale.ENGLISH).apply {
                        timeZone = inputTimezone
                    }
                    val date = dateFormatter.parse(dateString)

                    if (date == null) {
                        continue
                    }

                    return Calendar.getInstance().apply {
                        time = date
                        if (isSydneyTimeZone) {
                            timeZone = TimeZone.getTimeZone("Australia/Sydney")
                        }
                    }
                } catch (ignored: Exception) {
                    continue
                }
            }
        }

        return null
    }

    /**
     * Always shows two decimals, with the minus sign before the dollar: -1234.5 gives
     * "-$1,234.50". Rounding is DecimalFormat's default HALF_EVEN, whereas formatBalanceDetailed
     * truncates.
     */
    @JvmStatic
    fun formatCurrency(balance: BigDecimal): String {
        val formater = NumberFormat.getInstance(Locale.US) as DecimalFormat
        formater.maximumFractionDigits = 2
        formater.minimumFractionDigits = 2


        return if (balance < BigDecimal.ZERO) {
            "-$" + formater.format(balance.abs())
        } else {
            "$" + formater.format(balance)
        }
    }

    @JvmStatic
    fun formatMillis(timeStamp: Long, dateFormat: String): String {
        return formatMillisWithZone(timeStamp, dateFormat)
    }

    /**
     * Writes the instant in Sydney time. withShortTimeZone appends the initials of the zone's
     * English long name, so "Australian Eastern Standard Time" gives "AEST".
     */
    @JvmStatic
    fun formatMillisWithZone(
        timeStamp: Long,
        dateFormat: String,
        withShortTimeZone: Boolean = false
    ): String {
        val time = Date(timeStamp)
        val outputFormatter = SimpleDateFormat(dateFormat, Locale.ENGLISH).apply {
            timeZone = sydneyTimeZone
        }
        val dateString = outputFormatter.format(time)
        return if (withShortTimeZone)
            "$dateString ${outputFormatter.timeZone.timeZoneAbbreviation(time)}"
        else
            dateString
    }

    @JvmStatic
    fun convertDate(
        oldDate: String, inputFormat: String, outputFormat: String
    ): String {
        return convertDateWithZones(oldDate, inputFormat, outputFormat)
    }

    /**
     * Parses in inputTimezone (the device zone when it is null) and writes in outputTimezone,
     * falling back to inputTimezone, then the device zone. A ParseException returns oldDate
     * unchanged. An unknown zone ID makes TimeZone.getTimeZone return GMT rather than fail.
     */
    @JvmStatic
    fun convertDateWithZones(
        oldDate: String, inputFormat: String, outputFormat: String,
        inputTimezone: String? = null, outputTimezone: String? = null, withShortTimeZone: Boolean = false
    ): String {
        try {
            val dateFormatter: DateFormat = SimpleDateFormat(inputFormat, Locale.ENGLISH)
            if (inputTimezone != null) {
                dateFormatter.timeZone = TimeZone.getTimeZone(inputTimezone)
            }
            val date = dateFormatter.parse(oldDate)
            val outputFormatter = SimpleDateFormat(outputFormat, Locale.ENGLISH).apply {
                val tz = outputTimezone ?: inputTimezone
                if (tz != null) {
                    timeZone = TimeZone.getTimeZone(tz)
                }
            }
            val dateString = outputFormatter.format(date)
            return if (withShortTimeZone)
                "$dateString ${outputFormatter.timeZone.timeZoneAbbreviation(date)}"
            else
                dateString
        } catch (error: ParseException) {
            return oldDate
        }
    }

    /**
     * Uses the device default zone, not the calendar's own zone, so a Calendar switched to Sydney
     * by parseDateWithFormats is printed in local time.
     */
    @JvmStatic
    fun formatCalendar(calendar: Calendar, outputFormat: String): String {
        return SimpleDateFormat(outputFormat, Locale.ENGLISH).format(calendar.time)
    }

    /** [date], read with [inputPattern], written with [outputPattern]; null when it doesn't parse. */
    @JvmStatic
    fun formatDateWithPattern(date: String?, inputPattern: String, outputPattern: String): String? =
        parseCalendar(date, inputPattern)?.let { formatCalendar(it, outputPattern) }

    /**
     * Going through toString keeps the double's shortest decimal text, so 0.1 stays 0.1 instead of
     * the long binary expansion that BigDecimal(0.1) would hold.
     */
    @JvmStatic
    fun formatDoubleAmount(balance: Double): String {
        val balanceBD = BigDecimal(balance.toString(), MathContext.DECIMAL64)

        return formatBalance(balanceBD)
    }

    @JvmStatic
    fun formatBalance(balance: BigDecimal): String {
        return formatBalanceWith(balance, true)
    }

    @JvmStatic
    fun formatBalanceWithSuffix(balance: BigDecimal, suffix: String?): String {
        return formatBalanceWith(balance, true, suffix)
    }

    /** An amount in dollars, with two fixed decimals only when [addDecimal] is set: "$50" or "$50.00". */
    @JvmStatic
    fun formatAmount(amount: BigDecimal, addDecimal: Boolean): String = formatBalanceWith(amount, addDecimal)

    @JvmStatic
    fun formatBalanceWith(
        balance: BigDecimal,
        addDecimal: Boolean,
        suffix: String? = null,
    ): String {
        return formatBalanceDetailed(balance, addDecimal, true, null, suffix)
    }

    /** A number formatted as [formatBalanceDetailed] does, with the "$" only when [addDollarSign] is set. */
    @JvmStatic
    fun formatNumber(amount: BigDecimal, addDecimal: Boolean, addDollarSign: Boolean): String =
        formatBalanceDetailed(amount, addDecimal, addDollarSign)

    /**
     * Uses DecimalFormat defaults of up to three fraction digits and HALF_EVEN, so 12345.6789
     * gives "12,345.679"; null shows "0".
     */
    @JvmStatic
    fun formatRewards(rewards: BigDecimal?): String {
        return if (rewards != null) {
            val df = NumberFormat.getInstance(Locale.US) as DecimalFormat
            df.format(rewards)
        } else {
            "0"
        }
    }

    /**
     * @param description input string use for convert in TitleCase
     * example: my text, output: My Text
     * **/
    @JvmStatic
    fun toTitleCase(description: String?): String? {
        if (description == null) return null
        if (description.isEmpty()) return description
        val delim = " "

        // Splitting on single spaces leaves empty parts for repeated spaces; these are skipped, so
        // runs of spaces collapse to one.
        val arr = description.split(delim).toTypedArray()
        val buf = StringBuffer()
        for (i in arr.indices) {
            if (arr[i].isEmpty())
                continue
            buf.append(Character.toUpperCase(arr[i][0])).append(arr[i].substring(1).lowercase(Locale.ENGLISH))
                .append(" ")
        }
        // Removes the space appended after the last word; if every part was empty, the result is
        // "".
        return buf.toString().trim { it <= ' ' }
    }

    /**
     * Measure difference between two dates
     *
     * @param fromDate date inside two specific concrete unit
     * @param toDate date inside two specific concrete unit
     * @param dateFormat the date formatter use to parse dates, show one date
     *                   inside "yyyy-MM-dd" format.
     * @param timeUnit of type @class TimeUnit show the date unit as day, hour, minutes etc.
     * @return difference of two date inside given format
     */
    @JvmStatic
    fun diffInUnits(
        fromDate: String,
        toDate: String,
        dateFormat: String,
        timeUnit: TimeUnit
    ): Int {
        // Empty input fails here, and parse failures are rethrown as IllegalArgumentException.
        require(!(fromDate.isEmpty() || toDate.isEmpty())) {
            "Input dates and time unit cannot be empty or null"
        }

        // create the date/time formatters
        val fromFormatter = SimpleDateFormat(dateFormat, Locale.ENGLISH)
        val toFormatter = SimpleDateFormat(dateFormat, Locale.ENGLISH)

        val from: Date?
        val to: Date?

        try {
            from = fromFormatter.parse(fromDate)
            to = toFormatter.parse(toDate)
        } catch (e: ParseException) {
            throw IllegalArgumentException(
                "Exception while parsing strings to dates -> $fromDate $toDate"
            )
        }

        // TimeUnit.convert truncates toward zero, so 47 hours is 1 day and -47 hours is -1. Both
        // dates parse in the device zone, so a 23-hour day across a daylight-saving change
        // converts to 0 days.
        return timeUnit
            .convert(to!!.time - from!!.time, TimeUnit.MILLISECONDS)
            .toInt()
    }

    /**
     * Measure difference between two iso dates
     *
     * @param fromDate date inside two specific concrete unit
     * @param toDate date inside two specific concrete unit
     * @param timeUnit of type @class TimeUnit show the date unit as day, hour, minutes etc.
     * @return difference of two date inside given format
     */
    @JvmStatic
    fun diffInUnitsIso(
        fromDate: String,
        toDate: String,
        timeUnit: TimeUnit
    ): Int {
        return diffInUnits(fromDate, toDate, "yyyy-MM-dd", timeUnit)
    }

    /**
     * Measure the time span between now and given date
     * @param fromDate the date to measure from
     * @param timeUnit of type @class TimeUnit show the date unit as day, hour, minutes etc.
     * @return difference of two date inside given format
     */
    @JvmStatic
    fun diffFromToday(
        fromDate: String,
        timeUnit: TimeUnit
    ): Int {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())

        // Positive when fromDate is in the future, negative when it is past.
        return diffInUnitsIso(today, fromDate, timeUnit)
    }

    /**
     * Calculates the number of years between two dates
     * @param from: the start date
     * @param to: the end date
     * @return the total number of years between two date
     */
    fun yearsBetween(from: Calendar, to: Calendar): Int {
        // Counts full years: the year difference, minus one when from's date and time moved into
        // to's year still lie after to. A lenient Feb 29 moved into a non-leap year becomes Mar 1,
        // so to on Feb 28 subtracts one.
        val adjustForTodaysDate = if (from[Calendar.YEAR] == to[Calendar.YEAR]) {
            false
        } else {
            val todaysYearCorrected = Calendar.getInstance()
            todaysYearCorrected.time = from.time
            todaysYearCorrected[Calendar.YEAR] = to[Calendar.YEAR]
            todaysYearCorrected.after(to)
        }

        val adjust = if (adjustForTodaysDate) {
            1
        } else {
            0
        }

        return to[Calendar.YEAR] - from[Calendar.YEAR] - adjust
    }

    /**
     * Adds expiryInDays to the clock's epoch milliseconds in Sydney time. The label is "Expired"
     * below 0, "N days" above 1, and otherwise "N day", so 0 reads "0 day". formatCalendar then
     * prints the date in the device zone.
     */
    fun describeExpiry(expiryInDays: Int, showDaysLeft: Boolean = true, timeProvider: Clock): String {
        val c = Calendar.getInstance(sydneyTimeZone)
        c.timeInMillis = timeProvider.now()
        c.add(Calendar.DAY_OF_MONTH, expiryInDays)
        val expiryDate = formatCalendar(c, "dd MMM yyyy")
        val daysLabel = when {
            expiryInDays < 0 -> {
                "Expired"
            }

            expiryInDays > 1 -> {
                "$expiryInDays days"
            }

            else -> {
                "$expiryInDays day"
            }
        }

        return if (showDaysLeft) {
            "$daysLabel ($expiryDate)"
        } else {
            expiryDate
        }
    }

    /**
     * Null createdDate, null timeToLiveInDays or an unparseable date returns null. Days remaining
     * are truncated: 36 hours left gives 1, shown as "1 day".
     */
    fun describeExpiryFromCreated(
        createdDate: String?,
        timeToLiveInDays: Int?,
        showDaysLeft: Boolean,
        timeProvider: Clock
    ): String? {
        val expiryDate = expiryMillis(createdDate ?: return null, timeToLiveInDays ?: return null) ?: return null
        val now = timeProvider.now()
        val days = when {
            expiryDate > now -> {
                TimeUnit.MILLISECONDS.toDays(expiryDate - now).toInt()
            }

            else -> {
                // Once past expiry, a gap under one day still becomes -1, so 5 hours overdue reads
                // "Expired" rather than "0 day".
                val days = TimeUnit.MILLISECONDS.toDays(now - expiryDate).toInt()
                -(if (days == 0) 1 else days)
            }
        }

        return describeExpiry(days, showDaysLeft, timeProvider)
    }

    fun expiryMillis(
        createdDate: String, daysToLive: Int
    ): Long? {
        // The created day's midnight in the device zone plus daysToLive + 1 days, so daysToLive 0
        // expires at the midnight that ends the created day.
        val c =
            parseDate(createdDate)?.apply {
                this[Calendar.HOUR_OF_DAY] = 0
                this[Calendar.MINUTE] = 0
                this[Calendar.SECOND] = 0
                this[Calendar.MILLISECOND] = 0
                // midnight at the end of the last day to live
                this.add(Calendar.DAY_OF_YEAR, (daysToLive + 1))
            }

        return c?.time?.time
    }

    /**
     * Takes the first character of each word of the English long name, using the daylight name
     * while date is in daylight time; "Australian Eastern Daylight Time" gives "AEDT".
     */
    fun TimeZone.timeZoneAbbreviation(date: Date): String {
        return getDisplayName(inDaylightTime(date), TimeZone.LONG, Locale.ENGLISH)
            .split(" ")
            .map { it[0] }
            .joinToString("")
    }

    /**
     * A formatted date as it is shown: the four-letter short form of September that some locales
     * give ("Sept") becomes "Sep", like the other months, e.g. "1 Sept 2024" shows as "1 Sep 2024".
     */
    fun String.formatDisplayDate(): String = replace(Regex("\\bSept\\b"), "Sep")

    /** [formatDisplayDate] of [date], for callers that pass the date. */
    @JvmName("formatDisplayDateOf")
    fun formatDisplayDate(date: String): String = date.formatDisplayDate()

    /** [timeZoneAbbreviation] of [timeZone] at [date], for callers that pass the zone. */
    @JvmName("timeZoneAbbreviationOf")
    fun timeZoneAbbreviation(timeZone: TimeZone, date: Date): String = timeZone.timeZoneAbbreviation(date)

    /**
     * Compares the dd MMM yyyy text in the device zone, ignoring each Calendar's own zone, through
     * the shared displayDateFormat.
     */
    fun isSameDay(date1: Calendar, date2: Calendar): Boolean {
        return displayDateFormat.format(date1.time) == displayDateFormat.format(date2.time)
    }

    fun String.formatIsoDate(): String {
        return reformatIsoDate(this)
    }

    /**
     * Reads an ISO timestamp with an offset and shows it in Sydney time, with zone initials by
     * default and the AM/PM marker lowercased, as in "09:30am".
     */
    fun String.formatServerTime(
        outputFormat: String = "dd MMM yyyy hh:mma",
        withShortTimeZone: Boolean = true
    ): String {
        return try {
            convertDateWithZones(
                this, "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
                outputFormat, outputTimezone = "Australia/Sydney",
                withShortTimeZone = withShortTimeZone
            ).replace("AM", "am").replace("PM", "pm")
        } catch (error: ParseException) {
            this
        }
    }

    /**
     * Gives the same result as formatAmPm.
     */
    fun String.normalizeMeridiem(): String {
        return replace("AM", "AM".lowercase(Locale.ROOT))
            .replace("PM", "PM".lowercase(Locale.ROOT))
    }

    /**
     * Both formatters use the device zone, so the calendar day is unchanged; input that fails to
     * parse comes back as it is.
     */
    fun reformatIsoDate(oldDate: String): String {
        try {
            val isoFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val date = isoFormatter.parse(oldDate)
            val outputFormatter = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
            return outputFormatter.format(date)
        } catch (error: ParseException) {
            return oldDate
        }
    }

    /**
     * RoundingMode.DOWN truncates, so 12.999 with addDecimal gives "$12.99" and -0.001 gives
     * "-$0.00". Without addDecimal the DecimalFormat defaults apply: 50 gives "$50" and 1.5 gives
     * "$1.5". prefixCurrencyAcronym goes ahead of the sign, as in "AUD-$5.00".
     */
    fun formatBalanceDetailed(
        balance: BigDecimal,
        addDecimal: Boolean,
        addDollarSign: Boolean = true,
        prefixCurrencyAcronym: String? = null,
        suffix: String? = null
    ): String {
        val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat

        formatter.roundingMode = RoundingMode.DOWN
        if (addDecimal) {
            formatter.maximumFractionDigits = 2
            formatter.minimumFractionDigits = 2
        }

        return StringBuilder().apply {
            if (balance < BigDecimal.ZERO) {
                if (addDollarSign) {
                    append("-$")
                } else {
                    append("-")
                }
                append(formatter.format(balance.abs()))
            } else {
                if (addDollarSign) {
                    append("$")
                }
                append(formatter.format(balance))
            }


            if (prefixCurrencyAcronym != null) {
                insert(0, prefixCurrencyAcronym)
            }

            if (suffix != null) {
                append(suffix)
            }

        }.toString()
    }

    /**
     * Adds US comma grouping, so 1234567 gives "1,234,567".
     */
    fun formatGrouped(amount: Long): String {
        return NumberFormat.getNumberInstance(Locale.US).format(amount)
    }

    /** Writes the AM/PM marker of a formatted time in lower case, e.g. "9:30AM" becomes "9:30am". */
    @JvmStatic
    fun formatAmPm(time: String): String = time.replace("AM", "am").replace("PM", "pm")
}
