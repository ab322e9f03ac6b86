// Stands for org.threeten.bp.Duration.
package Kx

/**
 * ThreeTen backport's Duration under a renamed name (a span of time); values pass both ways unchanged.
 */
typealias d_2 = org.threeten.bp.Duration

/** Renamed member: the whole days of the duration (toDaysPart). */
fun org.threeten.bp.Duration.C(): Long = toDaysPart()

/** Renamed member: the hours left over after the whole days (toHoursPart). */
fun org.threeten.bp.Duration.G(): Int = toHoursPart()

/** Renamed member: the minutes left over after the whole hours (toMinutesPart). */
fun org.threeten.bp.Duration.J(): Int = toMinutesPart()
