/*
 * Action that fetches one ended chat, identified by its UUID sId.
 */
package app.chat6

import java.util.UUID

data class FetchEndedChat(
    val sId: UUID,
    val ft: ChatSession,
    val by: String
): ChatAction {
    companion object
}
