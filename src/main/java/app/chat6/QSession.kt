/*
 * Holds a chat session's id, subject, messages and state. Equality and the hash code are built
 * from all four fields, so two sessions with equal messages and values compare equal.
 */
package app.chat6

import aichat.AiChatRepository
import java.util.UUID

class QSession(
    val sId: UUID? = null,
    val qSubject: String = "",
    val qMessages: List<ChatMessage> = listOf<ChatMessage>(),
    val qStatus: AiChatRepository.QChatState? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QSession) return false

        return sId == other.sId &&
            qSubject == other.qSubject &&
            qMessages == other.qMessages &&
            qStatus == other.qStatus
    }

    override fun hashCode(): Int {
        var result = sId.hashCode()
        result = 31 * result + qSubject.hashCode()
        result = 31 * result + qMessages.hashCode()
        result = 31 * result + (qStatus?.hashCode() ?: 0)
        return result
    }

    /**
     * This prints only the message count, not the messages, so the string stays short however long
     * the session gets.
     */
    override fun toString(): String =
        "QSession(" +
            "sId=$sId, " +
            "qSubject=$qSubject, " +
            "qMessages.size=${qMessages.size}, " +
            "qSessionStatus=$qStatus" +
            ")"
}
