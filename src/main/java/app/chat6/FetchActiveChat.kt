/*
 * Requests the active chat for a session and carries the outcome back to the caller. The queue and
 * Miaw status fields are mutable and null by default. The onComplete callback receives this same
 * object and returns the follow-up actions to run.
 */
package app.chat6

import aichat.AiChatRepository.QChatState
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState
import au.com.valrevan.miawrepository.aichat.MiawRepository.SwitchCondition

/**
 * With no condition given, the Miaw session switch uses WHEN_SUCCESS, and onComplete returns no
 * actions.
 */
data class FetchActiveChat(
    val ft: ChatSession,
    val by: String,
    val switchMiawSessionCondition: SwitchCondition = SwitchCondition.WHEN_SUCCESS,

    var qStatus: QChatState? = null,
    var miawStatus: MiawSessionState? = null,

    val onComplete: (FetchActiveChat) -> List<ChatAction> = { emptyList() },
): ChatAction {
    // onComplete is left out of the text form
    override fun toString(): String =
        "FetchActiveChat(ft=$ft, by=$by, switchMiawSessionCondition=$switchMiawSessionCondition, qStatus=$qStatus, miawStatus=$miawStatus)"

    companion object
}
