// Stands for org.threeten.bp.LocalDate.
package Kx

import org.threeten.bp.LocalDate
import org.threeten.bp.chrono.ChronoLocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * ThreeTen backport's LocalDate under a renamed name (a date without a zone); values pass both ways unchanged.
 * The renamed members below hand on to its own.
 */
typealias f_2 = org.threeten.bp.LocalDate

/** LocalDate.isAfter. */
fun LocalDate.O(other: ChronoLocalDate): Boolean = isAfter(other)

/** LocalDate.isBefore. */
fun LocalDate.Q(other: ChronoLocalDate): Boolean = isBefore(other)

/** LocalDate.isEqual. */
fun LocalDate.R(other: ChronoLocalDate): Boolean = isEqual(other)

/** LocalDate.format. */
fun LocalDate.L(formatter: DateTimeFormatter): String = format(formatter)

/** LocalDate.getYear. */
fun LocalDate.v0(): Int = year

/** LocalDate.atStartOfDay in a zone. */
fun LocalDate.a0(zone: org.threeten.bp.ZoneId): org.threeten.bp.ZonedDateTime = atStartOfDay(zone)

/** Renamed member: the day of the month. */
fun LocalDate.o0(): Int = dayOfMonth
