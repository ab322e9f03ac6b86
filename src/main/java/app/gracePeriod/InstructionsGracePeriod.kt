/*
 * Holds a parsed grace window: the original start text and its inclusive bounds.
 */
package app.gracePeriod

import org.threeten.bp.ZonedDateTime

data class InstructionsGracePeriod(
    val startDate: String,
    val from: ZonedDateTime,
    val to: ZonedDateTime
)
