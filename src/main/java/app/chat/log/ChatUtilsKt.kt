/*
 * Provides shared helpers for parsing dates, times and UUIDs, and for formatting timestamps, chat
 * dates and errors as log text. Parsers catch their own exceptions, log them under the "ChatUtils"
 * logger, and return null, an empty string or the current time. The exception is parseInstant,
 * which lets the second parse failure propagate to callers such as toChatDateString. The Sydney
 * helpers use one fixed zone, while chat dates and the LocalDateTime fallback use the system
 * default zone.
 */
package app.chat.log

import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.util3.DateUtils
import com.valrevan.service.api.exception.MacServiceThrowable
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID

private val log = ChatLogger("ChatUtils")
/**
 * This is the fixed zone returned by getZone and used by the Sydney conversion helpers.
 */
private val zone = ZoneId.of("Australia/Sydney")
private var startTimeMillis = nowMillis() - 1000 * 60 * 60

fun parseDateTime(
    date: String,
    time: String,
): ZonedDateTime? {
    // The bracket must come after at least one character. A time that starts with '[' skips both
    // bracketed cases, then fails the plain parse and returns null.
    val bracketIndex = time.indexOf('[')
    if (bracketIndex > 0 && time.endsWith("]")) {
        // For "12:00:00[Australia/Sydney]" the bracket is at index 8, so ts becomes "12:00:00" and
        // zoneId becomes "Australia/Sydney".
        val ts = time.substring(0, bracketIndex)
        val zoneId = time.substring(bracketIndex + 1, time.length - 1)
        // Ensure ts isn't already ZonedDateTime string like "12:00:00+11:00[Europe/Paris]"
        if (!ts.contains('+') && !ts.contains('-')) {
            try {
                // The date and the local time are joined as "2025-01-15T12:00:00" and then placed
                // in the zone taken from the brackets. A bad zone ID is logged here, and the
                // method falls through to the later cases.
                val local = LocalDateTime.parse("${date}T${ts}")
                return local.atZone(ZoneId.of(zoneId))
            } catch (e: Exception) {
                log.logThrowable(e, "Q_VM_PH_E1 parse HH:mm:ss[ZoneId] failed")
            }
        }
    }
    // The full string, brackets included, is built once and shared by the ZonedDateTime and
    // LocalDateTime attempts below.
    val dateTimeStr = "${date}T$time"

    // --- Case 2: ISO ZonedDateTime: "2025-01-15T12:00:00+10:00[Europe/Paris]"
    if (bracketIndex > 0 && time.endsWith("]")) {
        // Only a time with an offset sign reaches this parse. A bracketed time with no sign that
        // failed above goes on to the LocalDateTime parse, which rejects the brackets and returns
        // null.
        if (time.contains('+') || time.contains('-')) {
            try {
                return ZonedDateTime.parse(dateTimeStr)
            } catch (e: Exception) {
                log.logThrowable(e, "Q_VM_PH_E2 parse ZonedDateTime failed")
            }
        }
    }

    // --- Case 3: LocalDateTime: "2025-01-15T12:00:00"
    return try {
        // A plain time with no zone is read in the system default zone, not in the fixed zone.
        LocalDateTime.parse(dateTimeStr).atZone(java.time.ZoneId.systemDefault())
    } catch (e: Exception) {
        log.logThrowable(e, "Q_VM_PH_E3 parse LocalDateTime failed")
        null
    }
}

/**
 * This keeps the text after the last hyphen. For example, "123e4567-e89b-12d3-a456-426614174000"
 * gives "426614174000".
 */
fun UUID.lastPart(): String = toString().substringAfterLast("-")

/**
 * Null becomes an empty string. Locale.ROOT keeps lowercasing independent of the device locale.
 */
fun String?.lc(): String = this?.lowercase(Locale.ROOT) ?: ""

fun newUuid(): UUID = UUID.randomUUID()

fun nowMillis(): Long = System.currentTimeMillis()

fun getZone(): ZoneId = zone

/**
 * This renders a nullable flag as one character for compact log lines: T, F, or ∅ for null.
 */
fun Boolean?.tf(): String {
    return when (this) {
        true -> "T"
        false -> "F"
        null -> "∅"
    }
}

/**
 * The check delegates to the given FeatureFlags by this flag's flagName.
 */
fun FeatureFlag.isEnabledFor(features: FeatureFlags): Boolean =
    features.isFeatureEnabled(this.flagName)

/**
 * Labels are chosen by whole days between today and this date, both in the system zone. A date 3
 * days back gives its weekday name. A date 30 days back in the same year gives "d MMM". An older
 * year adds the year. A future date gives a negative count and so takes the weekday branch.
 */
