// Stands for org.threeten.bp.temporal.ChronoUnit.
package Ox

import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.Temporal

/** ThreeTen backport's ChronoUnit under a renamed name; values pass both ways unchanged. */
typealias b_2 = ChronoUnit

/** ChronoUnit.between: the whole units from the first temporal to the second. */
fun ChronoUnit.e(temporal1Inclusive: Temporal, temporal2Exclusive: Temporal): Long =
    between(temporal1Inclusive, temporal2Exclusive)
