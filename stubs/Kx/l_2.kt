// Stands for org.threeten.bp.OffsetTime.
package Kx

import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.OffsetTime
import org.threeten.bp.ZoneOffset

/**
 * ThreeTen backport's OffsetTime under a renamed name (a time of day with an offset); values pass both ways unchanged.
 * The renamed members below hand on to its own.
 */
typealias l_2 = org.threeten.bp.OffsetTime

/** OffsetTime.atDate. */
fun OffsetTime.E(date: LocalDate): OffsetDateTime = atDate(date)

/** OffsetTime.getOffset. */
fun OffsetTime.L(): ZoneOffset = offset
