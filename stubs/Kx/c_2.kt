// Stands for org.threeten.bp.DayOfWeek.
package Kx

import org.threeten.bp.DayOfWeek
import org.threeten.bp.format.TextStyle
import java.util.Locale

/**
 * ThreeTen backport's DayOfWeek under a renamed name (days of the week); values pass both ways unchanged.
 * The renamed members below hand on to its own.
 */
typealias c_2 = org.threeten.bp.DayOfWeek

/** DayOfWeek.getDisplayName. */
fun DayOfWeek.i(style: TextStyle, locale: Locale): String = getDisplayName(style, locale)
