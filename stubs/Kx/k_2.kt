// Stands for org.threeten.bp.OffsetDateTime.
package Kx

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * ThreeTen backport's OffsetDateTime under a renamed name (a date-time with an offset); values pass both ways unchanged.
 * The renamed members below hand on to its own.
 */
typealias k_2 = org.threeten.bp.OffsetDateTime

/** OffsetDateTime.atZoneSameInstant. */
fun OffsetDateTime.I(zone: ZoneId): ZonedDateTime = atZoneSameInstant(zone)

/** OffsetDateTime.toLocalTime. */
fun OffsetDateTime.V(): LocalTime = toLocalTime()

/** OffsetDateTime.toLocalDate. */
fun OffsetDateTime.a0(): LocalDate = toLocalDate()
