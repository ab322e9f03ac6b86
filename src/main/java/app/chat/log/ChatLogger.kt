package app.chat.log

/**
 * Chat logger; every logging call is a no-op.
 */
class ChatLogger(tag: String) {

    /*------Standard logLevel logger ----*/

    fun log(log: SessionLogTag, message: String) {
    }

    /**
     * Every overload discards its arguments. Call sites still evaluate their message strings
     * eagerly, but nothing is emitted. The tag is not stored.
     */
    fun log(log: ViewModelFetchLog, message: String = "") {
    }

    fun log(log: PollingLog, message: String = "") {
    }

    fun log(log: AnimationLogTag, message: String = "") {
    }

    fun log(log: ChatMessageStateLog, message: String = "") {
    }

    fun log(log: ImePackRenderLog, message: String) {
    }

    fun log(log: PackAnchoringTrace, message: String = "") {
    }

    /**
     * Both parameters are optional, so a call with neither one is valid and does nothing.
     */
    /** The chat screen's IME and pack drawing trace [log]. */
    fun logScreen(log: ImePackRenderLog, message: String) = log(log, message)

    /** Why the See more pill is not shown. */
    fun traceSeeMore(reason: SeeMoreDisabledReason) = log(reason)

    /** The See more calculation's [details]. */
    fun logSeeMore(reason: SeeMoreDisabledReason, details: String) = log(reason, details)

    /** The chat history's paging step [log]. */
    fun info(log: EndedChatPaginationLog) = log(log)

    /** The chat history's paging step [log], with its [message]. */
    fun debug(log: EndedChatPaginationLog, message: String) = log(log, message)

    /** A free-form debug line of the chat screen. */
    fun log(message: String) = debug(message)

    fun logThrowable(throwable: Throwable? = null, message: String? = null) {
    }

    fun log(log: SeeMoreDisabledReason, message: String = "") {
    }

    fun log(log: SegmentGroupingTrace, message: String) {
    }

    fun log(log: EndedChatPaginationLog, message: String = "") {
    }

    fun trace(by: LogSource, message: String) {
    }

    fun warn(message: String) {
    }

    fun warn(throwable: Throwable?, message: String) {
    }

    fun info(message: String) {
    }

    fun error(throwable: Throwable?, message: String) {
    }

    fun log(log: LogCode, message: String = "") {
    }

    fun debug(message: String) {
    }

    /** Formatting is disabled; always returns an empty string. */
    fun formatMessage(message: String): String {
        // Callers that concatenate this result get no text back.
        return ""
    }

    /** Formatting is disabled; always returns an empty string. */
    fun formatLog(log: LogCode, message: String = ""): String {
        return ""
    }
}
