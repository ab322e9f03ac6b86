package repository

import java.util.Locale
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

private val dateLabelFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)
private val timeLabelFormatter = DateTimeFormatter.ofPattern("h:mma", Locale.ENGLISH)

/**
 * The date and the time of day of an ISO-8601 timestamp as display labels, for example
 * ("12 Mar 2024", "3:45pm"). A timestamp with a zone or offset is shown in the device's zone; one
 * without is taken as local time. Null when the text is not an ISO timestamp.
 */
fun String.parseIsoDateToPair(): Pair<String, String>? {
    val localDateTime = try {
        ZonedDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME)
            .withZoneSameInstant(ZoneId.systemDefault())
            .toLocalDateTime()
    } catch (e: DateTimeParseException) {
        try {
            LocalDateTime.parse(this, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        } catch (e: DateTimeParseException) {
            return null
        }
    }
    return dateLabelFormatter.format(localDateTime) to
        timeLabelFormatter.format(localDateTime).lowercase(Locale.ENGLISH)
}
