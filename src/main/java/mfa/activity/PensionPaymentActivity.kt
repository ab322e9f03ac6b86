/*
 * Handles the pension payment MFA activity, creating it through repository device verification and
 * fetching its details by activity id.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionDto
import io.reactivex.Single
class PensionPaymentActivity(
    private val repository: MfaActivityApi,
) : MfaHandler<MfaAoPensionDto> {
    private val dtoClass = MfaAoPensionDto::class.java

    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?,
    ): Single<MfaAoPensionDto> {
        // The verification call emits no value of its own, so its completion is turned into an
        // empty pension DTO.
        return repository.startDeviceVerification(
            identity,
            rsaToken,
        ).toSingleDefault(MfaAoPensionDto())
    }

    /**
     * Fixed key, the same for every instance.
     */
    override val mfaType: String get() = "PENSION_PAYMENT"

    override fun fetchDetails(
        activityId: String,
    ): Single<MfaDetailsResult<MfaAoPensionDto>> {
        return repository.getAoPension(activityId)
    }
}
