/*
 * Base for MFA handlers whose payload is the application-submitting details wrapper. Creation and
 * details lookup both pass straight through to the matching MfaActivityApi calls and return their
 * Single unchanged. It declares no mfaType, so each concrete subclass supplies the type string
 * while sharing these two calls.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.payment.MfaApplicationSubmittingActivityDetailsWrapperDto
import io.reactivex.Single

abstract class ApplicationSubmittingMfaActivity(
        private val repository: MfaActivityApi
) : MfaHandler<MfaApplicationSubmittingActivityDetailsWrapperDto> {

    private val dtoClass = MfaApplicationSubmittingActivityDetailsWrapperDto::class.java

    override fun createActivity(
            identity: IdentifyMfaNotification,
            rsaToken: String?
    ): Single<MfaApplicationSubmittingActivityDetailsWrapperDto> {
        return repository.startApplicationSubmittingActivity(identity, rsaToken)
    }

    override fun fetchDetails(
            activityId: String
    ): Single<MfaDetailsResult<MfaApplicationSubmittingActivityDetailsWrapperDto>> {
        return repository.getApplicationSubmittingDetails(activityId)
    }
}
