/*
 * Chooses between two resource strings, both given the current time-zone abbreviation, by whether
 * processingDate equals the provider's current date as yyyy-MM-dd.
 */
package formatting

import app.clock.TimeProvider
import app.util3.DateTimeUtils
import app.util3.ResourceProvider

import resources.StringKeys

import java.util.Date

object ProcessingDateMessages {
    fun getProcessingMessage(
        processingDate: String?,
        kronosRepository: TimeProvider,
        stringProvider: ResourceProvider
    ): String {
        val todayDate = kronosRepository.getNowFormatted("yyyy-MM-dd")
        val timeZone = DateTimeUtils.getTimeZoneAbbrev(
            Date(
                kronosRepository.now()
            )
        )
        // This is an exact string match, so null or a date in another format gets the other-date
        // message.
        return if (processingDate == todayDate) {
            stringProvider.getResourceString(StringKeys.processingDateToday, timeZone)
        } else {
            stringProvider.getResourceString(StringKeys.processingDateOther, timeZone)
        }
    }
}
