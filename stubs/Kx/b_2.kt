// Stands for org.threeten.bp.DateTimeUtils.
package Kx

import java.util.Calendar
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant

/**
 * ThreeTen backport's conversions from the legacy java.util types, under a renamed name; each
 * renamed member hands on to DateTimeUtils' own.
 */
object b_2 {
    /** DateTimeUtils.toInstant(Calendar): the calendar's moment on the time line. */
    fun a(calendar: Calendar?): Instant = DateTimeUtils.toInstant(calendar)
}
