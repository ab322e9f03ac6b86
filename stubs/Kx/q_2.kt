// Stands for org.threeten.bp.ZoneId.
package Kx

/**
 * ThreeTen backport's ZoneId under a renamed name (a time zone); values pass both ways unchanged.
 */
typealias q_2 = org.threeten.bp.ZoneId
