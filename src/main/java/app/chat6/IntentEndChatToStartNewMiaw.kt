/*
 * Toggleable intent that ends a session's chat and names the Miaw context to start next.
 */
package app.chat6

import au.com.valrevan.miawrepository.aichat.MiawRepository
import java.util.UUID

data class IntentEndChatToStartNewMiaw(
    val by: String,
    override val sId: UUID,
    val nextContext: MiawRepository.MiawContext,
) : ToggleableIntent {

    override fun destination(): ExecutionScope {
        return super.destination()
    }

    /**
     * This body property is excluded from equals, hashCode and copy, so copies start false, and
     * isEnabled returns it directly.
     */
    private var ended = false

    override fun isEnabled(): Boolean {
        return ended
    }

    fun setEnded(e: Boolean) {
        ended = e
    }

    companion object
}
