/*
 * Handles the super rollover MFA activity, creating it by device verification and loading its
 * details from the repository by activity id.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperRolloverDto
import io.reactivex.Single
class SuperRolloverActivity(
    private val repository: MfaActivityApi,
) : MfaHandler<MfaAoSuperRolloverDto> {
    private val dtoClass = MfaAoSuperRolloverDto::class.java

    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?,
    ): Single<MfaAoSuperRolloverDto> {
        // On successful verification a new empty DTO is emitted, because verification itself
        // yields no value.
        return repository.startDeviceVerification(
            identity,
            rsaToken,
        )
            .toSingleDefault(MfaAoSuperRolloverDto())
    }

    override val mfaType: String get() = "SUPER_ROLLOVER"

    override fun fetchDetails(
        activityId: String,
    ): Single<MfaDetailsResult<MfaAoSuperRolloverDto>> {
        // The repository stream is returned as it is.
        return repository.getAoSuperRollover(activityId)
    }
}
