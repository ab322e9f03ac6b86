/*
 * Chat action pairing an event's UUID with an approve-or-reject boolean flag.
 */
package app.chat6

import java.util.UUID

data class ApproveQEvent(
    val eventId: UUID,
    val approve: Boolean
): ChatAction
