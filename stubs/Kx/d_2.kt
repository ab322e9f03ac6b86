// Stands for org.threeten.bp.Duration.
package Kx

/**
 * ThreeTen backport's Duration under a renamed name (a span of time); values pass both ways unchanged.
 */
typealias d_2 = org.threeten.bp.Duration
