/*
 * Session intent and chat action that starts Miaw with the given context; popUpDest defaults to
 * BEFORE_ENTRY.
 */
package app.chat6

import au.com.valrevan.miawrepository.aichat.MiawRepository
import java.util.UUID

data class IntentStartMiaw(
    val by: String,
    override val sId: UUID,
    val context: MiawRepository.MiawContext,
    val popUpDest: PopUpDest = PopUpDest.BEFORE_ENTRY,
) : SessionIntent, ChatAction {
    companion object
}
