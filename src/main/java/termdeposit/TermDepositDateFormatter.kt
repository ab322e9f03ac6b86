/*
 * Formats term deposit dates, times and durations for display, and decides against a 14:30 Sydney
 * cutoff whether a maturity date is due. The current time is read in the Sydney zone on each call,
 * and cutoffDateTime pins today's Sydney date to 14:30. isWithinWindow, isDue and formatNow build
 * on that cutoff through isPastThreshold and isBeforeDate. Failures are swallowed: date checks
 * return false, formatters return an empty string or an empty TdMaturityUiDate, and frequency
 * parsing logs and returns null.
 */
package termdeposit

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import app.util3.DateTimeUtils
import app.util3.DateUtils
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionInterestPaymentFrequency
import au.com.valrevan.repository.termdeposit.model.TermDepositTimeUnit
import au.com.valrevan.termdeposit.instruction.model.InterestPaymentFrequencyUiType
import au.com.valrevan.termdeposit.instruction.model.TdMaturityUiDate
import timber.log.Timber
import java.util.Locale

/**
 * Handles term deposit related date formatting and date logic checks
 */
object TermDepositDateFormatter {

    /**
     * The JvmName keeps this property's JVM getter from clashing with the private getTimeFormatter
     * function below.
     */
    @get:JvmName("lazyTimeFormatter")
    private val timeFormatter: DateTimeFormatter by lazy { createTimeFormatter() }

    /**
     * Each call reads the clock again, so two calls in one check can see slightly different
     * instants.
     */
    private fun currentSydneyTime(): ZonedDateTime = ZonedDateTime.now(DateUtils.sydneyZoneId)

    // Today's 14:30 cutoff in Sydney time
    private fun cutoffDateTime(): LocalDateTime {
        // The hour and minute are set and the seconds and nanoseconds cleared, so only the
        // current Sydney date is kept.
        val sydneyTime = currentSydneyTime().withHour(14).withMinute(30).withSecond(0).withNano(0)
        // The zone is dropped, so later comparisons are between plain Sydney wall-clock times.
        return sydneyTime.toLocalDateTime()
    }

    private fun getTimeFormatter(): DateTimeFormatter {
        return timeFormatter
    }

    private fun createTimeFormatter(): DateTimeFormatter {
        return DateTimeFormatter.ofPattern("h:mma", Locale.ENGLISH)
    }

    private fun isSameDate(maturityDate: String, currentDate: LocalDate): Boolean {
        // Expects ISO yyyy-MM-dd text, and any string that fails to parse yields false instead of
        // an exception.
        return runCatching { LocalDate.parse(maturityDate, DateTimeFormatter.ISO_LOCAL_DATE) == currentDate }.getOrDefault(false)
    }

    fun isBeforeDate(maturityDate: String, currentSydDate: LocalDate): Boolean {
        return runCatching { LocalDate.parse(maturityDate, DateTimeFormatter.ISO_LOCAL_DATE).isBefore(currentSydDate) }.getOrDefault(false)
    }

    fun isPastThreshold(maturityDate: String, currentTime: LocalDateTime, thresholdTime: LocalDateTime): Boolean {
        // The day compared is taken from thresholdTime, not currentTime. For example, with
        // maturity today and a 14:30 threshold, 14:30 exactly gives true because of >=, while
        // 14:29 gives false.
        val currentSydDate = thresholdTime.toLocalDate()
        return isSameDate(maturityDate, currentSydDate) && currentTime >= thresholdTime
    }

    fun toInterestPaymentFrequency(omniChannelValue: String?): InterestPaymentFrequencyUiType? {
        // Null or blank input returns null before any lookup. The AT_RATE_CHANGE value is shown as
        // AT_MATURITY, and every other value goes through fromOmniChannelValue.
        if (omniChannelValue.isNullOrBlank()) return null
        return when (omniChannelValue) {
            TermDepositMaturityInstructionInterestPaymentFrequency.AT_RATE_CHANGE.omniChannelValue ->
                InterestPaymentFrequencyUiType.AT_MATURITY
            else ->
                InterestPaymentFrequencyUiType.fromOmniChannelValue(omniChannelValue)
        }
    }

    fun parseFrequency(omniChannelValue: String): TermDepositMaturityInstructionInterestPaymentFrequency? {
        return try {
            TermDepositMaturityInstructionInterestPaymentFrequency.fromValue(omniChannelValue)
        } catch (error: PriveTro.CannotFindTermDepositMaturityInstructionException) {
            Timber.e(error)
            null
        }
    }

