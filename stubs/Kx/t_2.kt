// Stands for org.threeten.bp.ZonedDateTime.
package Kx

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * ThreeTen backport's ZonedDateTime under a renamed name (a date-time in a zone); values pass both ways unchanged.
 * The renamed members below hand on to its own.
 */
typealias t_2 = org.threeten.bp.ZonedDateTime

/** ZonedDateTime.toLocalDate. */
fun ZonedDateTime.T(): LocalDate = toLocalDate()

/** ZonedDateTime.withZoneSameInstant. */
fun ZonedDateTime.a0(zone: ZoneId): ZonedDateTime = withZoneSameInstant(zone)

/** ZonedDateTime.toInstant. */
fun ZonedDateTime.R(): org.threeten.bp.Instant = toInstant()

/** ZonedDateTime.plusDays. */
fun ZonedDateTime.y0(days: Long): ZonedDateTime = plusDays(days)

/** ZonedDateTime.toLocalDateTime. */
fun ZonedDateTime.U(): org.threeten.bp.LocalDateTime = toLocalDateTime()
/** ZonedDateTime.getYear under its renamed name. */
fun ZonedDateTime.h0(): Int = year

/** ZonedDateTime.toLocalTime. */
fun ZonedDateTime.V(): org.threeten.bp.LocalTime = toLocalTime()

/** Renamed member: the day of the month. */
fun ZonedDateTime.f0(): Int = dayOfMonth

/** Renamed member: the date-time formatted with [formatter]. */
fun ZonedDateTime.J(formatter: org.threeten.bp.format.DateTimeFormatter): String = format(formatter)

/** ZonedDateTime.isAfter. */
fun ZonedDateTime.N(other: org.threeten.bp.chrono.ChronoZonedDateTime<*>): Boolean = isAfter(other)
