/*
 * Session intent and chat action that pairs a session id with the Miaw context for the next
 * session; popUpDest has no default.
 */
package app.chat6

import au.com.valrevan.miawrepository.aichat.MiawRepository
import java.util.UUID

data class IntentResumeToEndThenStartNewMiaw(
    val by: String,
    override val sId: UUID,
    val nextContext: MiawRepository.MiawContext,
    val popUpDest: PopUpDest,
) : SessionIntent, ChatAction {
    companion object
}
