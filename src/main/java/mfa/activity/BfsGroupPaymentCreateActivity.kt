/*
 * Handles the BFS group payment creation MFA activity by passing creation and detail lookup
 * straight to the repository's group-payment calls.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.payment.MfaBbGroupPaymentDto
import io.reactivex.Single
/**
 * File-private key that this handler reports as its mfaType.
 */
private const val BFS_GROUP_PAYMENT_CREATE = "BFS_GROUP_PAYMENT_CREATE"

class BfsGroupPaymentCreateActivity(
    private val repository: MfaActivityApi,
) : MfaHandler<MfaBbGroupPaymentDto> {
    private val activityType = BFS_GROUP_PAYMENT_CREATE
    private val dtoClass = MfaBbGroupPaymentDto::class.java
    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?,
    ): Single<MfaBbGroupPaymentDto> {
        // Passes the identity and the optional token through. The emitted DTO is the repository's
        // result, not a default object.
        return repository.startBbGroupPayment(
            identity,
            rsaToken,
        )
    }

    override val mfaType: String get() = activityType

    /**
     * Only the activity id is needed to look the details up.
     */
    override fun fetchDetails(
        activityId: String,
    ): Single<MfaDetailsResult<MfaBbGroupPaymentDto>> {
        return repository.getBbGroupPaymentDetails(
            activityId
        )
    }
}
