/*
 * Defines what callers can get from the clock: the current time in milliseconds or as an Instant,
 * formatted timestamps, Sydney-zone calendars, and financial, calendar and past-year date ranges.
 * getNowInstant is built from now(), so an implementation only needs to supply milliseconds.
 */
package app.clock

import app.util3.DateUtils
import au.com.valrevan.repository.time.model.DateRange
import java.util.Calendar
import org.threeten.bp.Instant

interface TimeProvider {

    fun getCurrentFinancialYear(calendar: Calendar = Calendar.getInstance(DateUtils.sydneyTimeZone)): DateRange

    fun getCurrentCalendarYear(calendar: Calendar = Calendar.getInstance(DateUtils.sydneyTimeZone)): DateRange

    fun gePastYearToNow(calendar: Calendar = Calendar.getInstance(DateUtils.sydneyTimeZone)): DateRange

    fun now(): Long

    fun getCalendarAt(timestamp: Long): Calendar

    fun getNowFormatted(desiredFormat: String): String

    fun getDateFormatted(desiredFormat: String = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"): String

    // Whether the device time is in sync with network time
    fun isTimeSynced(): Boolean

    fun getNowInstant(): Instant = Instant.ofEpochMilli(now())
}
