/*
 * Handles the super-withdrawal MFA type by delegating to MfaActivityApi. Creation starts device
 * verification and yields a placeholder DTO, while details come straight from the repository's
 * super-withdrawal lookup.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperWithdrawalDto
import io.reactivex.Single

class AoSuperWithdrawalMfaActivity(
        private val repository: MfaActivityApi
) : MfaHandler<MfaAoSuperWithdrawalDto> {

    private val dtoClass = MfaAoSuperWithdrawalDto::class.java

    override val mfaType: String
        get() = "SUPER_WITHDRAWAL"

    /**
     * startDeviceVerification is turned into a Single with toSingleDefault, so a failure passes
     * through as the Single's error and no server data reaches the caller.
     */
    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<MfaAoSuperWithdrawalDto> {
        return repository.startDeviceVerification(identity, rsaToken)
                .toSingleDefault(MfaAoSuperWithdrawalDto()) // emits an empty DTO once the call completes
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaAoSuperWithdrawalDto>> {
        return repository.getAoSuperWithdrawal(activityId)
    }
}
