package app.chat6

import java.util.UUID

/**
 * Navigation event for opening the feedback form for a specific session.
 *
 * @param by         Identifies the caller
 * @param sId        Session ID of the session to give feedback on
 * @param popUpDest  Which route in the backstack to pop before navigating.
 */
data class EventNavFeedback(
    val by: String,
    val sId: UUID,
    override val popUpDest: PopUpDest = PopUpDest.BEFORE_CHAT
) : NavEvent
