/*
 * Session event to pause the chat of session sId, tagged with a source label.
 */
package app.chat6

import java.util.UUID

data class IntentPauseChat(
    val by: String,
    override val sId: UUID,
) : SessionEvent {

    override fun destination(): ExecutionScope {
        return super.destination()
    }

    companion object
}
