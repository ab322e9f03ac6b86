/*
 * Action that carries only a source label and keeps the default ChatAction routing.
 */
package app.chat6

data class Unpack(
    val by: String,
) : ChatAction {
    override fun destination(): ExecutionScope {
        return super.destination()
    }

    companion object {}
}
