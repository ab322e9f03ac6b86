/*
 * Session intent and chat action that carries a session id; popUpDest defaults to CURRENT.
 */
package app.chat6

import java.util.UUID

data class IntentResumeQ(
    override val sId: UUID,
    val by: String,
    val popUpDest: PopUpDest = PopUpDest.CURRENT,
) : SessionIntent, ChatAction {
    companion object
}
