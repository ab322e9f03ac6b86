/*
 * Turns a term deposit maturity instruction's creation timestamp into display text for the
 * requester UI model. The text is parsed as a zoned date-time, moved to the same instant in the
 * Sydney zone, formatted, and followed by a zone abbreviation. Unparseable text is shown as it is,
 * and blank text becomes empty.
 */
package app.termdeposit3

import app.util3.DateTimeUtils
import app.util3.DateUtils
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionDetails
import au.com.valrevan.termdeposit.instruction.model.TdInstructionRequesterUiModel
import org.threeten.bp.DateTimeException
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

fun TermDepositMaturityInstructionDetails.toInstructionRequesterUiModel(): TdInstructionRequesterUiModel {
    // Blank or whitespace-only createdAt skips parsing entirely and yields an empty string.
    val createdAtFormatted = if (!createdAt.isBlank()) {
        try {
            createdAt
                .let { ZonedDateTime.parse(it) } // Parse the string to a date-time
                .withZoneSameInstant(DateUtils.sydneyZoneId) // Convert to the same instant in the Sydney zone
                .let { zonedDateTime ->
                    // Format the date and time
                    val formattedDateTime = DateTimeFormatter.ofPattern("dd MMM yyyy, h:mma")
                        .format(zonedDateTime)
                        .let { DateUtils.formatAmPm(it) }

                    // The abbreviation is taken from the converted instant and added after a
                    // single space.
                    val zoneAbbrev = DateTimeUtils.getTimeZoneAbbrevForInstant(zonedDateTime.toInstant())
                    "$formattedDateTime $zoneAbbrev"
                }
        } catch (ex: DateTimeParseException) {
            // When parsing or formatting fails, the raw createdAt string is returned, so the
            // screen still shows a value.
            createdAt
        } catch (ex: DateTimeException) {
            createdAt
        }
    } else {
        ""
    }

    return TdInstructionRequesterUiModel(
        requestedDateTime = createdAtFormatted,
    )
}
