/*
 * Maps the CONNECTIVITY_FORM_AUTHORISATION MFA type onto MfaActivityApi's ESI calls. It starts the
 * activity from the notification identity and optional RSA token and fetches details by activity
 * id; neither method transforms or caches the repository's Single.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.esi.MfaEsiDto
import io.reactivex.Single

class EsiMfaActivity(
        private val repository: MfaActivityApi
) : MfaHandler<MfaEsiDto> {

    private val dtoClass = MfaEsiDto::class.java

    private val activityType = "CONNECTIVITY_FORM_AUTHORISATION"

    override val mfaType: String
        get() = activityType

    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<MfaEsiDto> {
        return repository.startEsiActivity(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaEsiDto>> {
        return repository.getEsiDetails(activityId)
    }
}
