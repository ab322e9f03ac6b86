package app.chat6

import java.util.UUID

/**
 * Navigation event for opening a specific ended chat session.
 *
 * @param by identifies the caller
 * @param sId The chat session identifier
 * @param title The title of the ended chat
 * @param popUpDest Which route in the backstack should be popped to manage navigation history
 */
data class EventNavEndedChat(
    val by: String,
    val sId: UUID,
    val title: String,
    override val popUpDest: PopUpDest
) : NavEvent
