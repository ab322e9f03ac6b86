/*
 * Session intent to resume Miaw for session sId. popUpDest is PopUpDest.CURRENT unless given.
 */
package app.chat6

import java.util.UUID

data class IntentResumeMiaw(
    val by: String,
    override val sId: UUID,
    val popUpDest: PopUpDest = PopUpDest.CURRENT,
) : SessionIntent {

    override fun destination(): ExecutionScope {
        return super.destination()
    }

    companion object
}
