/*
 * Action carrying the current user input text, with the default ChatAction routing.
 */
package app.chat6

data class UpdateUserInput(
    val userInput: String,
) : ChatAction {

    override fun destination(): ExecutionScope {
        return super.destination()
    }
}
