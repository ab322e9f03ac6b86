/*
 * Session intent and chat action; sId defaults to the result of newUuid, which is evaluated each
 * time an instance is constructed.
 */
package app.chat6

import app.chat.log.newUuid
import java.util.UUID

data class IntentStartQ(
    val by: String,
    override val sId: UUID = newUuid(),
    val popUpDest: PopUpDest = PopUpDest.CURRENT,
) : SessionIntent, ChatAction {
    companion object
}
