/*
 * Lists log codes for fetching ended chats page by page and fetching single ended chat details for
 * Q and MIAW. The codes cover the start, receipt, merge statistics and cancellation, plus skips
 * for a reached end, an offset already fetched, or an inactive job or scope.
 */
package app.chat.log

enum class EndedChatsViewModelLog(override val description: String) : LogCode {
    Q_VQ_FE_1("fetchEndedChats: start"),
    Q_VQ_FE_2("fetchEndedChats: received"),
    Q_VQ_FE_3("fetchEndedChats: end"),
    Q_VM_EC_0("stopFetchEndedChats: cancelling"),
    Q_VM_EC_1("update ended chats"),
    /**
     * Updates can be skipped when the job is cancelled or the scope is inactive. The Q_VM_FE_9 and
     * Q_VM_FE_11 codes cover the same case for single chats.
     */
    Q_VM_EC_2("update ended chats skipped - job cancelled or scope inactive"),
    Q_VM_EC_3("Merge: statistics"),

    Q_VM_EC_4("STOPPING pagination"),
    Q_VM_EC_5("fetchEndedChats: called"),
    Q_VM_EC_6("Skipping fetch: reachedEnd=true"),
    Q_VM_EC_7("Skipping fetch: already fetched offset"),

    Q_VM_FE_0("stopFetchEndedChat: cancelling jobs"),
    Q_VM_FE_1("fetchEndedChat: called"),

    Q_VM_FE_8("updateEndedQ"),
    Q_VM_FE_9("update ended Q skipped - job cancelled or scope inactive"),

    Q_VM_FE_10("updateEndedMiawChat"),
    Q_VM_FE_11("update ended Miaw skipped - job cancelled or scope inactive"),

    Q_VM_FE_12("handleEndedChatDetailsError"),

    /**
     * The _E codes mark failures, one for the list fetch and one each for the Q and MIAW detail
     * fetches.
     */
    Q_VM_EC_E1("fetchEndedChats()"),
    Q_VM_FE_E1("fetch ended Q failed"),
    Q_VM_FE_E2("fetch ended MIAW failed"),
}
