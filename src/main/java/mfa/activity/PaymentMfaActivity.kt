/*
 * Binds the PAYMENT MFA type to MfaActivityApi's payment activity calls. createActivity starts the
 * activity from the notification identity and optional RSA token and emits its details DTO, and
 * fetchDetails reloads those details by activity id. Neither method alters the repository's
 * Single.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.payment.MfaPaymentActivityDetailsDto
import io.reactivex.Single

class PaymentMfaActivity(
        private val repository: MfaActivityApi
) : MfaHandler<MfaPaymentActivityDetailsDto> {

    private val activityType = "PAYMENT"

    private val dtoClass = MfaPaymentActivityDetailsDto::class.java

    override val mfaType: String
        get() = activityType

    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<MfaPaymentActivityDetailsDto> {
        return repository.startPaymentActivity(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaPaymentActivityDetailsDto>> {
        return repository.getPaymentActivityDetails(activityId)
    }
}
