/*
 * Handles the pension rollover MFA activity, although its DTO and detail call are the
 * partial-rollover variants. Creation runs device verification.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionPartialRolloverDto
import io.reactivex.Single
class PensionRolloverActivity(
    private val repository: MfaActivityApi,
) : MfaHandler<MfaAoPensionPartialRolloverDto> {
    private val dtoClass = MfaAoPensionPartialRolloverDto::class.java

    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?,
    ): Single<MfaAoPensionPartialRolloverDto> {
        // Verification emits nothing, so a blank partial-rollover DTO is emitted on success, and
        // errors pass through.
        return repository.startDeviceVerification(
            identity,
            rsaToken,
        ).toSingleDefault(MfaAoPensionPartialRolloverDto())
    }

    /**
     * Fixed key that this handler reports for every instance.
     */
    override val mfaType: String get() = "PENSION_ROLLOVER"

    override fun fetchDetails(
        activityId: String,
    ): Single<MfaDetailsResult<MfaAoPensionPartialRolloverDto>> {
        return repository.getAoPensionPartialRollover(activityId)
    }
}
