/*
 * Action holding a source label, session id and switch condition as mutable vars. All three count
 * in equals and hashCode.
 */
package app.chat6

import au.com.valrevan.miawrepository.aichat.MiawRepository
import java.util.UUID

data class CheckMiawSessionStatus(
    var by: String,
    var sId: UUID,
    var switchCondition: MiawRepository.SwitchCondition,
) : ChatAction {

    override fun destination(): ExecutionScope {
        return super.destination()
    }
}
