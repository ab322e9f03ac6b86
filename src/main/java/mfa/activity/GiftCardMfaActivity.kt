/*
 * Handles the GIFTCARD MFA type as a purchase flow. Creation starts a purchase with the
 * notification identity and optional RSA token, and details return the PurchaseRequestDto recorded
 * for an activity id. Both methods pass straight through to MfaActivityApi.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.marketplace.model.PurchaseRequestDto
import com.valrevan.service.api.mfa.MfaDetailsResult
import io.reactivex.Single

class GiftCardMfaActivity(
        private val repository: MfaActivityApi
) : MfaHandler<PurchaseRequestDto> {

    private val activityType = "GIFTCARD"

    private val dtoClass = PurchaseRequestDto::class.java

    override val mfaType: String
        get() = activityType

    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<PurchaseRequestDto> {
        return repository.startPurchase(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<PurchaseRequestDto>> {
        return repository.getPurchaseDetails(activityId)
    }
}
