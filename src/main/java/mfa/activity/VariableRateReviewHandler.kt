/*
 * Handles the variable rate review MFA activity by passing the activity start and the details
 * lookup straight to the repository, and reports a fixed type string.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import au.com.valrevan.repository.mfa.model.MfaVrrSubmit
import com.valrevan.service.api.mfa.MfaDetailsResult
import io.reactivex.Single

class VariableRateReviewHandler(private val repository: MfaActivityApi) : MfaHandler<MfaVrrSubmit> {

    private val payloadClass = MfaVrrSubmit::class.java
    private val activityType = "VARIABLE_RATE_REVIEW"

    /**
     * Starts the submission with the identity and the optional RSA token, and the Single yields
     * the submit payload.
     */
    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<MfaVrrSubmit> {
        return repository.startVrrSubmitActivity(identity, rsaToken)
    }

    override val mfaType: String get() {
        return activityType
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaVrrSubmit>> {
        return repository.getVrrSubmitDetails(activityId)
    }
}
