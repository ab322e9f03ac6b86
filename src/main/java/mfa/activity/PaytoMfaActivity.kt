/*
 * Handles PayTo mandate authentication in two modes that share the same start and details calls.
 * The isAmend flag only selects which MFA type string is reported.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import au.com.valrevan.repository.payto.model.PaymentMandate
import com.valrevan.service.api.mfa.MfaDetailsResult
import io.reactivex.Single

class PaytoMfaActivity(
        private val repository: MfaActivityApi,
        private val isAmend: Boolean
) : MfaHandler<PaymentMandate> {

    /**
     * Only the exact string PAYTO_AUTHENTICATE_AMEND sets isAmend. Any other value, including one
     * that differs only in case, gives the type PAYTO_AUTHENTICATE.
     */
    constructor(repository: MfaActivityApi, mfaAction: String): this(
            repository,
            isAmend = mfaAction == "PAYTO_AUTHENTICATE_AMEND"
    )

    private val dtoClass = PaymentMandate::class.java

    private val activityType =
            if (isAmend) "PAYTO_AUTHENTICATE_AMEND" else "PAYTO_AUTHENTICATE"

    override val mfaType: String
        get() = activityType

    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<PaymentMandate> {
        return repository.startPaymentMandate(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<PaymentMandate>> {
        return repository.getPaymentMandateDetails(activityId)
    }
}
