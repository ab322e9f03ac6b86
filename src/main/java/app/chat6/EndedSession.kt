/*
 * Holds the latest Q and Miaw session states and merges them into one display list. isEnded and
 * hasMissingSession look only at the two statuses. buildMessages puts the Q messages first, then
 * an optional barrier, then the Miaw messages, adds day separators, and may append a status line.
 */
package app.chat6

import aichat.AiChatRepository
import au.com.valrevan.miawrepository.aichat.MiawRepository

data class EndedSession(
    val qSession: QSession = QSession(),
    val miawSession: MiawSession = MiawSession(),
) {
    /**
     * True when either side reports its error state.
     */
    val isEnded: Boolean
        get() = qSession.qStatus is AiChatRepository.QChatState.QSessionError ||
            miawSession.status is MiawRepository.MiawSessionState.ErrorState
    /**
     * True while either side still has no status.
     */
    val hasMissingSession: Boolean
        get() = qSession.qStatus == null || miawSession.status == null

    /** Both sides have answered and at least one of them has messages to show. */
    val isDataReady: Boolean
        get() = !hasMissingSession && (qSession.qMessages.isNotEmpty() || miawSession.messages.isNotEmpty())
    fun buildMessages(): List<ChatMessage> {
        val qList = qSession.qMessages
        val miawList = miawSession.messages
        // The barrier is added only when both lists have messages. For example, a last Q timestamp
        // of 1000 gives a barrier at 1001.
        val combined = if (!qList.isNullOrEmpty() && !miawList.isNullOrEmpty()) {
            val lastQMessage = qList.last()
            // empty marker placed right after the last Q message
            val barrier: ChatMessage = ChatMessage.EmptyMessage()
            barrier.timestamp = lastQMessage.timestamp + 1
            qList + barrier + miawList
        } else {
            qList + miawList
        }
        val withSeparators = combined.withDaySeparatorsForced()
        return if (!miawList.hasMiawChatEnded()) {
            withSeparators + ChatMessage.StatusMessage("ENDED_SESSION")
        } else {
            withSeparators
        }
    }
}
