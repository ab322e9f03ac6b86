package app.chat.log

/**
 * View model logs.
 */
enum class ChatViewModelLogTag(override val description: String) : LogCode {
    /** Chat intents list */
    Q_VM_CI("Chat intents list"),

    /** endIdleChat() */
    Q_VM_EI_1("endIdleChat() entry"),

    /** endIdleChat() */
    Q_VM_EI_2("Calling qComplete API after idle timeout"),


    /**  endChatAndClearSession() */
    Q_VM_ES_1("endChatAndClearSession() entry"),

    /** endChatAndClearSession() with MIAW holder */
    Q_VM_ES_3("Calling update-salesforce-interaction API (MIAW holder)"),

    /** endChatAndClearSession() forcing the MIAW update */
    Q_VM_ES_4("Calling update-salesforce-interaction API (force MIAW)"),

    /** endChatAndClearSession() */
    Q_VM_ES_5("Calling qComplete API"),


    /** IntentEndChat() */
    Q_VM_IE_1("No nav change on force end chat"),

    /** IntentEndChat() */
    Q_VM_IE_2("Nav to feedback on end chat with messages"),

    /** IntentEndChat() */
    Q_VM_IE_3("Nav back on end chat with no message"),

    /** IntentEndChat() */
    Q_VM_IE_E1("IntentEndChat error"),

    /** IntentEndChatToStartNewMiaw() */
    Q_VM_IS_E1("IntentEndChatToStartNewMiaw error"),

    /** IntentMarkIdleChatEnded() */
    Q_VM_MI_E1("IntentMarkIdleChatEnded error"),


    /** updateSession() */
    Q_VM_US("updateSession()"),

    /** updateActiveQChat() */
    Q_VM_UA("updateActiveQChat()"),

    /** updateMiawSession() */
    Q_VM_UM("updateMiawSession()"),

    /** fetchActiveChat() */
    Q_VM_FA("fetchActiveChat()"),

    /** MIAW SDK error */
    Q_VM_ME("MIAW SDK error")
}
