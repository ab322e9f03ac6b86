package app.chat7

/** A one-off step that the live chat's view model asks its screen to take. */
sealed class ChatNavigationEvent {
    /** Call the bank on [number] instead of chatting. */
    data class DialPhone(val number: String) : ChatNavigationEvent()

    /** The chat can't be had now. */
    object ShowUnavailable : ChatNavigationEvent()

    /** Open the chat window for [intent]. */
    data class StartChat(val intent: ChatIntent) : ChatNavigationEvent()
}
