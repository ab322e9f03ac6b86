/*
 * Lists log codes for the chatAsync and fcAsync paths. Each path has one plain entry and three
 * error entries: an ID mismatch, a MacServiceThrowable, and any other error.
 */
package app.chat.log

enum class AsyncFetchLog(override val description: String) : LogCode {
    Q_VQ_CA_0("chatAsync:"),
    Q_VQ_FA_0("fcAsync:"),

    Q_VQ_CA_E1("chatAsync: ID mismatch"),
    Q_VQ_CA_E2("chatAsync: MacServiceThrowable"),
    Q_VQ_CA_E3("chatAsync: error"),
    Q_VQ_FA_E1("fcAsync: ID mismatch"),
    Q_VQ_FA_E2("fcAsync: MacServiceThrowable"),
    Q_VQ_FA_E3("fcAsync: error"),

}
