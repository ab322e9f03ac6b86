/*
 * Toggleable intent that ends one session's chat, with optional forced end of Q or of a Miaw
 * context.
 */
package app.chat6

import au.com.valrevan.miawrepository.aichat.MiawRepository
import java.util.UUID

data class IntentEndChat(
    val by: String,
    override val sId: UUID,
    val forceEndQ: Boolean = false,
    val forceEndMiaw: MiawRepository.MiawContext? = null,
) : ToggleableIntent {

    override fun destination(): ExecutionScope {
        return super.destination()
    }

    /**
     * This is declared in the body, so it is left out of equals, hashCode and copy, and a copy
     * starts false again.
     */
    private var ended = false

    /**
     * True only after setEnded(true).
     */
    override fun isEnabled(): Boolean {
        return ended
    }

    fun setEnded(e: Boolean) {
        ended = e
    }

    companion object
}
