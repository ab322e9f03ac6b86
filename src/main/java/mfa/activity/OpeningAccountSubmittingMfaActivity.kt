/*
 * Shared base for account-opening handlers such as the transaction and offset approval types,
 * which inherit these methods and override only mfaType. Creation starts an opening-account
 * submitting activity, and details are fetched by activity id; both are passed straight through
 * from MfaActivityApi. The class defines no mfaType itself.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.payment.MfaOpeningAccountSubmittingActivityDetailsWrapperDto
import io.reactivex.Single

abstract class OpeningAccountSubmittingMfaActivity(
        private val repository: MfaActivityApi
) : MfaHandler<MfaOpeningAccountSubmittingActivityDetailsWrapperDto> {

    private val dtoClass = MfaOpeningAccountSubmittingActivityDetailsWrapperDto::class.java

    override fun createActivity(
            identity: IdentifyMfaNotification,
            rsaToken: String?
    ): Single<MfaOpeningAccountSubmittingActivityDetailsWrapperDto> {
        return repository.startOpeningAccountSubmittingActivity(identity, rsaToken)
    }

    override fun fetchDetails(
            activityId: String
    ): Single<MfaDetailsResult<MfaOpeningAccountSubmittingActivityDetailsWrapperDto>> {
        return repository.getOpeningAccountSubmittingDetails(activityId)
    }
}
