package au.com.valrevan.aichat.view

/**
 * The destinations of the chat activity's navigation graph. A route's first segment is the
 * destination's name ("CHAT/{sId}" is [CHAT]). [requiresLogin] is true for the screens that show
 * the customer's own chats and accounts, false for the ones open before login, and null where the
 * screen leaves the login state as it was (the entry hand-off and the error screen).
 */
enum class ChatScreen(val requiresLogin: Boolean?) {
    ENTRY(null),
    HELP(false),
    INTRO(false),
    CHAT(true),
    SELECT_ACCOUNT(true),
    FEEDBACK(true),
    ENDED_CHATS(true),
    ENDED_CHAT(true),
    ERROR(null),
}
