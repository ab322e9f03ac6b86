// Stands for org.threeten.bp.LocalDate.
package datetime

/**
 * ThreeTen backport's LocalDate under a renamed name (a PayTo payment date); values pass both ways
 * unchanged.
 */
typealias LocalDate2 = org.threeten.bp.LocalDate
