/*
 * Handles AIP MFA activities through the repository: creation runs device verification, and
 * details are fetched by activity id.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAipDto
import io.reactivex.Single
class AipActivity(
    private val repository: MfaActivityApi,
    private val aipAction: String,
) : MfaHandler<MfaAoAipDto> {
    private val dtoClass = MfaAoAipDto::class.java

    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?,
    ): Single<MfaAoAipDto> {
        // Once verification completes, an empty DTO is emitted, because the verification call
        // produces no value of its own.
        return repository.startDeviceVerification(
            identity,
            rsaToken,
        )
            .toSingleDefault(MfaAoAipDto())
    }

    /**
     * The type key comes from the constructor, so this one class serves whichever AIP action
     * string it is built with.
     */
    override val mfaType: String get() = aipAction

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaAoAipDto>> {
        return repository.getAoAip(activityId)
    }
}
