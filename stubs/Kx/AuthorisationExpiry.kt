// Stands for org.threeten.bp.Instant.
package Kx

/**
 * ThreeTen backport's Instant under another renamed name (an authorisation's expiry, a token's creation
 * time, a last update: points on the time line); values pass both ways unchanged.
 */
typealias AuthorisationExpiry = org.threeten.bp.Instant
