package app.notification.listeners

/**
 * Tells whether the chat is on, so that the push notification dispatcher can hold back a chat
 * message notification while the chat shows it.
 */
interface ChatStateProvider {
    fun isEnabled(): Boolean

    /** The dispatcher asks under this name: the chat is open while its state is on. */
    fun isChatOpen(): Boolean = isEnabled()
}
