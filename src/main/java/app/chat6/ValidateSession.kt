/*
 * Action asking to validate a session for the given LaunchIntent, tagged with a source label.
 */
package app.chat6

data class ValidateSession(
    val by: String,
    val launcher: LaunchIntent,
) : ChatAction {

    override fun destination(): ExecutionScope {
        return super.destination()
    }

    companion object
}
