/*
 * Handles the bulk BPAY MFA activity by forwarding creation and detail loading straight to
 * dedicated repository methods, with no local confirmation or task parsing.
 */
package mfa.activity

import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkBPayDto
import io.reactivex.Single
import app.mfa.MfaActivityApi

internal class BulkBpayActivity(
    private val repository: MfaActivityApi
) : MfaHandler<MfaBbBulkBPayDto> {

    override val mfaType: String = "BFS_BULK_BPAY_PAYMENT"
    private val dtoClass = MfaBbBulkBPayDto::class.java

    /**
     * Both overrides pass their arguments through to the repository unchanged.
     */
    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<MfaBbBulkBPayDto> =
        repository.startBbBulkBPay(identity, rsaToken)

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaBbBulkBPayDto>> =
        repository.getBbBulkBPayDetails(activityId)
}
