// Stands for org.threeten.bp.format.TextStyle.
package Mx

/**
 * ThreeTen backport's TextStyle under a renamed name (the styles of a text form); values pass both ways unchanged.
 */
typealias k_2 = org.threeten.bp.format.TextStyle
