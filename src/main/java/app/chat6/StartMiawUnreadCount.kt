package app.chat6

/**
 * Starts the Miaw unread count in the scope returned by destination(), which defaults to GLOBAL.
 */
data class StartMiawUnreadCount(
    val by: String,
    val executionScope: ExecutionScope = ExecutionScope.GLOBAL
): ChatAction {
    override fun destination() = executionScope
    companion object;
}
