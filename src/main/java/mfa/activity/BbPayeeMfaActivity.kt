/*
 * Binds the BFS_PAYEE_UPDATE MFA type to the payee calls of MfaActivityApi. Creation starts a
 * payee activity with the optional RSA token, and details are looked up by activity id; both
 * return the repository's Single as is.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.payee.model.BbPayeeDto
import io.reactivex.Single

class BbPayeeMfaActivity(
        private val repository: MfaActivityApi
) : MfaHandler<BbPayeeDto> {

    private val activityType = "BFS_PAYEE_UPDATE"

    private val dtoClass = BbPayeeDto::class.java

    override val mfaType: String
        get() = activityType

    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<BbPayeeDto> {
        return repository.startBbPayeeActivity(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<BbPayeeDto>> {
        return repository.getPayeeActivityDetails(activityId)
    }
}
