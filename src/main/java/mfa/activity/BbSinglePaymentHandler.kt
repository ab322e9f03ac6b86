/*
 * Handles the single-payment MFA activity by passing both the activity start and the details fetch
 * straight to the repository; mfaType reports a fixed type string.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.payment.MfaBbSinglePaymentDto
import io.reactivex.Single

class BbSinglePaymentHandler(private val repository: MfaActivityApi) : MfaHandler<MfaBbSinglePaymentDto> {

    private val payloadClass = MfaBbSinglePaymentDto::class.java
    private val activityType = "BFS_PAYMENT_CREATE"

    /**
     * The identity and the optional RSA token are passed through unchanged, and any mapping or
     * error handling is left to the repository.
     */
    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<MfaBbSinglePaymentDto> {
        return repository.startBbSinglePayment(identity, rsaToken)
    }

    override val mfaType: String get() {
        return activityType
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaBbSinglePaymentDto>> {
        return repository.getBbSinglePaymentDetails(activityId)
    }
}
