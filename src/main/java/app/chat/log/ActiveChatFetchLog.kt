/*
 * Lists log codes for fetching an active chat, converting an ended chat and restoring chat
 * messages. Each code carries a fixed description, which the LogCode interface requires.
 */
package app.chat.log

enum class ActiveChatFetchLog(override val description: String) : LogCode {
    Q_VQ_FQ_1("fetchActiveQ: start"),
    Q_VQ_FQ_2("fetchActiveQ: qDetails received from API"),
    Q_VQ_FQ_3("fetchActiveQ: message conversion"),
    /**
     * This is the error code for the active fetch. It sits beside the numbered start, received and
     * conversion steps.
     */
    Q_VQ_FQ_E1("fetchActiveQ: Error"),

    Q_CM_AA_1("fetchActiveQ: adjustFetchedActiveChat() done"),

    Q_VQ_FD_1("fetchEndedQ: message conversion"),
    Q_CM_AE_1("fetchEndedQ: adjustEndedChat() done"),

    Q_VQ_TC_1("restoreChatMessage: start"),
    Q_VQ_TC_2("restoreChatMessage: response conversion"),
    Q_VQ_TC_3("restoreChatMessage: convertToChats result"),
    Q_VQ_TC_20("restoreChatMessage: Removing QText before NoSelectables"),
    Q_VQ_TC_21("restoreChatMessage: Removing QText before CantHelp"),
}