fun LocalDate.formatChatDate(): String {
    val today = LocalDate.now()
    val daysAgo = today.toEpochDay() - this.toEpochDay()

    return when {
        daysAgo == 0L -> "Today"
        daysAgo == 1L -> "Yesterday"
        // The "EEEE" pattern, and the month patterns below it, use the default locale for day and
        // month names.
        daysAgo < 7L -> this.format(DateTimeFormatter.ofPattern("EEEE")) // "Monday"
        this.year == today.year -> this.format(DateTimeFormatter.ofPattern("d MMM")) // "28 Nov"
        else -> this.format(DateTimeFormatter.ofPattern("d MMM yyyy")) // "12 Nov 2024"
    }
}

/**
 * The chain parses an ISO string to an instant, converts it to a system-zone date and labels it
 * with formatChatDate. Any failure along the way is logged and yields an empty string.
 */
fun String.toChatDateString(): String =
    runCatching {
        this
            .parseInstant()
            .toSystemLocalDate()
            .formatChatDate()
    }.onFailure { e ->
        log.logThrowable(e, "toChatDateStringFromIso() Failed to parse date string: $this")
    }.getOrElse { "" }

/**
 * The result is the raw millis followed by the formatted form in parentheses, so both appear in
 * one log token.
 */
fun Long.formatTimestampWithZone(): String = "$this(${DateUtils.formatMillisWithZone(this, "dd HH:mm:ss.SSSXXX")})"

/**
 * When parsing fails, the failure is logged and the current time is returned in place of the
 * parsed value.
 */
fun String.toEpochMillisFromIso2(): Long =
    try {
        val result = parseInstant().toEpochMilli()
        result
    } catch (e: Exception) {
        log.logThrowable(e, "toEpochMillisFromIso() Failed to parse date string: $this")
        System.currentTimeMillis()
    }

/**
 * Parse an ISO-8601 instant or zoned date/time string.
 */
fun String.parseInstant(): Instant {
    // First try standard Instant parsing (RFC 3339)
    try {
        // This first attempt accepts forms such as "2025-11-28T00:18:00Z". A failure falls through
        // to the zoned parse, and an exception from that second parse is not caught here.
        return Instant.parse(this)
    } catch (e: Exception) {
        // ignore
    }

    // Fallback: zone-based full format: 2025-11-28T11:18+11:00[Australia/Sydney]
    return ZonedDateTime.parse(this).toInstant()
}

/**
 * Convert any Long epoch millis to LocalDate (system zone).
 */
fun Long.epochMillisToLocalDate(): LocalDate {
    // The date is taken in the system default zone, unlike epochMillisToSydneyTime, which uses the
    // fixed zone.
    val input = Instant.ofEpochMilli(this)
    return input.toSystemLocalDate()
}

/**
 * Convert any Instant to LocalDate (system zone).
 */
fun Instant.toSystemLocalDate(): LocalDate = atZone(ZoneId.systemDefault()).toLocalDate()

/**
 * The message is built from the tag, the simple class name, the message and the cause. A
 * MacServiceThrowable adds a new line with its HTTP status, error type, URL, label, elapsed time,
 * kind and body. For an IOException("x") with tag "T", the result is "T: IOException(message=x,
 * cause=null) " with a trailing space, because the detail part is empty.
 */
fun Throwable.describeError(eTag: String): String {
    val eType = this::class.simpleName
    val eMsg = this.message
    val eCause = this.cause

    // All whitespace is stripped from the body so that a multi-line response stays on one log
    // line. The regex is compiled on each call.
    fun String.withoutWhitespace(): String = this.replace("\\s".toRegex(), "")

    val serviceDetail =
        if (this is MacServiceThrowable) {
            "\nhttpStatusCode=${this.httpStatusCode}, " +
                "errorType=${this.errorType}, " +
                "url=${this.url}, " +
                "message=${this.message}, " +
                "body=${this.body?.withoutWhitespace()}, " +
                "urlLabel=${this.urlLabel}, " +
                "elapsedTime=${this.elapsedTime}, " +
                "kind=${this.kind}"
        } else {
            ""
        }

    return "$eTag: $eType(message=$eMsg, cause=$eCause) $serviceDetail"
}

/**
 * This formats only the time of day to milliseconds, for short log stamps.
 */
fun Long.formatTime(): String = DateUtils.formatMillisWithZone(this, "HH:mm:ss.SSS")

fun Long.epochMillisToSydneyTime(): ZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(this), getZone())

/**
 * The string must be a full ZonedDateTime form, or parse throws. The instant is kept and moved
 * into the fixed zone.
 */
fun String.parseToSydneyTime(): ZonedDateTime = ZonedDateTime.parse(this).withZoneSameInstant(getZone())

/**
 * An invalid string is logged together with the caller label in `by`, and null is returned.
 */
fun String.parseUuidOrNull(by: String): UUID? =
    runCatching {
        UUID.fromString(this)
    }.onFailure { e ->
        log.logThrowable(e, "Invalid UUID string:$this by=$by")
    }.getOrNull()
