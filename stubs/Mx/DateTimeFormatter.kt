// Stands for org.threeten.bp.format.DateTimeFormatter.
package Mx

/**
 * ThreeTen backport's DateTimeFormatter under a renamed name (in the renamed package); values pass both ways unchanged.
 */
typealias DateTimeFormatter = org.threeten.bp.format.DateTimeFormatter
