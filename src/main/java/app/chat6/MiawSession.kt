package app.chat6

import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState
import java.util.UUID

/**
 * MIAW-specific session data
 * Tracks MIAW-specific information like session ID, messages and session status
 */
data class MiawSession(
    val sessionId: UUID? = null,
    val messages: List<ChatMessage> = emptyList(),
    val status: MiawSessionState? = null,
) {
    /**
     * Logs only the message count, not the messages, so the output stays short whatever the list
     * size.
     */
    override fun toString(): String {
        return "MiawSession(" +
                "sId=$sessionId, " +
                "miawMessages.size=${messages.size}, " +
                "miawSessionStatus=$status" +
                ")"
    }
}