    /**
     * By default this formats the current Sydney time and appends the zone abbreviation after a
     * space. Any failure, such as a bad pattern, gives an empty string.
     */
    fun formatDateTime(dateTime: ZonedDateTime = currentSydneyTime(), pattern: String = "dd MMM yyyy h:mma"): String {
        return runCatching {
            val sydLocale = Locale.ENGLISH
            val formatter = DateTimeFormatter.ofPattern(pattern, sydLocale)
            val tz = DateTimeUtils.getTimeZoneAbbrevForInstant(dateTime.toInstant())
            DateUtils.formatAmPm(dateTime.format(formatter)) + " " + tz
        }.getOrDefault("")
    }

    /**
     * True when [maturityDate] (yyyy-MM-dd) is today in Sydney and the time is at or past today's
     * 14:30 cutoff: the window in which a submitted instruction misses the cutoff, which the submit
     * cutoff banner (its time from [formatNow]) tells about.
     */
    fun isWithinWindow(maturityDate: String): Boolean =
        isPastThreshold(maturityDate, currentSydneyTime().toLocalDateTime(), cutoffDateTime())

    fun formatNow(): String {
        val tz = DateTimeUtils.getTimeZoneAbbrevForInstant(currentSydneyTime().toInstant())
        // Shows the cutoff time rather than the current time: today's 14:30 formatted as h:mma and
        // passed through formatAmPm, followed by the zone abbreviation for now.
        return DateUtils.formatAmPm(cutoffDateTime().format(getTimeFormatter())) + " " + tz
    }

    fun toUiDate(accountFacilitiesMaturityDate: String?): TdMaturityUiDate= runCatching {
        // Throwing here sends null or blank input to getOrElse, which returns the empty
        // TdMaturityUiDate.
        if (accountFacilitiesMaturityDate.isNullOrBlank()) throw IllegalArgumentException()
        val sydLocale = Locale.ENGLISH
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm", sydLocale)
        // The input must be yyyy-MM-dd. Appending 14:30 makes the result carry the cutoff time on
        // that date in Sydney, and the zone abbreviation is taken for that instant.
        val localDateTime = LocalDateTime.parse("$accountFacilitiesMaturityDate 14:30", inputFormatter)
        val sydneyTime = localDateTime.atZone(DateUtils.sydneyZoneId)
        val dateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy", sydLocale)
        val formattedDate = DateUtils.formatAmPm(sydneyTime.format(dateFormatter))
        val formattedTime = DateUtils.formatAmPm(sydneyTime.format(getTimeFormatter()))
        val timeZone = DateTimeUtils.getTimeZoneAbbrevForInstant(sydneyTime.toInstant())
        TdMaturityUiDate(formattedDate, formattedTime, timeZone, accountFacilitiesMaturityDate)
    }.getOrElse {
        TdMaturityUiDate()
    }

    fun formatDuration(value: Int?, unit: TermDepositTimeUnit?, conjunctionWord: String = "and"): String {
        if (value == null || unit == null) return ""

        // Any unit other than DAY, MONTH or YEAR returns an empty string early.
        val years = when (unit) {
            TermDepositTimeUnit.DAY -> value / 365
            TermDepositTimeUnit.MONTH -> value / 12
            TermDepositTimeUnit.YEAR -> value
            else -> return ""
        }

        val months = when (unit) {
            // Days are counted in 365-day years and 30-day months. For example, 400 days gives 1
            // year with 35/30 = 1 month, so the text is "1 year and 1 month". 20 days gives zero
            // for both parts, so the result is empty.
            TermDepositTimeUnit.DAY -> (value % 365) / 30
            TermDepositTimeUnit.MONTH -> value % 12
            else -> 0
        }

        val yearText = when {
            years <= 0 -> ""
            years == 1 -> "$years year"
            else -> "$years years"
        }

        val monthText = when {
            months <= 0 -> ""
            months == 1 -> "$months month"
            else -> "$months months"
        }

        val conjunction = when {
            years > 0 && months > 0 -> conjunctionWord
            else -> ""
        }

        // trim removes the spaces left by empty parts. For example, 14 months gives "1 year and 2
        // months", while 12 months gives "1 year".
        return "$yearText $conjunction $monthText".trim()
    }

    fun isDue(
        maturityDate: String,
        currentTime: LocalDateTime = currentSydneyTime().toLocalDateTime(),
        thresholdTime: LocalDateTime = cutoffDateTime()
    ): Boolean {
        val currentSydneyDate = currentTime.toLocalDate()
        // A maturity date is due when it is today at or past the threshold, or when it is any
        // earlier date. Future dates and unparsable strings are not due.
        return isPastThreshold(maturityDate, currentTime, thresholdTime) || isBeforeDate(maturityDate, currentSydneyDate)
    }
}
