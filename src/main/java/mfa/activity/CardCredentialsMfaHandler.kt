/*
 * Handles in-app card-credentials MFA by forwarding start and details requests to the repository
 * as CardCredentialsRequestDto.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.card.model.CardCredentialsRequestDto
import com.valrevan.service.api.mfa.MfaDetailsResult
import io.reactivex.Single

internal class CardCredentialsMfaHandler(
        private val repository: MfaActivityApi
) : MfaHandler<CardCredentialsRequestDto> {

    override val mfaType: String = "CARD_IN_APP_CREDENTIALS"

    private val detailsClass = CardCredentialsRequestDto::class.java

    override fun createActivity(
            identity: IdentifyMfaNotification,
            rsaToken: String?
    ): Single<CardCredentialsRequestDto> {
        // rsaToken is optional and is forwarded as given, including null.
        return repository.startCardCredentials(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<CardCredentialsRequestDto>> {
        // No checks are made on activityId before the lookup.
        return repository.getCardCredentialsDetails(activityId)
    }
}
