/*
 * Lists log codes for the ended chats list entry and its pagination checks: checking, triggering,
 * and stopping at the end.
 */
package app.chat.log

enum class EndedChatPaginationLog(override val description: String) : LogCode {
    Q_AD_EN_1("QEndedChats() entry"),
    Q_AD_PG_1("LaunchedEffect pagination check"),
    Q_AD_PG_2("Pagination stopped - reached end"),
    Q_AD_PG_3("Triggering pagination"),
}
