package app.chat6

import java.util.UUID

sealed interface SessionEvent: ChatAction {
    /**
     * Every session event carries the id of the session it belongs to.
     */
    val sId: UUID

    /** The same id under the name the chat screens read. */
    val sessionId: UUID get() = sId
}
