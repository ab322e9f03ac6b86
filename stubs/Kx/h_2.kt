// Stands for org.threeten.bp.LocalTime.
package Kx

/**
 * ThreeTen backport's LocalTime under a renamed name (a time of day); values pass both ways unchanged.
 */
typealias h_2 = org.threeten.bp.LocalTime

/** LocalTime.isBefore. */
fun org.threeten.bp.LocalTime.U(other: org.threeten.bp.LocalTime): Boolean = isBefore(other)

/** LocalTime.isAfter. */
fun org.threeten.bp.LocalTime.T(other: org.threeten.bp.LocalTime): Boolean = isAfter(other)

/** Renamed member: the time formatted with [formatter]. */
fun org.threeten.bp.LocalTime.L(formatter: org.threeten.bp.format.DateTimeFormatter): String = format(formatter)
