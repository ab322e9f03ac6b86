package aichat.viewmodel2

import aichat.AiChatRepository
import java.util.UUID
import javax.inject.Inject

/**
 * The channel to the Q assistant: it wraps the [repository] that the chat service is reached
 * through, and holds the id of the Q session the chat is in, which every poll and request of that
 * session names.
 */
class QChannel @Inject constructor(
    val repository: AiChatRepository,
) {
    /** The Q session in progress; null before one starts and after it ends. */
    var sessionId: UUID? = null

    /** [sessionId] in the form the service takes it; empty while no session is open. */
    val sessionIdString: String
        get() = sessionId?.toString().orEmpty()

    /** The start-up phase of the channel that the dev helper is told of; no caller names one. */
    enum class InitPhase
}
