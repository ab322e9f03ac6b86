package app.chat6

/**
 * Navigation event for launching into the chat screen with a specific SessionIntent.
 *
 * Payload:
 *   [intent]     — tells the chat screen what to do on launch
 *   [popUpDest]  — which back-stack entry to pop before navigating
 */
data class EventNavChat(
    val intent: SessionIntent,
    override val popUpDest: PopUpDest
) : NavEvent
