/*
 * Holds an ISO-8601 timestamp string together with the same instant moved to
 * DateUtils.sydneyZoneId. Instances can only come from the companion parse, which wraps failures
 * in a Result and logs them instead of throwing. localDate and localDateTime are recomputed from
 * zonedDateTime on every read, and the formatting methods pass their output through
 * DateUtils.formatDisplayDate.
 */
package app.datetime

import app.util3.DateTimeUtils
import app.util3.DateUtils
import logging.Logger
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

import java.io.Serializable
import java.util.Locale

class AuEastDateTime private constructor(
    val text: String,
    val zonedDateTime: ZonedDateTime,
) : Serializable {
    val localDate: LocalDate
        get() = zonedDateTime.toLocalDate()

    val localDateTime: LocalDateTime
        get() = zonedDateTime.toLocalDateTime()

    /**
     * Parses a date time from an ISO 8601 formatted string and converts it to the Australia Eastern time zone.
     *
     * The date time string should be in the format of yyyy-MM-dd'T'HH:mm:ss.SSSXXX.
     */
    companion object {

        // Built once, on first use, and then shared by every parse call.
        val formatter: DateTimeFormatter by lazy {
            createFormatter()
        }

        private fun createFormatter() =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ENGLISH)

        // The pattern needs exactly three fraction digits and an offset such as "Z" or "+10:00".
        // The original text is stored exactly as given, while zonedDateTime holds the converted
        // instant.
        fun parse(text: String): Result<AuEastDateTime> = runCatching {
            val zonedDateTime =
                ZonedDateTime.parse(text, formatter).withZoneSameInstant(DateUtils.sydneyZoneId)!!
            AuEastDateTime(text, zonedDateTime)
        }.onFailure { error ->
            Logger.logError(error, "[OmniAuEastDateTime] Failed to parse date string: $text")
        }
    }

    fun getUtcIsoString(): String {
        return DateTimeUtils.getTimeZoneAbbrevForInstant(zonedDateTime.toInstant())
    }

    fun formatWith(formatter: DateTimeFormatter): String {
        return DateUtils.formatDisplayDate(zonedDateTime.format(formatter))
    }

    fun formatWithPattern(pattern: String): String {
        return formatWith(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH))
    }

    /**
     * Compares only the calendar date in the Sydney zone, so any time on the same day as date
     * gives false.
     */
    fun isBeforeDate(date: LocalDate): Boolean = localDate.isBefore(date)
}
