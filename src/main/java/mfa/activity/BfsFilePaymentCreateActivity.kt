/*
 * Handles the BFS file payment creation MFA activity by delegating creation and detail lookup to
 * the repository's file-payment calls. It returns their streams as they are.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.payment.MfaBbFilePaymentDto
import io.reactivex.Single
class BfsFilePaymentCreateActivity(
    private val repository: MfaActivityApi,
) : MfaHandler<MfaBbFilePaymentDto> {

    private val activityType = "BFS_FILE_PAYMENT_CREATE"
    private val dtoClass = MfaBbFilePaymentDto::class.java
    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?,
    ): Single<MfaBbFilePaymentDto> {
        // The emitted DTO comes straight from the repository's start call rather than from a blank
        // default object.
        return repository.startBbFilePayment(
            identity,
            rsaToken,
        )
    }

    override val mfaType: String get() {
        return activityType
    }

    /**
     * Lookup is keyed only by activity id; neither identity nor token is needed here.
     */
    override fun fetchDetails(
        activityId: String,
    ): Single<MfaDetailsResult<MfaBbFilePaymentDto>> {
        return repository.getBbFilePaymentDetails(
            activityId
        )
    }
}
