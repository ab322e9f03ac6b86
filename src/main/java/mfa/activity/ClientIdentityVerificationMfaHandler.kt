/*
 * Handles client identity-verification MFA by delegating activity creation and detail retrieval to
 * the repository, typed as ClientIdentityVerificationDetailsDto.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.account.model.ClientIdentityVerificationDetailsDto
import com.valrevan.service.api.mfa.MfaDetailsResult
import io.reactivex.Single

internal class ClientIdentityVerificationMfaHandler(
        private val repository: MfaActivityApi
) : MfaHandler<ClientIdentityVerificationDetailsDto> {

    override val mfaType: String = "SF_CLIENT_IDENTITY_VERIFICATION"

    private val detailsClass = ClientIdentityVerificationDetailsDto::class.java

    override fun createActivity(
            identity: IdentifyMfaNotification,
            rsaToken: String?
    ): Single<ClientIdentityVerificationDetailsDto> {
        // identity and the possibly null rsaToken are forwarded without change. Errors come back
        // through whatever the repository returns.
        return repository.startClientIdentityVerification(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<ClientIdentityVerificationDetailsDto>> {
        // activityId is used as given, with no trimming or validation.
        return repository.getClientIdentityVerificationDetails(activityId)
    }
}
