/*
 * Passes term deposit account opening MFA work straight to the repository. createActivity starts
 * the opening from the notification and optional RSA token, and fetchDetails loads the wrapper DTO
 * for an activity id. Neither method adds logic of its own.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.payment.MfaTermDepositAccountOpeningActivityDetailsWrapperDto
import io.reactivex.Single

class TermDepositMfaHandler(private val repository: MfaActivityApi):
        MfaHandler<MfaTermDepositAccountOpeningActivityDetailsWrapperDto> {
    private val dtoType = MfaTermDepositAccountOpeningActivityDetailsWrapperDto::class.java

    override fun createActivity(identity: IdentifyMfaNotification,rsaToken:String?): Single<MfaTermDepositAccountOpeningActivityDetailsWrapperDto> {
        // The RSA token may be null and is forwarded unchanged.
        return repository.startTermDepositAccountOpening(identity,rsaToken)

    }
    override val mfaType: String get() = "TD_ACCOUNT_OPENING"

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaTermDepositAccountOpeningActivityDetailsWrapperDto>> {
        return repository.getTermDepositDetails(activityId)
    }
}
