/*
 * Runs the account-opening MFA flow by passing both steps straight to the repository and typing
 * the results as MfaAccountOpeningActivityDetailsWrapperDto.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.payment.MfaAccountOpeningActivityDetailsWrapperDto
import io.reactivex.Single

/**
 * The class is abstract because it does not supply mfaType, so every concrete subclass must
 * provide that value before the interface is complete.
 */
abstract class AccountOpeningMfaHandler(
        private val repository: MfaActivityApi
) : MfaHandler<MfaAccountOpeningActivityDetailsWrapperDto> {

    private val detailsClass = MfaAccountOpeningActivityDetailsWrapperDto::class.java

    override fun createActivity(
            identity: IdentifyMfaNotification,
            rsaToken: String?
    ): Single<MfaAccountOpeningActivityDetailsWrapperDto> {
        return repository.startAccountOpening(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaAccountOpeningActivityDetailsWrapperDto>> {
        return repository.getAccountOpeningDetails(activityId)
    }
}
