// Stands for org.threeten.bp.LocalDate.
package Kx

/**
 * ThreeTen backport's LocalDate under a renamed name (in the renamed package); values pass both ways unchanged.
 */
typealias LocalDate = org.threeten.bp.LocalDate
