// Stands for org.threeten.bp.LocalDateTime.
package Kx

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * ThreeTen backport's LocalDateTime under a renamed name (in the renamed package); values pass both ways unchanged.
 * The renamed members below hand on to its own.
 */
typealias LocalDateTime = org.threeten.bp.LocalDateTime

/** LocalDateTime.atZone. */
fun LocalDateTime.I(zone: ZoneId): ZonedDateTime = atZone(zone)

/** LocalDateTime.toLocalTime. */
fun LocalDateTime.X(): org.threeten.bp.LocalTime = toLocalTime()

/** LocalDateTime.getDayOfWeek. */
fun LocalDateTime.h0(): org.threeten.bp.DayOfWeek = dayOfWeek
