/*
 * Chat action for one ended chat session, identified by sId and shown with title.
 */
package app.chat6

import java.util.UUID

/**
 * Chat session ended */
data class NavEndedChat(
    val by: String,
    val sId: UUID,
    val title: String,
    val popUpDest: PopUpDest = PopUpDest.CURRENT
) : ChatAction {
  companion object
}
