// Stands for org.threeten.bp.ZonedDateTime.
package Kx

/**
 * ThreeTen backport's ZonedDateTime under a renamed name (in the renamed package); values pass both ways unchanged.
 */
typealias ZonedDateTime = org.threeten.bp.ZonedDateTime
