package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.marketplace.model.PurchaseRequestDto
import com.valrevan.service.api.mfa.MfaDetailsResult
import fu.v_2

/**
 * Handles the "GIFTCARD" MFA type. Creation starts a purchase, and details for that purchase are
 * read back by activity id.
 */
class GiftCardMfaActivity(
        private val repository: MfaActivityApi
) : MfaHandler<PurchaseRequestDto> {

    private val activityType = "GIFTCARD"

    private val dtoClass = PurchaseRequestDto::class.java

    override val mfaType: String
        get() = activityType

    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): v_2<PurchaseRequestDto> {
        return repository.startPurchase(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): v_2<MfaDetailsResult<PurchaseRequestDto>> {
        return repository.getPurchaseDetails(activityId)
    }
}
