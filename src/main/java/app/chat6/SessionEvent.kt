package app.chat6

import java.util.UUID

sealed interface SessionEvent: ChatAction {
    /**
     * Every session event carries the id of the session it belongs to.
     */
    val sessionId: UUID;
}
