// Stands for org.threeten.bp.Period.
package Kx

import org.threeten.bp.Period

/**
 * ThreeTen backport's Period under a renamed name (a span of years, months and days); values pass both ways unchanged.
 * The renamed members below hand on to its own.
 */
typealias m_2 = org.threeten.bp.Period

/** Period.getYears. */
fun Period.c(): Int = years

/** Period.getMonths. */
fun Period.b(): Int = months
