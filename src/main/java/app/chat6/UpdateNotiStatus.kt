/*
 * Action carrying whether notifications are permitted, with the default ChatAction routing.
 */
package app.chat6

data class UpdateNotiStatus(
    val isNotiPermitted: Boolean,
) : ChatAction {
    override fun destination(): ExecutionScope {
        return super.destination()
    }
}
