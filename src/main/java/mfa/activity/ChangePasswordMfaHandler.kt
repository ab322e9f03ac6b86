/*
 * Handles password-change MFA through the repository's change-password calls. The class is open so
 * that ChangeTempPasswordMfaHandler can reuse both calls under another mfaType.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.user.model.ChangePasswordMfaDetailsDto
import io.reactivex.Single

open internal class ChangePasswordMfaHandler(
        private val repository: MfaActivityApi
) : MfaHandler<ChangePasswordMfaDetailsDto> {

    /**
     * Subclasses override this value, so any change to the calls below affects them as well.
     */
    override val mfaType: String = "CHANGE_PASSWORD"

    private val detailsClass = ChangePasswordMfaDetailsDto::class.java

    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<ChangePasswordMfaDetailsDto> {
        // Both arguments are forwarded unchanged.
        return repository.startChangePassword(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<ChangePasswordMfaDetailsDto>> {
        return repository.getChangePasswordDetails(activityId)
    }
}
