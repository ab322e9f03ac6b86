/*
 * Handles the second card-activation MFA type through its own repository calls, with results typed
 * as ActivateCardV2RequestDto.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.card.model.ActivateCardV2RequestDto
import com.valrevan.service.api.mfa.MfaDetailsResult
import io.reactivex.Single

internal class CardActivationV2MfaHandler(
        private val repository: MfaActivityApi
) : MfaHandler<ActivateCardV2RequestDto> {

    override val mfaType: String = "CARD_ACTIVATION_V2"

    private val detailsClass = ActivateCardV2RequestDto::class.java

    override fun createActivity(
            identity: IdentifyMfaNotification,
            rsaToken: String?
    ): Single<ActivateCardV2RequestDto> {
        // identity and the optional rsaToken reach the repository unchanged.
        return repository.startActivateCardV2(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<ActivateCardV2RequestDto>> {
        // The Single from the repository is returned as is, with no mapping or error handling
        // added.
        return repository.getActivateCardV2Details(activityId)
    }
}
