/*
 * Maps a term maturity zoned date into a display model for the maturity instruction screen. Any
 * formatting or lookup failure is caught by runCatching and returned as a failed Result instead of
 * being thrown.
 */
package termdeposit

import org.threeten.bp.ZonedDateTime
import app.util3.DateTimeUtils
import app.util3.DateUtils
import au.com.valrevan.repository.termdeposit.model.TermMaturityZonedDate
import au.com.valrevan.termdeposit.instruction.model.TdMaturityUiDate
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

fun TermMaturityZonedDate.toUiDateResult(now: ZonedDateTime): Result<TdMaturityUiDate> {
    return runCatching {
        val sydLocale = Locale.ENGLISH
        val dateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy", sydLocale)
        val timeFormatter = DateTimeFormatter.ofPattern("h:mma", sydLocale)

        val formattedDate = maturityCutoffTime.format(dateFormatter)
        // The time text comes from omniChannelDate, while the date, the zone abbreviation and the
        // past-cutoff check all use maturityCutoffTime.
        val formattedTime = DateUtils.formatAmPm(omniChannelDate.format(timeFormatter))
        val timeZone = DateTimeUtils.getTimeZoneAbbrevForInstant(maturityCutoffTime.toInstant())

        // The last argument is true only when now is strictly after maturityCutoffTime, so an
        // equal instant counts as not yet passed.
        TdMaturityUiDate(
            formattedDate,
            formattedTime,
            timeZone,
            accountFacilitiesDateOriginal,
            instructionDateOriginal,
            executionDateOriginal,
            isDirty,
            now.isAfter(maturityCutoffTime)
        )
    }
}
