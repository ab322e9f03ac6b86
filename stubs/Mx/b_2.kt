// Stands for org.threeten.bp.format.DateTimeFormatter.
package Mx

import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAccessor
import org.threeten.bp.temporal.TemporalQuery

/**
 * ThreeTen backport's DateTimeFormatter under a renamed name (a date-time formatter); values pass both ways unchanged.
 * The renamed members below hand on to its own.
 */
typealias b_2 = org.threeten.bp.format.DateTimeFormatter

/** DateTimeFormatter.withZone. */
fun DateTimeFormatter.p(zone: ZoneId): DateTimeFormatter = withZone(zone)

/** DateTimeFormatter.parse with a query. */
fun <T> DateTimeFormatter.j(text: CharSequence, query: TemporalQuery<T>): T = parse(text, query)

/** DateTimeFormatter.format. */
fun DateTimeFormatter.b(temporal: TemporalAccessor): String = format(temporal)
