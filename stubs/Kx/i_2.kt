// Stands for org.threeten.bp.Month.
package Kx

import org.threeten.bp.Month
import org.threeten.bp.format.TextStyle
import java.util.Locale

/**
 * ThreeTen backport's Month under a renamed name (months of the year); values pass both ways unchanged.
 * The renamed members below hand on to its own.
 */
typealias i_2 = org.threeten.bp.Month

/** Month.getDisplayName. */
fun Month.k(style: TextStyle, locale: Locale): String = getDisplayName(style, locale)
