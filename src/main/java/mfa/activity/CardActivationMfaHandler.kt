/*
 * Handles card-activation MFA by delegating creation and detail lookup to the repository, with
 * results typed as MfaCardActivateDetailsDto.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.card.model.MfaCardActivateDetailsDto
import com.valrevan.service.api.mfa.MfaDetailsResult
import io.reactivex.Single

internal class CardActivationMfaHandler(
        private val repository: MfaActivityApi
) : MfaHandler<MfaCardActivateDetailsDto> {

    override val mfaType: String = "CARD_ACTIVATION"

    private val detailsClass = MfaCardActivateDetailsDto::class.java

    override fun createActivity(
            identity: IdentifyMfaNotification,
            rsaToken: String?
    ): Single<MfaCardActivateDetailsDto> {
        // Both arguments are passed through unchanged, and rsaToken may be null.
        return repository.startCardActivate(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaCardActivateDetailsDto>> {
        // Whatever the repository emits, including errors, is returned without change.
        return repository.getCardActivateDetails(activityId)
    }
}
