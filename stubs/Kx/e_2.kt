// Stands for org.threeten.bp.Instant.
package Kx

import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

/**
 * ThreeTen backport's Instant under a renamed name (a point on the time line); values pass both ways unchanged.
 * The renamed members below hand on to its own.
 */
typealias e_2 = org.threeten.bp.Instant

/** Instant.atZone. */
fun Instant.I(zone: ZoneId): ZonedDateTime = atZone(zone)

/** Instant.atOffset. */
fun Instant.E(offset: ZoneOffset): OffsetDateTime = atOffset(offset)

/** Instant.minusSeconds. */
fun Instant.R(secondsToSubtract: Long): Instant = minusSeconds(secondsToSubtract)

/** Instant.toEpochMilli under its renamed name. */
fun Instant.k0(): Long = toEpochMilli()
