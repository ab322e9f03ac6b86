package app.termdeposit3

import Mx.b_2
import app.util3.DateTimeUtils
import app.util3.DateUtils
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionDetails
import au.com.valrevan.termdeposit.instruction.model.TdInstructionRequesterUiModel
import Kx.t_2
import Kx.R
import Kx.a0
import Mx.b
import org.threeten.bp.DateTimeException
import org.threeten.bp.format.DateTimeParseException

fun TermDepositMaturityInstructionDetails.toInstructionRequesterUiModel(): TdInstructionRequesterUiModel {
    // A blank createdAt yields an empty string and is never parsed.
    val createdAtFormatted = if (!createdAt.isBlank()) {
        try {
            createdAt
                .let { t_2.parse(it) } // Parse the string to a date-time
                .a0(DateUtils.sydneyZoneId) // Convert to the same instant in the Sydney zone
                .let { zonedDateTime ->
                    // Format the date and time
                    val formattedDateTime = b_2.ofPattern("dd MMM yyyy, h:mma")
                        .b(zonedDateTime)
                        .let { DateUtils.formatAmPm(it) }

                    val zoneAbbrev = DateTimeUtils.getTimeZoneAbbrevForInstant(zonedDateTime.R())
                    "$formattedDateTime $zoneAbbrev"
                }
        } catch (ex: DateTimeParseException) {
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
