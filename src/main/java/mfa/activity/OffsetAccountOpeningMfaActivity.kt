/*
 * Handles the OFFSET_ACCOUNT_OPENING MFA type with its own repository calls and details wrapper,
 * unlike the approval variant, which inherits the opening-account submitting calls. Creation
 * starts the offset opening with the identity and optional RSA token. Details are fetched by
 * activity id and returned unchanged.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.payment.MfaOffsetAccountOpeningActivityDetailsWrapperDto
import io.reactivex.Single

class OffsetAccountOpeningMfaActivity(
        private val repository: MfaActivityApi
) : MfaHandler<MfaOffsetAccountOpeningActivityDetailsWrapperDto> {

    private val activityType = "OFFSET_ACCOUNT_OPENING"

    private val dtoClass = MfaOffsetAccountOpeningActivityDetailsWrapperDto::class.java

    override val mfaType: String
        get() = activityType

    override fun createActivity(
            identity: IdentifyMfaNotification,
            rsaToken: String?
    ): Single<MfaOffsetAccountOpeningActivityDetailsWrapperDto> {
        return repository.startOffsetAccountOpening(identity, rsaToken)
    }

    override fun fetchDetails(
            activityId: String
    ): Single<MfaDetailsResult<MfaOffsetAccountOpeningActivityDetailsWrapperDto>> {
        return repository.getOffsetAccountOpeningDetails(activityId)
    }
}
