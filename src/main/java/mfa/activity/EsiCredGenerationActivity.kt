/*
 * Handles the ESI credential generation MFA activity. Creation runs repository device
 * verification, and detail lookup fetches the ESI activity by id.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoEsiDto
import io.reactivex.Single
class EsiCredGenerationActivity(
    private val repository: MfaActivityApi,
) : MfaHandler<MfaAoEsiDto> {
    private val dtoClass = MfaAoEsiDto::class.java
    private val activityType = "ESI_CRED_GENERATION"

    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?,
    ): Single<MfaAoEsiDto> {
        // Verification yields no value, so an empty ESI DTO is emitted when it completes. Any
        // verification error still propagates.
        return repository.startDeviceVerification(
            identity,
            rsaToken,
        )
            .toSingleDefault(MfaAoEsiDto())
    }

    override val mfaType: String get() {
        return activityType
    }

    /**
     * Returns the repository stream unchanged.
     */
    override fun fetchDetails(
        activityId: String,
    ): Single<MfaDetailsResult<MfaAoEsiDto>> {
        return repository.getAoEsi(activityId)
    }
}
