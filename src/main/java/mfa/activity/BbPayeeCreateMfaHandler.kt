/*
 * Starts and fetches the payee-creation MFA activity by delegating both calls to the repository,
 * typed as BbPayeeDto.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.payee.model.BbPayeeDto
import io.reactivex.Single

internal class BbPayeeCreateMfaHandler(
    private val repository: MfaActivityApi
) : MfaHandler<BbPayeeDto> {

    private val detailsClass = BbPayeeDto::class.java

    override val mfaType: String = "BFS_PAYEE_CREATE"

    override fun createActivity(
            identity: IdentifyMfaNotification,
            rsaToken: String?
    ): Single<BbPayeeDto> {
        // identity and rsaToken go to the repository unchanged, and a null rsaToken is passed on
        // as null.
        return repository.startPayeeRequest(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<BbPayeeDto>> {
        return repository.getPayeeDetails(activityId)
    }
}
